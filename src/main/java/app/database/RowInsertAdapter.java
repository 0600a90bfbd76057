/*
 * Inserts entities of type T through one compiled statement from SharedStatementAdapter, leaving
 * subclasses to bind each entity's values. Each public method acquires the statement, binds and
 * executes, then releases it in a finally block even when binding or execution throws.
 */
package app.database;

import androidx.room.RoomDatabase;

import app.sqlite.SqliteStatement;

public abstract class RowInsertAdapter<T> extends SharedStatementAdapter {

    public RowInsertAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SqliteStatement stmt, T entity);

    public final void insertAll(Iterable<? extends T> entities) {
        final SqliteStatement stmt = acquire();
        try {
            // The same statement is rebound for each entity; an empty iterable executes nothing.
            for (T entity : entities) {
                bind(stmt, entity);
                stmt.executeInsert();
            }
        } finally {
            release(stmt);
        }
    }

    public final void insert(T entity) {
        final SqliteStatement stmt = acquire();
        try {
            bind(stmt, entity);
            stmt.executeInsert();
        } finally {
            release(stmt);
        }
    }

    public final long insertAndReturnId(T entity) {
        final SqliteStatement stmt = acquire();
        try {
            bind(stmt, entity);
            // Returns the value executeInsert reports for this row.
            return stmt.executeInsert();
        } finally {
            release(stmt);
        }
    }

}
