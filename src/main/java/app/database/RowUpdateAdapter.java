/*
 * Runs an update or delete statement for entities of type T, with subclasses binding each entity
 * into one shared compiled statement that is released in finally even on failure.
 */
package app.database;

import androidx.room.RoomDatabase;

import app.sqlite.SqliteStatement;

public abstract class RowUpdateAdapter<T> extends SharedStatementAdapter {

    public RowUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SqliteStatement stmt, T entity);

    public final int handle(T entity) {
        final SqliteStatement stmt = acquire();
        try {
            bind(stmt, entity);
            return stmt.executeUpdateDelete();
        } finally {
            release(stmt);
        }
    }

    public final int handleAll(Iterable<? extends T> entities) {
        final SqliteStatement stmt = acquire();
        int total = 0;
        try {
            for (T entity : entities) {
                bind(stmt, entity);
                // Sums the rows affected by each run: entities touching 1, 0 and 2 rows give 3,
                // and an empty iterable gives 0.
                total += stmt.executeUpdateDelete();
            }
            return total;
        } finally {
            release(stmt);
        }
    }
}
