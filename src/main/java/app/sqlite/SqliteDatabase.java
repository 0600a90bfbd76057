/*
 * Abstraction over a SQLite database connection. It covers compiling statements, transaction
 * control, and raw SQL execution. It also runs queries given as plain strings or as SqliteQuery
 * objects that bind their own arguments, optionally with a cancellation signal. It is Closeable,
 * so callers release it with close.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.SQLException;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SqliteDatabase extends Closeable {

    SqliteStatement compileStatement(String sql);

    void beginTransaction();

    void beginTransactionNonExclusive();

    void setTransactionSuccessful();

    void endTransaction();

    void execSQL(String sql) throws SQLException;

    boolean isDbLockedByCurrentThread();

    boolean isOpen();

    String getPath();

    boolean inTransaction();

    Cursor query(String s);

    Cursor query(SqliteQuery query);

    Cursor query(SqliteQuery supportQuery, CancellationSignal cancellationSignal);

    List<Pair<String, String>> getAttachedDbs();

}
