/*
 * Persists one PreparedBrararen record per id with Room. Writes flow through two entity adapters
 * and a shared delete statement. Each write runs in its own transaction after a check that the
 * caller is not inside a suspending transaction. Reads bind the id into a pooled query and rebuild
 * a fresh PreparedBrararen from the first row, turning each text column back into an Integer list.
 * getById runs the query once on the calling thread, while observeById hands the same query to
 * Room's invalidation tracker so it reruns whenever the table changes.
 */
package brararen.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.convert.IntegerListJson;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Maps PreparedBrararen to a table of the same name. id is matched in every WHERE clause, isApply
 * becomes 1 or 0, and each Integer list is stored as one text column through IntegerListJson.
 */
public final class PreparedBrararenDaoImpl implements PreparedBrararenDao {
  /**
   * Shared by every adapter and method; it opens the transactions and runs the queries.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<PreparedBrararen> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<PreparedBrararen> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<PreparedBrararen> updateAdapter;

  /**
   * Reused by deleteById; each acquire must be paired with release, otherwise later calls compile
   * a fresh statement instead of reusing this one.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  public PreparedBrararenDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PreparedBrararen>(database) {
      @Override
      public String createQuery() {
        // Eight placeholders in this column order; bind fills positions 1 to 8 in the same order,
        // so adding a column means changing both together.
        return "INSERT OR REPLACE INTO `PreparedBrararen` (`id`,`isApply`,`headsetType`,`thresholdLeftValues`,`comfortableLeftValues`,`thresholdRightValues`,`comfortableRightValues`,`frequencyList`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreparedBrararen entity) {
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        final int tmp = entity.isApply() ? 1 : 0;
        stmt.bindLong(2, tmp);
        // A null headset type is stored as NULL rather than 0 so reads can tell the two apart; a
        // non-null Integer is unboxed into a long.
        if(entity.getHeadsetType() != null) {        
          stmt.bindLong(3, entity.getHeadsetType());
        } else {
          stmt.bindNull(3);
        }
        // Each list goes through IntegerListJson.serializeIntegers; whenever that returns null the
        // column is bound as NULL, otherwise the returned text is stored.
        final String _tmpThresholdLeftValues = IntegerListJson.serializeIntegers(entity.getThresholdLeftValues());
        if (_tmpThresholdLeftValues == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmpThresholdLeftValues);
        }
        final String _tmpComfortableLeftValues = IntegerListJson.serializeIntegers(entity.getComfortableLeftValues());
        if (_tmpComfortableLeftValues == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpComfortableLeftValues);
        }
        final String _tmpThresholdRightValues = IntegerListJson.serializeIntegers(entity.getThresholdRightValues());
        if (_tmpThresholdRightValues == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmpThresholdRightValues);
        }
        final String _tmpComfortableRightValues = IntegerListJson.serializeIntegers(entity.getComfortableRightValues());
        if (_tmpComfortableRightValues == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmpComfortableRightValues);
        }
        final String _tmpFrequencyList = IntegerListJson.serializeIntegers(entity.getFrequencyList());
        if (_tmpFrequencyList == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmpFrequencyList);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<PreparedBrararen>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PreparedBrararen` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreparedBrararen entity) {
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<PreparedBrararen>(database) {
      @Override
      public String createQuery() {
        // Nine placeholders: the eight SET values in insert order plus the id again for WHERE; OR
        // ABORT makes a constraint violation throw, which update turns into a rollback.
        return "UPDATE OR ABORT `PreparedBrararen` SET `id` = ?,`isApply` = ?,`headsetType` = ?,`thresholdLeftValues` = ?,`comfortableLeftValues` = ?,`thresholdRightValues` = ?,`comfortableRightValues` = ?,`frequencyList` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreparedBrararen entity) {
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        final int tmp = entity.isApply() ? 1 : 0;
        stmt.bindLong(2, tmp);
        if(entity.getHeadsetType() != null) {        
          stmt.bindLong(3, entity.getHeadsetType());
        } else {
          stmt.bindNull(3);
        }
        // Same serialization as the insert adapter, so inserted and updated lists are written in
        // the same text form.
        final String _tmpThresholdLeftValues = IntegerListJson.serializeIntegers(entity.getThresholdLeftValues());
        if (_tmpThresholdLeftValues == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmpThresholdLeftValues);
        }
        final String _tmpComfortableLeftValues = IntegerListJson.serializeIntegers(entity.getComfortableLeftValues());
        if (_tmpComfortableLeftValues == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpComfortableLeftValues);
        }
        final String _tmpThresholdRightValues = IntegerListJson.serializeIntegers(entity.getThresholdRightValues());
        if (_tmpThresholdRightValues == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmpThresholdRightValues);
        }
        final String _tmpComfortableRightValues = IntegerListJson.serializeIntegers(entity.getComfortableRightValues());
        if (_tmpComfortableRightValues == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmpComfortableRightValues);
        }
        final String _tmpFrequencyList = IntegerListJson.serializeIntegers(entity.getFrequencyList());
        if (_tmpFrequencyList == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmpFrequencyList);
        }
        // The WHERE id reuses getId from position 1, so an update rewrites every column of the row
        // with that id but cannot change the id itself; if no row has it, nothing is written.
        if (entity.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getId());
        }
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Same delete as the entity adapter, but keyed by a bare id string, so callers need no
        // PreparedBrararen instance.
        return "DELETE FROM PreparedBrararen WHERE id= ?";
      }
    };
  }

  @Override
  public void deleteById(String id) {
    database.assertNotSuspendingTransaction();
    // Bound before the transaction starts; the finally block releases it after endTransaction, so
    // the compiled statement is freed even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    // A null id binds NULL, which no id = ? comparison matches, so deleteById(null) deletes
    // nothing.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    database.beginTransaction();
    try {
      // The deleted-row count is dropped; deleting an unknown id is silent.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public void insert(PreparedBrararen brararen) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
      // back.
      insertionAdapter.insert(brararen);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(PreparedBrararen brararen) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The count of changed rows is dropped, so an update for an id with no row does nothing and
      // raises no error.
      updateAdapter.handle(brararen);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<PreparedBrararen> observeById(String id) {
    final String _sql = "SELECT * FROM PreparedBrararen WHERE id= ?";
    // Acquired and bound once, outside the callable; every rerun of call reuses these bindings,
    // which is why call only closes its cursor and never releases the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // PreparedBrararen is the only table this query reads.
    return database.getInvalidationTracker().createLiveData(new String[]{"PreparedBrararen"}, false, new Callable<PreparedBrararen>() {
      // Rerun by Room while the LiveData is observed and the table has been invalidated, e.g.
      // after insert, update or deleteById commits; each run builds a new object for observers.
      @Override
      public PreparedBrararen call() throws Exception {
        final Cursor _cursor = DBUtil.query(database,_statement,false,null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor,"id");
          final int _cursorIndexOfIsApply = CursorUtil.getColumnIndexOrThrow(_cursor,"isApply");
          final int _cursorIndexOfHeadsetType = CursorUtil.getColumnIndexOrThrow(_cursor,"headsetType");
          final int _cursorIndexOfThresholdLeftValues = CursorUtil.getColumnIndexOrThrow(_cursor,"thresholdLeftValues");
          final int _cursorIndexOfComfortableLeftValues = CursorUtil.getColumnIndexOrThrow(_cursor,"comfortableLeftValues");
          final int _cursorIndexOfThresholdRightValues = CursorUtil.getColumnIndexOrThrow(_cursor,"thresholdRightValues");
          final int _cursorIndexOfComfortableRightValues = CursorUtil.getColumnIndexOrThrow(_cursor,"comfortableRightValues");
          final int _cursorIndexOfFrequencyList = CursorUtil.getColumnIndexOrThrow(_cursor,"frequencyList");
          final PreparedBrararen _result;
          // Only the first row is mapped; when no row matches, observers receive null, e.g. right
          // after deleteById removes the observed id.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result = new PreparedBrararen(_tmpId);
            final boolean _tmpIsApply;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsApply);
            // Any non-zero value reads as true, e.g. 2.
            _tmpIsApply = _tmp != 0;
            _result.setApply(_tmpIsApply);
            final Integer _tmpHeadsetType;
            // getInt alone would not keep NULL apart from 0, so the null check preserves a missing
            // headset type as null.
            if (_cursor.isNull(_cursorIndexOfHeadsetType)) {
              _tmpHeadsetType = null;
            } else {
              _tmpHeadsetType = _cursor.getInt(_cursorIndexOfHeadsetType);
            }
            _result.setHeadsetType(_tmpHeadsetType);
            final List<Integer> _tmpThresholdLeftValues;
            // A NULL column is passed on as null to deserializeIntegers instead of calling
            // getString on it.
            final String inputField = _cursor.isNull(_cursorIndexOfThresholdLeftValues) ? null : _cursor.getString(_cursorIndexOfThresholdLeftValues);
            _tmpThresholdLeftValues = IntegerListJson.deserializeIntegers(inputField);
            _result.setThresholdLeftValues(_tmpThresholdLeftValues);
            final List<Integer> _tmpComfortableLeftValues;
            final String inputField1 = _cursor.isNull(_cursorIndexOfComfortableLeftValues) ? null : _cursor.getString(_cursorIndexOfComfortableLeftValues);
            _tmpComfortableLeftValues = IntegerListJson.deserializeIntegers(inputField1);
            _result.setComfortableLeftValues(_tmpComfortableLeftValues);
            final List<Integer> _tmpThresholdRightValues;
            final String inputField2 = _cursor.isNull(_cursorIndexOfThresholdRightValues) ? null : _cursor.getString(_cursorIndexOfThresholdRightValues);
            _tmpThresholdRightValues = IntegerListJson.deserializeIntegers(inputField2);
            _result.setThresholdRightValues(_tmpThresholdRightValues);
            final List<Integer> _tmpComfortableRightValues;
            final String inputField3 = _cursor.isNull(_cursorIndexOfComfortableRightValues) ? null : _cursor.getString(_cursorIndexOfComfortableRightValues);
            _tmpComfortableRightValues = IntegerListJson.deserializeIntegers(inputField3);
            _result.setComfortableRightValues(_tmpComfortableRightValues);
            final List<Integer> _tmpFrequencyList;
            final String inputField4 = _cursor.isNull(_cursorIndexOfFrequencyList) ? null : _cursor.getString(_cursorIndexOfFrequencyList);
            _tmpFrequencyList = IntegerListJson.deserializeIntegers(inputField4);
            _result.setFrequencyList(_tmpFrequencyList);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // the query is released only when the callable itself is collected
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public PreparedBrararen getById(String id) {
    // Same query and mapping as observeById, but run once on the calling thread, so the caller
    // gets a snapshot that does not follow later changes.
    final String _sql = "SELECT * FROM PreparedBrararen WHERE id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(database,_statement,false,null);
    try {
      // Indexes are resolved by name, so SELECT * column order does not matter; a missing column
      // throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor,"id");
      final int _cursorIndexOfIsApply = CursorUtil.getColumnIndexOrThrow(_cursor,"isApply");
      final int _cursorIndexOfHeadsetType = CursorUtil.getColumnIndexOrThrow(_cursor,"headsetType");
      final int _cursorIndexOfThresholdLeftValues = CursorUtil.getColumnIndexOrThrow(_cursor,"thresholdLeftValues");
      final int _cursorIndexOfComfortableLeftValues = CursorUtil.getColumnIndexOrThrow(_cursor,"comfortableLeftValues");
      final int _cursorIndexOfThresholdRightValues = CursorUtil.getColumnIndexOrThrow(_cursor,"thresholdRightValues");
      final int _cursorIndexOfComfortableRightValues = CursorUtil.getColumnIndexOrThrow(_cursor,"comfortableRightValues");
      final int _cursorIndexOfFrequencyList = CursorUtil.getColumnIndexOrThrow(_cursor,"frequencyList");
      final PreparedBrararen _result;
      // Only the first row is read; no match, including a null id, gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result = new PreparedBrararen(_tmpId);
        final boolean _tmpIsApply;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsApply);
        _tmpIsApply = _tmp != 0;
        _result.setApply(_tmpIsApply);
        final Integer _tmpHeadsetType;
        if (_cursor.isNull(_cursorIndexOfHeadsetType)) {
          _tmpHeadsetType = null;
        } else {
          _tmpHeadsetType = _cursor.getInt(_cursorIndexOfHeadsetType);
        }
        _result.setHeadsetType(_tmpHeadsetType);
        final List<Integer> _tmpThresholdLeftValues;
        final String inputField = _cursor.isNull(_cursorIndexOfThresholdLeftValues) ? null : _cursor.getString(_cursorIndexOfThresholdLeftValues);
        _tmpThresholdLeftValues = IntegerListJson.deserializeIntegers(inputField);
        _result.setThresholdLeftValues(_tmpThresholdLeftValues);
        final List<Integer> _tmpComfortableLeftValues;
        final String inputField1 = _cursor.isNull(_cursorIndexOfComfortableLeftValues) ? null : _cursor.getString(_cursorIndexOfComfortableLeftValues);
        _tmpComfortableLeftValues = IntegerListJson.deserializeIntegers(inputField1);
        _result.setComfortableLeftValues(_tmpComfortableLeftValues);
        final List<Integer> _tmpThresholdRightValues;
        final String inputField2 = _cursor.isNull(_cursorIndexOfThresholdRightValues) ? null : _cursor.getString(_cursorIndexOfThresholdRightValues);
        _tmpThresholdRightValues = IntegerListJson.deserializeIntegers(inputField2);
        _result.setThresholdRightValues(_tmpThresholdRightValues);
        final List<Integer> _tmpComfortableRightValues;
        final String inputField3 = _cursor.isNull(_cursorIndexOfComfortableRightValues) ? null : _cursor.getString(_cursorIndexOfComfortableRightValues);
        _tmpComfortableRightValues = IntegerListJson.deserializeIntegers(inputField3);
        _result.setComfortableRightValues(_tmpComfortableRightValues);
        final List<Integer> _tmpFrequencyList;
        final String inputField4 = _cursor.isNull(_cursorIndexOfFrequencyList) ? null : _cursor.getString(_cursorIndexOfFrequencyList);
        _tmpFrequencyList = IntegerListJson.deserializeIntegers(inputField4);
        _result.setFrequencyList(_tmpFrequencyList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both steps run even if a deserializer throws, so the cursor is closed and the query goes
      // back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns no converter classes; the list columns are converted by direct calls to
   * IntegerListJson in bind and in the read paths.
   */
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
