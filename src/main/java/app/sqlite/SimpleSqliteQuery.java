/*
 * Immutable SqliteQuery holding a SQL string and an optional array of positional arguments. bindTo
 * passes the array to the static bind, which walks it and binds each element to the program,
 * choosing the bind call by the element's runtime type.
 */
package app.sqlite;

public final class SimpleSqliteQuery implements SqliteQuery {
    private final String query;
    private final Object[] bindArgs;

    public SimpleSqliteQuery(String query) {
        // A query without arguments stores null, which bind treats as nothing to bind.
        this(query, null);
    }

    public SimpleSqliteQuery(String query, Object[] bindArgs) {
        this.query = query;
        this.bindArgs = bindArgs;
    }

    @Override
    public String getSql() {
        return query;
    }

    @Override
    public void bindTo(SqliteProgram program) {
        bind(program, bindArgs);
    }

    public static void bind(SqliteProgram program, Object[] bindArgs) {
        // A null array binds nothing, and an empty array also binds nothing because the loop never
        // runs.
        if (bindArgs == null) {
            return;
        }
        final int count = bindArgs.length;
        for (int i = 0; i < count; i++) {
            final Object arg = bindArgs[i];
            // SQLite parameters are numbered from 1, so element 0 binds to index 1 and element 2
            // to index 3.
            bindArgument(program, i + 1, arg);
        }
    }

    private static void bindArgument(SqliteProgram program, int index, Object arg) {
        if (arg == null) {
            program.bindNull(index);
        } else if (arg instanceof byte[]) {
            program.bindBlob(index, (byte[]) arg);
        } else if (arg instanceof Float) {
            // Float widens to double, and Integer, Short and Byte widen to long below, so a
            // program only needs long and double numeric bindings.
            program.bindDouble(index, (Float) arg);
        } else if (arg instanceof Double) {
            program.bindDouble(index, (Double) arg);
        } else if (arg instanceof Long) {
            program.bindLong(index, (Long) arg);
        } else if (arg instanceof Integer) {
            program.bindLong(index, (Integer) arg);
        } else if (arg instanceof Short) {
            program.bindLong(index, (Short) arg);
        } else if (arg instanceof Byte) {
            program.bindLong(index, (Byte) arg);
        } else if (arg instanceof String) {
            program.bindString(index, (String) arg);
        } else if (arg instanceof Boolean) {
            // Booleans are bound as 1 or 0.
            Boolean bool = (Boolean) arg;
            program.bindLong(index, bool ? 1 : 0);
        } else {
            // Any other type, for example a Character, throws here and stops binding partway,
            // leaving the earlier arguments already bound.
            throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index
                    + " Supported types: null, byte[], float, double, long, int, short, byte,"
                    + " string");
        }
    }
}
