/*
 * Adds execution to the binder for an Android SQLiteStatement. A second, typed reference to the
 * same statement forwards executeInsert and executeUpdateDelete, while binding and close go
 * through the superclass.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

class SqliteStatement extends SqliteBinder implements app.sqlite.SqliteStatement {

    private final SQLiteStatement statement2;

    SqliteStatement(SQLiteStatement statement) {
        super(statement);
        statement2 = statement;
    }

    @Override
    public long executeInsert() {
        return statement2.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        return statement2.executeUpdateDelete();
    }
}
