package app.sqlite;

/**
 * A simple query contract to bind arguments.
 */
public interface SqliteQuery {
    /**
     * The SQL text whose placeholders bindTo fills in.
     */
    String getSql();

    /**
     * Binds the arguments of the query to the given program.
     *
     * @param program The program to bind args to.
     */
    void bindTo(SqliteProgram program);
}
