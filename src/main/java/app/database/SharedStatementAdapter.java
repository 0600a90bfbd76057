/*
 * Hands out compiled statements for a query supplied by the subclass, reusing one cached statement
 * for whichever caller holds it. An atomic flag marks the cached statement as taken; callers that
 * find it taken get a freshly compiled statement instead.
 */
package app.database;

import androidx.room.RoomDatabase;

import app.sqlite.SqliteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedStatementAdapter {

    private final RoomDatabase database;
    private final AtomicBoolean inUse = new AtomicBoolean(false);
    private volatile SqliteStatement cachedStatement;

    public SharedStatementAdapter(RoomDatabase database) {
        this.database = database;
    }

    public SqliteStatement acquire() {
        assertNotMainThread();
        // compareAndSet succeeds only for the caller that flips the flag from free to taken, so
        // overlapping callers never share the cached statement.
        return getStatement(inUse.compareAndSet(false, true));
    }

    public void release(SqliteStatement statement) {
        // Only returning the cached statement frees the flag; extra statements are simply dropped.
        if (statement == cachedStatement) {
            inUse.set(false);
        }
    }

    protected void assertNotMainThread() {
        database.assertNotMainThread();
    }

    private SqliteStatement getStatement(boolean canUseCached) {
        final SqliteStatement stmt;
        if (canUseCached) {
            if (cachedStatement == null) {
                cachedStatement = createStatement();
            }
            stmt = cachedStatement;
        } else {
            // Generate a new statement.
            stmt = createStatement();
        }
        return stmt;
    }

    private SqliteStatement createStatement() {
        // createQuery is called for every compilation, so cached and extra statements run the same
        // SQL only if it returns the same text each time.
        return database.compileStatement(createQuery());
    }

    protected abstract String createQuery();
}
