/*
 * Adapts an Android SQLiteProgram to the app's SqliteProgram interface, passing each bind and
 * close call straight to the wrapped statement.
 */
package sqlite;

import android.database.sqlite.SQLiteProgram;

import app.sqlite.SqliteProgram;

class SqliteBinder implements SqliteProgram {

    private final SQLiteProgram statement;

    SqliteBinder(SQLiteProgram statement) {
        this.statement = statement;
    }

    @Override
    public void close() {
        statement.close();
    }

    /**
     * Indexes are passed unchanged, so they follow SQLite's 1-based parameter positions.
     */
    @Override
    public void bindNull(int i) {
        statement.bindNull(i);
    }

    @Override
    public void bindBlob(int i, byte[] b) {
        statement.bindBlob(i, b);
    }

    @Override
    public void bindDouble(int i, double v) {
        statement.bindDouble(i, v);
    }

    @Override
    public void bindLong(int i, long l) {
        statement.bindLong(i, l);
    }

    @Override
    public void bindString(int i, String s) {
        statement.bindString(i, s);
    }
}
