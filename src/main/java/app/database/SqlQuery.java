/*
 * Holds SQL text plus typed arguments that are later bound to a SqliteProgram, with a static pool
 * for reuse. obtain takes the smallest pooled query whose capacity fits the argument count, or
 * builds a new one. Bind methods record each argument's type and value by 1-based index, bindTo
 * replays them onto a program, and release returns the query to the pool, which is trimmed once it
 * grows past 15 entries.
 */
package app.database;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import app.sqlite.SqliteProgram;
import app.sqlite.SqliteQuery;

/**
 * A simple SQLiteQuery
 *
 * This class is mutable, you can change its selection args to change the query. Use with care.
 *
 */
@SuppressWarnings("unused")
public class SqlQuery implements SqliteQuery, SqliteProgram  {

    /**
     * Type tags stored in argsType; the 0 left in a never-bound slot matches none of them.
     */
    private static final int TYPE_NULL = 1;
    private static final int TYPE_INT = 2;
    private static final int TYPE_DOUBLE = 3;
    private static final int TYPE_STRING = 4;
    private static final int TYPE_BYTES = 5;

    /** SQL statement of this query. */
    private volatile String sql;

    /** Number of arguments. */
    int argCount;

    /**
     * Argument list for query.
     */
    final int capacity;
    /**
     * Each array has capacity + 1 slots because bind indices start at 1, leaving index 0 unused.
     */
    private final int[] argsType;
    final long[] longArgs;
    final double[] doubleArgs;
    final String[] stringArgs;
    final byte[][] blobArgs;

    private SqlQuery(int capacity) {
        this.capacity = capacity;
        this.argsType = new int[capacity + 1];
        this.longArgs = new long[capacity + 1];
        this.doubleArgs = new double[capacity + 1];
        this.stringArgs = new String[capacity +1];
        this.blobArgs = new byte[capacity + 1][];
    }

    public static SqlQuery obtain(final String query, final int argCount) {
        synchronized (queryPool) {
            // ceilingEntry finds the smallest capacity not below argCount: with pooled capacities
            // 2 and 5, a request for 3 gets the capacity-5 query with argCount set to 3.
            final Map.Entry<Integer, SqlQuery> entry = queryPool.ceilingEntry(argCount);
            if (entry != null) {
                // Removing the entry first gives a pooled query only one holder at a time.
                queryPool.remove(entry.getKey());
                SqlQuery q = entry.getValue();
                q.init(query, argCount);
                return q;
            }
        }
        // With no fitting pooled query, the new one's capacity equals argCount exactly.
        SqlQuery q = new SqlQuery(argCount);
        q.init(query, argCount);
        return q;
    }

    /** Released queries, keyed by their capacity. */
    final static TreeMap<Integer, SqlQuery> queryPool = new TreeMap<>();

    // Drops the largest pooled queries once the pool grows too big.
    private static void trimPool() {
        // Because release puts before trimming, this fires at 16 entries, removing the 6 largest
        // capacities and leaving 10.
        if (queryPool.size() > 15) {
            int removeCount = queryPool.size() - 10;
            Iterator<Integer> iterator = queryPool.descendingKeySet().iterator();
            while(removeCount-- > 0) {
                iterator.next();
                iterator.remove();
            }
        }
    }

    void init(String query, int argCount) {
        this.sql = query;
        this.argCount = argCount;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SqliteProgram prog) {
        // Only indices 1 to argCount are replayed, so higher slots in a larger reused query are
        // not bound.
        for (int i = 1; i <= argCount; i++) {
            switch (argsType[i]) {
                case TYPE_BYTES:
                    prog.bindBlob(i, blobArgs[i]);
                    break;
                case TYPE_DOUBLE:
                    prog.bindDouble(i, doubleArgs[i]);
                    break;
                case TYPE_INT:
                    prog.bindLong(i, longArgs[i]);
                    break;
                case TYPE_NULL:
                    prog.bindNull(i);
                    break;
                case TYPE_STRING:
                    prog.bindString(i, stringArgs[i]);
                    break;
            }
        }
    }

    @Override
    public void bindNull(int arg) {
        argsType[arg] = TYPE_NULL;
    }

    @Override
    public void bindLong(int arg, long value) {
        argsType[arg] = TYPE_INT;
        longArgs[arg] = value;
    }

    @Override
    public void bindDouble(int arg, double value) {
        argsType[arg] = TYPE_DOUBLE;
        doubleArgs[arg] = value;
    }

    @Override
    public void bindString(int arg, String value) {
        argsType[arg] = TYPE_STRING;
        stringArgs[arg] = value;
    }

    @Override
    public void bindBlob(int arg, byte[] value) {
        argsType[arg] = TYPE_BYTES;
        blobArgs[arg] = value;
    }

    public void release() {
        synchronized (queryPool) {
            // Keyed by capacity, so a query whose capacity is already pooled replaces the pooled
            // one.
            queryPool.put(capacity, this);
            trimPool();
        }
    }

    /**
     * Does nothing; the object returns to the pool only through release.
     */
    @Override
    public void close() {
    }

}
