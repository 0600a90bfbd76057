/*
 * Maps Brararen objects to and from rows of the Brararen table through Room on SQLite. Writes go
 * through three statement adapters built in the constructor, each run inside its own transaction.
 * Reads bind arguments into a pooled RoomSQLiteQuery, walk a Cursor and rebuild each Brararen from
 * name and isPredefined, then set the other columns through setters. The five Integer list columns
 * are stored as text made by IntegerListJson and parsed back on read, so bind order and read order
 * must stay matched to the nine column names.
 */
package brararen.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.convert.IntegerListJson;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BrararenDaoImpl implements BrararenDao {
    /**
     * The RoomDatabase that every adapter, shared statement and query here runs against; it
     * supplies the transactions, the invalidation tracker behind the LiveData reads and the
     * connection DBUtil.query reads from.
     */
    private final RoomDatabase database;

    /**
     * Writes new rows with the INSERT OR ABORT text and the nine-value bind below; insertAll uses
     * its list form and insert uses insertAndReturnId.
     */
    private final EntityInsertionAdapter<Brararen> insertionAdapter;

    /**
     * Deletes by id alone, so every other field of the passed Brararen is ignored; delete and
     * deleteAll both go through it.
     */
    private final EntityDeletionOrUpdateAdapter<Brararen> deletionAdapter;

    /**
     * Rewrites all nine columns of the row whose id equals the entity's id; update and updateAll
     * both go through it.
     */
    private final EntityDeletionOrUpdateAdapter<Brararen> updateAdapter;

    /**
     * A fixed statement with no arguments that removes every row of the Brararen table in one
     * call.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Builds each adapter as an anonymous subclass that supplies its SQL text and, for the entity
     * adapters, how a Brararen is bound onto that text.
     */
    public BrararenDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<Brararen>(__db) {
            @Override
            public String createQuery() {
                // Nine columns and nine placeholders. nullif(?, 0) sends an id of 0, the value a
                // new Brararen holds, as NULL, so 0 is never written as a key. OR ABORT makes a
                // constraint conflict fail the statement with an exception instead of replacing a
                // row.
                return "INSERT OR ABORT INTO `Brararen` (`id`,`name`,`isPredefined`,`priority`,`thresholdLeftValues`,`comfortableLeftValues`,`thresholdRightValues`,`comfortableRightValues`,`frequencyList`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Brararen entity) {
                // Binds the raw id. The nullif(?, 0) in the SQL turns 0 into NULL, while any other
                // id, for example 12, is written exactly as given.
                statement.bindLong(1, entity.getId());
                // Placeholder numbers follow the column order in the INSERT text: 1 id, 2 name, 3
                // isPredefined, 4 priority, 5 to 9 the lists. A null name is bound as SQL NULL
                // instead of being passed to bindString.
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                // SQLite has no boolean type, so predefined is stored as 1 or 0; every read method
                // turns any non-zero value back into true.
                final int _tmp = entity.isPredefined() ? 1 : 0;
                statement.bindLong(3, _tmp);
                statement.bindLong(4, entity.getPriority());
                // Each list passes through IntegerListJson.serializeIntegers and is stored as
                // text, and a null result from the converter binds NULL. The lists come from
                // superclass accessors, so adding one means a column and placeholder here, the
                // same in the update bind, and a matching read in every query method.
                final String _tmp_1 = IntegerListJson.serializeIntegers(entity.getThresholdLeftValues());
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_1);
                }
                final String _tmp_2 = IntegerListJson.serializeIntegers(entity.getComfortableLeftValues());
                if (_tmp_2 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_2);
                }
                final String _tmp_3 = IntegerListJson.serializeIntegers(entity.getThresholdRightValues());
                if (_tmp_3 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_3);
                }
                final String _tmp_4 = IntegerListJson.serializeIntegers(entity.getComfortableRightValues());
                if (_tmp_4 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_4);
                }
                final String _tmp_5 = IntegerListJson.serializeIntegers(entity.getFrequencyList());
                if (_tmp_5 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_5);
                }
            }
        };
        // Parameterised on id only. Deleting an entity whose id matches no row, such as a new
        // Brararen still holding 0, changes nothing and raises no error.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Brararen>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Brararen` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Brararen entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        // Uses UPDATE OR ABORT, so a constraint conflict caused by the new values fails the
        // statement instead of replacing another row.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Brararen>(__db) {
            @Override
            public String createQuery() {
                // Sets all nine columns, id included, with placeholders 1 to 9 in the same order
                // as the INSERT; placeholder 10 is the key that picks the row.
                return "UPDATE OR ABORT `Brararen` SET `id` = ?,`name` = ?,`isPredefined` = ?,`priority` = ?,`thresholdLeftValues` = ?,`comfortableLeftValues` = ?,`thresholdRightValues` = ?,`comfortableRightValues` = ?,`frequencyList` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Brararen entity) {
                // The same id is bound here as the new value and again at placeholder 10 as the
                // WHERE key, so the row keeps its id. An entity reporting id 7 rewrites the row
                // with id 7.
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                final int _tmp = entity.isPredefined() ? 1 : 0;
                statement.bindLong(3, _tmp);
                statement.bindLong(4, entity.getPriority());
                final String _tmp_1 = IntegerListJson.serializeIntegers(entity.getThresholdLeftValues());
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_1);
                }
                final String _tmp_2 = IntegerListJson.serializeIntegers(entity.getComfortableLeftValues());
                if (_tmp_2 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_2);
                }
                final String _tmp_3 = IntegerListJson.serializeIntegers(entity.getThresholdRightValues());
                if (_tmp_3 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_3);
                }
                final String _tmp_4 = IntegerListJson.serializeIntegers(entity.getComfortableRightValues());
                if (_tmp_4 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_4);
                }
                final String _tmp_5 = IntegerListJson.serializeIntegers(entity.getFrequencyList());
                if (_tmp_5 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_5);
                }
                // An entity whose id has no row, for example a new one still at 0, updates nothing
                // and the statement still completes.
                statement.bindLong(10, entity.getId());
            }
        };
        // SharedSQLiteStatement compiles its query once and hands the same compiled statement back
        // to later callers instead of building it again.
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause and no placeholders, so it removes every row, predefined or not.
                return "DELETE FROM Brararen";
            }
        };
    }

    /**
     * Every write method has the same shape: assertNotSuspendingTransaction, then beginTransaction,
     * the adapter call, setTransactionSuccessful only after the call returns normally, and
     * endTransaction in finally. Keep setTransactionSuccessful inside the try, after the adapter
     * call, so a throwing call skips it.
     */
    @Override
    public void insertAll(final List<Brararen> audiograms) {
        // Room's check that the caller is not inside a suspending transaction; it runs before
        // beginTransaction so misuse fails before any row is touched.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If any element fails, for example on an ABORT conflict, the exception leaves before
            // setTransactionSuccessful for the whole list. endTransaction still runs.
            insertionAdapter.insert(audiograms);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(final Brararen brararen) {
        // Finds the row by getId and replaces every column of it, lists included, with the
        // entity's current values in one statement.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the number of rows changed, which this method drops, so an update
            // matching no row returns normally with nothing written.
            updateAdapter.handle(brararen);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll(final List<Brararen> entities) {
        // Each entity is deleted by its id and ids with no row are passed over. If one delete
        // throws, setTransactionSuccessful is never reached and none of the deletes in the list
        // are kept.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the DELETE once per element, in list order, inside the transaction opened
            // above.
            deletionAdapter.handleMultiple(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateAll(final List<Brararen> entities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each entity is written in full. A failure on one skips setTransactionSuccessful for all.
            updateAdapter.handleMultiple(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the row id SQLite reports for the new row; for a Brararen holding id 0 this is the
     * value the database chose. The entity's own id field is not changed here, so a caller that
     * needs it must call setId with the result.
     */
    @Override
    public long insert(final Brararen brararen) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The id is captured before setTransactionSuccessful. It is returned only if that
            // completes without throwing.
            long __result = insertionAdapter.insertAndReturnId(brararen);
            database.setTransactionSuccessful();
            return __result;
        } finally {
            // Runs after the return value has been computed; if setTransactionSuccessful was
            // skipped by an exception, the insert is rolled back here.
            database.endTransaction();
        }
    }

    @Override
    public void delete(final Brararen brararen) {
        // Same transaction shape as deleteAll for a single entity; a missing row leaves the table
        // unchanged and the call returns normally.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deletionAdapter.handle(brararen);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Brararen> getAll() {
        final String _sql = "SELECT * FROM Brararen";
        // The second argument is the number of bind arguments, 0 here. acquire takes an instance
        // from a shared pool, which is why release follows in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // The false asks for no in-memory copy of the result and the null passes no cancellation
        // signal, so the cursor stays open on the query until closed in finally.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop. A name missing from the
            // result throws IllegalArgumentException, which is how a mismatch between the table
            // and this mapping surfaces.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIsPredefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isPredefined");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfThresholdLeftValues = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdLeftValues");
            final int _cursorIndexOfComfortableLeftValues = CursorUtil.getColumnIndexOrThrow(_cursor, "comfortableLeftValues");
            final int _cursorIndexOfThresholdRightValues = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdRightValues");
            final int _cursorIndexOfComfortableRightValues = CursorUtil.getColumnIndexOrThrow(_cursor, "comfortableRightValues");
            final int _cursorIndexOfFrequencyList = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyList");
            // getCount sizes the list to the row count up front, for example 8 rows gives capacity
            // 8, so adding items never has to grow it.
            final List<Brararen> _result = new ArrayList<Brararen>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final boolean _tmpIsPredefined;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsPredefined);
                // Reverses the 1 or 0 written at bind time; a stored 2 would also read as true
                // because the test is != 0.
                _tmpIsPredefined = _tmp != 0;
                final Brararen _item;
                // The constructor takes only name and isPredefined; id, priority and the five
                // lists are filled in by the setter calls that follow, so a new column needs its
                // own setter call here.
                _item = new Brararen(_tmpName,_tmpIsPredefined);
                final int _tmpId;
                // Read as int to match the int id field on Brararen.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpPriority;
                // Read as long to match the long field and the bindLong on write, so priorities
                // beyond the int range survive the round trip.
                _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
                _item.setPriority(_tmpPriority);
                final List<Integer> _tmpT;
                final String _tmp_1;
                // A NULL column becomes a null string instead of being read with getString; what
                // the converter returns for null decides what the setter receives.
                if (_cursor.isNull(_cursorIndexOfThresholdLeftValues)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfThresholdLeftValues);
                }
                // deserializeIntegers must read the same text format serializeIntegers writes in
                // the bind step, or stored lists will not come back as they were saved.
                _tmpT = IntegerListJson.deserializeIntegers(_tmp_1);
                _item.setThresholdLeftValues(_tmpT);
                final List<Integer> _tmpC;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfComfortableLeftValues)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfComfortableLeftValues);
                }
                _tmpC = IntegerListJson.deserializeIntegers(_tmp_2);
                _item.setComfortableLeftValues(_tmpC);
                final List<Integer> _tmpT_1;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfThresholdRightValues)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfThresholdRightValues);
                }
                _tmpT_1 = IntegerListJson.deserializeIntegers(_tmp_3);
                _item.setThresholdRightValues(_tmpT_1);
                final List<Integer> _tmpC_1;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfComfortableRightValues)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfComfortableRightValues);
                }
                _tmpC_1 = IntegerListJson.deserializeIntegers(_tmp_4);
                _item.setComfortableRightValues(_tmpC_1);
                final List<Integer> _tmpFrequencies;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfFrequencyList)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfFrequencyList);
                }
                _tmpFrequencies = IntegerListJson.deserializeIntegers(_tmp_5);
                _item.setFrequencyList(_tmpFrequencies);
                _result.add(_item);
            }
            // With no rows the loop body never runs and an empty list is returned, not null.
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query happen both on the normal return
            // and on any exception thrown while mapping.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<Brararen> observeById(final int id) {
        final String _sql = "SELECT * FROM Brararen WHERE id= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound once here, before the LiveData exists, and every later re-run reuses
        // this bound statement.
        _statement.bindLong(_argIndex, id);
        // createLiveData watches the table names in the array, here only Brararen, and calls the
        // Callable again after writes to that table; the false means the Callable is not wrapped
        // in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[] {"Brararen"}, false, new Callable<Brararen>() {
            @Override
            public Brararen call() throws Exception {
                // Runs on each refresh, so the cursor is opened and closed per run while the bound
                // statement stays alive between runs.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIsPredefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isPredefined");
                    final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
                    final int _cursorIndexOfThresholdLeftValues = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdLeftValues");
                    final int _cursorIndexOfComfortableLeftValues = CursorUtil.getColumnIndexOrThrow(_cursor, "comfortableLeftValues");
                    final int _cursorIndexOfThresholdRightValues = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdRightValues");
                    final int _cursorIndexOfComfortableRightValues = CursorUtil.getColumnIndexOrThrow(_cursor, "comfortableRightValues");
                    final int _cursorIndexOfFrequencyList = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyList");
                    final Brararen _result;
                    // moveToFirst returns false on an empty result, which leads to the null
                    // branch; when several rows match, only the first one the cursor yields is
                    // mapped.
                    if(_cursor.moveToFirst()) {
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final boolean _tmpIsPredefined;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsPredefined);
                        _tmpIsPredefined = _tmp != 0;
                        _result = new Brararen(_tmpName,_tmpIsPredefined);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final long _tmpPriority;
                        _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
                        _result.setPriority(_tmpPriority);
                        final List<Integer> _tmpT;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfThresholdLeftValues)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfThresholdLeftValues);
                        }
                        _tmpT = IntegerListJson.deserializeIntegers(_tmp_1);
                        _result.setThresholdLeftValues(_tmpT);
                        final List<Integer> _tmpC;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfComfortableLeftValues)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfComfortableLeftValues);
                        }
                        _tmpC = IntegerListJson.deserializeIntegers(_tmp_2);
                        _result.setComfortableLeftValues(_tmpC);
                        final List<Integer> _tmpT_1;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfThresholdRightValues)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfThresholdRightValues);
                        }
                        _tmpT_1 = IntegerListJson.deserializeIntegers(_tmp_3);
                        _result.setThresholdRightValues(_tmpT_1);
                        final List<Integer> _tmpC_1;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfComfortableRightValues)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfComfortableRightValues);
                        }
                        _tmpC_1 = IntegerListJson.deserializeIntegers(_tmp_4);
                        _result.setComfortableRightValues(_tmpC_1);
                        final List<Integer> _tmpFrequencies;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfFrequencyList)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfFrequencyList);
                        }
                        _tmpFrequencies = IntegerListJson.deserializeIntegers(_tmp_5);
                        _result.setFrequencyList(_tmpFrequencies);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here, because every later refresh runs the same
                    // statement instance with the same bound id.
                    _cursor.close();
                }
            }

            // Returns the pooled query only when the garbage collector finalizes this Callable,
            // since the LiveData may run the query again at any time before that.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Brararen getByPriority(final long priority) {
        final String _sql = "SELECT * FROM Brararen WHERE priority= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, priority);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIsPredefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isPredefined");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfThresholdLeftValues = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdLeftValues");
            final int _cursorIndexOfComfortableLeftValues = CursorUtil.getColumnIndexOrThrow(_cursor, "comfortableLeftValues");
            final int _cursorIndexOfThresholdRightValues = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdRightValues");
            final int _cursorIndexOfComfortableRightValues = CursorUtil.getColumnIndexOrThrow(_cursor, "comfortableRightValues");
            final int _cursorIndexOfFrequencyList = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyList");
            final Brararen _result;
            if(_cursor.moveToFirst()) {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final boolean _tmpIsPredefined;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsPredefined);
                _tmpIsPredefined = _tmp != 0;
                _result = new Brararen(_tmpName,_tmpIsPredefined);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpPriority;
                _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
                _result.setPriority(_tmpPriority);
                final List<Integer> _tmpT;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfThresholdLeftValues)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfThresholdLeftValues);
                }
                _tmpT = IntegerListJson.deserializeIntegers(_tmp_1);
                _result.setThresholdLeftValues(_tmpT);
                final List<Integer> _tmpC;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfComfortableLeftValues)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfComfortableLeftValues);
                }
                _tmpC = IntegerListJson.deserializeIntegers(_tmp_2);
                _result.setComfortableLeftValues(_tmpC);
                final List<Integer> _tmpT_1;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfThresholdRightValues)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfThresholdRightValues);
                }
                _tmpT_1 = IntegerListJson.deserializeIntegers(_tmp_3);
                _result.setThresholdRightValues(_tmpT_1);
                final List<Integer> _tmpC_1;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfComfortableRightValues)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfComfortableRightValues);
                }
                _tmpC_1 = IntegerListJson.deserializeIntegers(_tmp_4);
                _result.setComfortableRightValues(_tmpC_1);
                final List<Integer> _tmpFrequencies;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfFrequencyList)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfFrequencyList);
                }
                _tmpFrequencies = IntegerListJson.deserializeIntegers(_tmp_5);
                _result.setFrequencyList(_tmpFrequencies);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike the LiveData methods, the blocking reads return the pooled query as soon as
            // the single read ends.
            _statement.release();
        }
    }

    @Override
    public LiveData<Brararen> observeByName(final String name) {
        final String _sql = "SELECT * FROM Brararen WHERE name= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name is bound as SQL NULL, and name = NULL is never true in SQL, so the LiveData
        // then always holds null, even when rows have a NULL name.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        return database.getInvalidationTracker().createLiveData(new String[] {"Brararen"}, false, new Callable<Brararen>() {
            @Override
            public Brararen call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIsPredefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isPredefined");
                    final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
                    final int _cursorIndexOfThresholdLeftValues = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdLeftValues");
                    final int _cursorIndexOfComfortableLeftValues = CursorUtil.getColumnIndexOrThrow(_cursor, "comfortableLeftValues");
                    final int _cursorIndexOfThresholdRightValues = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdRightValues");
                    final int _cursorIndexOfComfortableRightValues = CursorUtil.getColumnIndexOrThrow(_cursor, "comfortableRightValues");
                    final int _cursorIndexOfFrequencyList = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyList");
                    final Brararen _result;
                    if(_cursor.moveToFirst()) {
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final boolean _tmpIsPredefined;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsPredefined);
                        _tmpIsPredefined = _tmp != 0;
                        _result = new Brararen(_tmpName,_tmpIsPredefined);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final long _tmpPriority;
                        _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
                        _result.setPriority(_tmpPriority);
                        final List<Integer> _tmpT;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfThresholdLeftValues)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfThresholdLeftValues);
                        }
                        _tmpT = IntegerListJson.deserializeIntegers(_tmp_1);
                        _result.setThresholdLeftValues(_tmpT);
                        final List<Integer> _tmpC;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfComfortableLeftValues)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfComfortableLeftValues);
                        }
                        _tmpC = IntegerListJson.deserializeIntegers(_tmp_2);
                        _result.setComfortableLeftValues(_tmpC);
                        final List<Integer> _tmpT_1;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfThresholdRightValues)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfThresholdRightValues);
                        }
                        _tmpT_1 = IntegerListJson.deserializeIntegers(_tmp_3);
                        _result.setThresholdRightValues(_tmpT_1);
                        final List<Integer> _tmpC_1;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfComfortableRightValues)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfComfortableRightValues);
                        }
                        _tmpC_1 = IntegerListJson.deserializeIntegers(_tmp_4);
                        _result.setComfortableRightValues(_tmpC_1);
                        final List<Integer> _tmpFrequencies;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfFrequencyList)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfFrequencyList);
                        }
                        _tmpFrequencies = IntegerListJson.deserializeIntegers(_tmp_5);
                        _result.setFrequencyList(_tmpFrequencies);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<Brararen> getPredefinedExcluding(final boolean isPredefined, final long[] skippable) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM Brararen WHERE isPredefined= ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND priority NOT IN (");
        // Reading length means a null array throws NullPointerException before any SQL is built or
        // run.
        final int _inputSize = skippable.length;
        // Appends one ? per element, comma-separated: skippable {3, 7} gives NOT IN (?,?), and an
        // empty array gives NOT IN () with no placeholders.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One argument for the flag plus one per skipped priority; for {3, 7} the count is 3, and
        // acquire needs this exact count to size its binding slots.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        final int _tmp = isPredefined ? 1 : 0;
        // Bound as 1 or 0 to match how isPredefined is stored on write.
        _statement.bindLong(_argIndex, _tmp);
        // Priorities start at placeholder 2 because placeholder 1 holds the flag; for {3, 7} the
        // loop binds 3 at 2 and 7 at 3.
        _argIndex = 2;
        // Iterates in array order so each value lands on the ? appended for it; a value repeated
        // in skippable binds twice and leaves the result the same.
        for (long _item : skippable) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIsPredefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isPredefined");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfThresholdLeftValues = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdLeftValues");
            final int _cursorIndexOfComfortableLeftValues = CursorUtil.getColumnIndexOrThrow(_cursor, "comfortableLeftValues");
            final int _cursorIndexOfThresholdRightValues = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdRightValues");
            final int _cursorIndexOfComfortableRightValues = CursorUtil.getColumnIndexOrThrow(_cursor, "comfortableRightValues");
            final int _cursorIndexOfFrequencyList = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyList");
            final List<Brararen> _result = new ArrayList<Brararen>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final boolean _tmpIsPredefined;
                // Named _tmp_1 because _tmp already holds the bound flag above; the row mapping is
                // otherwise the same as in getAll.
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsPredefined);
                _tmpIsPredefined = _tmp_1 != 0;
                final Brararen _item_1;
                _item_1 = new Brararen(_tmpName,_tmpIsPredefined);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item_1.setId(_tmpId);
                final long _tmpPriority;
                _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
                _item_1.setPriority(_tmpPriority);
                final List<Integer> _tmpT;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfThresholdLeftValues)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfThresholdLeftValues);
                }
                _tmpT = IntegerListJson.deserializeIntegers(_tmp_2);
                _item_1.setThresholdLeftValues(_tmpT);
                final List<Integer> _tmpC;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfComfortableLeftValues)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfComfortableLeftValues);
                }
                _tmpC = IntegerListJson.deserializeIntegers(_tmp_3);
                _item_1.setComfortableLeftValues(_tmpC);
                final List<Integer> _tmpT_1;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfThresholdRightValues)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfThresholdRightValues);
                }
                _tmpT_1 = IntegerListJson.deserializeIntegers(_tmp_4);
                _item_1.setThresholdRightValues(_tmpT_1);
                final List<Integer> _tmpC_1;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfComfortableRightValues)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfComfortableRightValues);
                }
                _tmpC_1 = IntegerListJson.deserializeIntegers(_tmp_5);
                _item_1.setComfortableRightValues(_tmpC_1);
                final List<Integer> _tmpFrequencies;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfFrequencyList)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfFrequencyList);
                }
                _tmpFrequencies = IntegerListJson.deserializeIntegers(_tmp_6);
                _item_1.setFrequencyList(_tmpFrequencies);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Brararen findByName(final String name) {
        final String _sql = "SELECT * FROM Brararen WHERE name= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument is bound as NULL, and since name = NULL is never true in SQL,
        // findByName(null) always returns null.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIsPredefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isPredefined");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfThresholdLeftValues = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdLeftValues");
            final int _cursorIndexOfComfortableLeftValues = CursorUtil.getColumnIndexOrThrow(_cursor, "comfortableLeftValues");
            final int _cursorIndexOfThresholdRightValues = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdRightValues");
            final int _cursorIndexOfComfortableRightValues = CursorUtil.getColumnIndexOrThrow(_cursor, "comfortableRightValues");
            final int _cursorIndexOfFrequencyList = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyList");
            final Brararen _result;
            if(_cursor.moveToFirst()) {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final boolean _tmpIsPredefined;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsPredefined);
                _tmpIsPredefined = _tmp != 0;
                _result = new Brararen(_tmpName,_tmpIsPredefined);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpPriority;
                _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
                _result.setPriority(_tmpPriority);
                final List<Integer> _tmpT;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfThresholdLeftValues)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfThresholdLeftValues);
                }
                _tmpT = IntegerListJson.deserializeIntegers(_tmp_1);
                _result.setThresholdLeftValues(_tmpT);
                final List<Integer> _tmpC;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfComfortableLeftValues)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfComfortableLeftValues);
                }
                _tmpC = IntegerListJson.deserializeIntegers(_tmp_2);
                _result.setComfortableLeftValues(_tmpC);
                final List<Integer> _tmpT_1;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfThresholdRightValues)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfThresholdRightValues);
                }
                _tmpT_1 = IntegerListJson.deserializeIntegers(_tmp_3);
                _result.setThresholdRightValues(_tmpT_1);
                final List<Integer> _tmpC_1;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfComfortableRightValues)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfComfortableRightValues);
                }
                _tmpC_1 = IntegerListJson.deserializeIntegers(_tmp_4);
                _result.setComfortableRightValues(_tmpC_1);
                final List<Integer> _tmpFrequencies;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfFrequencyList)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfFrequencyList);
                }
                _tmpFrequencies = IntegerListJson.deserializeIntegers(_tmp_5);
                _result.setFrequencyList(_tmpFrequencies);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Brararen>> searchByName(final String query, final String condition) {
        // The pattern is '%', then query, then '%', then condition: query ab with condition x
        // gives %ab%x, matching names that contain ab and end in x. SQLite's LIKE ignores ASCII
        // case by default, and a % or _ inside either argument acts as a wildcard.
        final String _sql = "SELECT * FROM Brararen WHERE name LIKE '%' || ? || '%' || ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // If either argument is null, the || concatenation yields NULL, LIKE NULL is never true,
        // and the list comes back empty.
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        _argIndex = 2;
        if (condition == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, condition);
        }
        // Same invalidation setup as observeById, but every row is mapped into a list, so any
        // change to the table triggers a full re-query.
        return database.getInvalidationTracker().createLiveData(new String[] {"Brararen"}, false, new Callable<List<Brararen>>() {
            @Override
            public List<Brararen> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIsPredefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isPredefined");
                    final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
                    final int _cursorIndexOfThresholdLeftValues = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdLeftValues");
                    final int _cursorIndexOfComfortableLeftValues = CursorUtil.getColumnIndexOrThrow(_cursor, "comfortableLeftValues");
                    final int _cursorIndexOfThresholdRightValues = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdRightValues");
                    final int _cursorIndexOfComfortableRightValues = CursorUtil.getColumnIndexOrThrow(_cursor, "comfortableRightValues");
                    final int _cursorIndexOfFrequencyList = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyList");
                    final List<Brararen> _result = new ArrayList<Brararen>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final boolean _tmpIsPredefined;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsPredefined);
                        _tmpIsPredefined = _tmp != 0;
                        final Brararen _item;
                        _item = new Brararen(_tmpName,_tmpIsPredefined);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpPriority;
                        _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
                        _item.setPriority(_tmpPriority);
                        final List<Integer> _tmpT;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfThresholdLeftValues)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfThresholdLeftValues);
                        }
                        _tmpT = IntegerListJson.deserializeIntegers(_tmp_1);
                        _item.setThresholdLeftValues(_tmpT);
                        final List<Integer> _tmpC;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfComfortableLeftValues)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfComfortableLeftValues);
                        }
                        _tmpC = IntegerListJson.deserializeIntegers(_tmp_2);
                        _item.setComfortableLeftValues(_tmpC);
                        final List<Integer> _tmpT_1;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfThresholdRightValues)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfThresholdRightValues);
                        }
                        _tmpT_1 = IntegerListJson.deserializeIntegers(_tmp_3);
                        _item.setThresholdRightValues(_tmpT_1);
                        final List<Integer> _tmpC_1;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfComfortableRightValues)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfComfortableRightValues);
                        }
                        _tmpC_1 = IntegerListJson.deserializeIntegers(_tmp_4);
                        _item.setComfortableRightValues(_tmpC_1);
                        final List<Integer> _tmpFrequencies;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfFrequencyList)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfFrequencyList);
                        }
                        _tmpFrequencies = IntegerListJson.deserializeIntegers(_tmp_5);
                        _item.setFrequencyList(_tmpFrequencies);
                        _result.add(_item);
                    }
                    // An empty result gives an empty list, never null, so observers can iterate it
                    // without a null check.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // As in the other LiveData reads, the bound query stays alive for re-runs and goes
            // back to the pool only on finalization.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Brararen>> observeAll() {
        // Rows with equal priority have no tie-break, so their relative order can differ between
        // refreshes.
        final String _sql = "SELECT * FROM Brararen ORDER BY priority DESC";
        // No arguments to bind, so the one statement serves every refresh unchanged.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return database.getInvalidationTracker().createLiveData(new String[] {"Brararen"}, false, new Callable<List<Brararen>>() {
            @Override
            public List<Brararen> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIsPredefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isPredefined");
                    final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
                    final int _cursorIndexOfThresholdLeftValues = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdLeftValues");
                    final int _cursorIndexOfComfortableLeftValues = CursorUtil.getColumnIndexOrThrow(_cursor, "comfortableLeftValues");
                    final int _cursorIndexOfThresholdRightValues = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdRightValues");
                    final int _cursorIndexOfComfortableRightValues = CursorUtil.getColumnIndexOrThrow(_cursor, "comfortableRightValues");
                    final int _cursorIndexOfFrequencyList = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyList");
                    final List<Brararen> _result = new ArrayList<Brararen>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final boolean _tmpIsPredefined;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsPredefined);
                        _tmpIsPredefined = _tmp != 0;
                        final Brararen _item;
                        _item = new Brararen(_tmpName,_tmpIsPredefined);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpPriority;
                        _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
                        _item.setPriority(_tmpPriority);
                        final List<Integer> _tmpT;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfThresholdLeftValues)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfThresholdLeftValues);
                        }
                        _tmpT = IntegerListJson.deserializeIntegers(_tmp_1);
                        _item.setThresholdLeftValues(_tmpT);
                        final List<Integer> _tmpC;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfComfortableLeftValues)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfComfortableLeftValues);
                        }
                        _tmpC = IntegerListJson.deserializeIntegers(_tmp_2);
                        _item.setComfortableLeftValues(_tmpC);
                        final List<Integer> _tmpT_1;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfThresholdRightValues)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfThresholdRightValues);
                        }
                        _tmpT_1 = IntegerListJson.deserializeIntegers(_tmp_3);
                        _item.setThresholdRightValues(_tmpT_1);
                        final List<Integer> _tmpC_1;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfComfortableRightValues)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfComfortableRightValues);
                        }
                        _tmpC_1 = IntegerListJson.deserializeIntegers(_tmp_4);
                        _item.setComfortableRightValues(_tmpC_1);
                        final List<Integer> _tmpFrequencies;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfFrequencyList)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfFrequencyList);
                        }
                        _tmpFrequencies = IntegerListJson.deserializeIntegers(_tmp_5);
                        _item.setFrequencyList(_tmpFrequencies);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Same release rule as the other LiveData reads: the query returns to the pool only
            // when this Callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns an empty list because the list columns are converted by direct IntegerListJson calls
     * in the bind and read code, not through separate converter classes.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
