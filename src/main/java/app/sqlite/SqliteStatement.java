/*
 * Compiled statement that takes bound arguments, then runs as an update or delete, or as an
 * insert.
 */
package app.sqlite;

public interface SqliteStatement extends SqliteProgram {
    int executeUpdateDelete();

    long executeInsert();
}
