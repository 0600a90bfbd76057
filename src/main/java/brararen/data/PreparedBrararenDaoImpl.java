package brararen.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.convert.IntegerListJson;
import app.database.f_2;
import app.database.g_2;
import app.database.l_2;
import app.database.m_2;
import t0.b_2;
import t0.c_2;
import app.sqlite.k_2;

/**
 * Maps PreparedBrararen to a table of the same name. id is matched in every WHERE clause, isApply
 * becomes 1 or 0, and each Integer list is stored as one text column through IntegerListJson.
 */
public final class PreparedBrararenDaoImpl implements PreparedBrararenDao {
  private final RoomDatabase database;

  private final g_2<PreparedBrararen> insertionAdapter;

  private final f_2<PreparedBrararen> deletionAdapter;

  private final f_2<PreparedBrararen> updateAdapter;

  private final m_2 deleteByIdStatement;

  public PreparedBrararenDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new g_2<PreparedBrararen>(database) {
      @Override
      public String d() {
        // Placeholder order must match this column list: 1 id, 2 isApply, 3 headsetType, 4 to 7
        // the four value lists, 8 frequencyList. A row with a conflicting key is replaced rather
        // than rejected.
        return "INSERT OR REPLACE INTO `PreparedBrararen` (`id`,`isApply`,`headsetType`,`thresholdLeftValues`,`comfortableLeftValues`,`thresholdRightValues`,`comfortableRightValues`,`frequencyList`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(k_2 stmt, PreparedBrararen entity) {
        if (entity.getId() == null) {
          stmt.B(1);
        } else {
          stmt.q(1, entity.getId());
        }
        final int tmp = entity.isApply() ? 1 : 0;
        stmt.W(2, tmp);
        // A missing headset type goes to the NULL branch, not 0, so it reads back as null.
        if(entity.getHeadsetType() != null) {        
          stmt.W(3, entity.getHeadsetType());
        } else {
          stmt.B(3);
        }
        // Each list is stored as the text IntegerListJson returns for it. When that text is null,
        // the column takes the same NULL branch as a missing id.
        final String _tmpThresholdLeftValues = IntegerListJson.serializeIntegers(entity.getThresholdLeftValues());
        if (_tmpThresholdLeftValues == null) {
          stmt.B(4);
        } else {
          stmt.q(4, _tmpThresholdLeftValues);
        }
        final String _tmpComfortableLeftValues = IntegerListJson.serializeIntegers(entity.getComfortableLeftValues());
        if (_tmpComfortableLeftValues == null) {
          stmt.B(5);
        } else {
          stmt.q(5, _tmpComfortableLeftValues);
        }
        final String _tmpThresholdRightValues = IntegerListJson.serializeIntegers(entity.getThresholdRightValues());
        if (_tmpThresholdRightValues == null) {
          stmt.B(6);
        } else {
          stmt.q(6, _tmpThresholdRightValues);
        }
        final String _tmpComfortableRightValues = IntegerListJson.serializeIntegers(entity.getComfortableRightValues());
        if (_tmpComfortableRightValues == null) {
          stmt.B(7);
        } else {
          stmt.q(7, _tmpComfortableRightValues);
        }
        final String _tmpFrequencyList = IntegerListJson.serializeIntegers(entity.getFrequencyList());
        if (_tmpFrequencyList == null) {
          stmt.B(8);
        } else {
          stmt.q(8, _tmpFrequencyList);
        }
      }
    };
    this.deletionAdapter = new f_2<PreparedBrararen>(database) {
      @Override
      public String d() {
        return "DELETE FROM `PreparedBrararen` WHERE `id` = ?";
      }

      @Override
      public void g(k_2 stmt, PreparedBrararen entity) {
        if (entity.getId() == null) {
          stmt.B(1);
        } else {
          stmt.q(1, entity.getId());
        }
      }
    };
    this.updateAdapter = new f_2<PreparedBrararen>(database) {
      @Override
      public String d() {
        // id is written to itself and also matched by placeholder 9, so an update never changes a
        // row's id. An id with no row changes nothing.
        return "UPDATE OR ABORT `PreparedBrararen` SET `id` = ?,`isApply` = ?,`headsetType` = ?,`thresholdLeftValues` = ?,`comfortableLeftValues` = ?,`thresholdRightValues` = ?,`comfortableRightValues` = ?,`frequencyList` = ? WHERE `id` = ?";
      }

      @Override
      public void g(k_2 stmt, PreparedBrararen entity) {
        if (entity.getId() == null) {
          stmt.B(1);
        } else {
          stmt.q(1, entity.getId());
        }
        final int tmp = entity.isApply() ? 1 : 0;
        stmt.W(2, tmp);
        if(entity.getHeadsetType() != null) {        
          stmt.W(3, entity.getHeadsetType());
        } else {
          stmt.B(3);
        }
        final String _tmpThresholdLeftValues = IntegerListJson.serializeIntegers(entity.getThresholdLeftValues());
        if (_tmpThresholdLeftValues == null) {
          stmt.B(4);
        } else {
          stmt.q(4, _tmpThresholdLeftValues);
        }
        final String _tmpComfortableLeftValues = IntegerListJson.serializeIntegers(entity.getComfortableLeftValues());
        if (_tmpComfortableLeftValues == null) {
          stmt.B(5);
        } else {
          stmt.q(5, _tmpComfortableLeftValues);
        }
        final String _tmpThresholdRightValues = IntegerListJson.serializeIntegers(entity.getThresholdRightValues());
        if (_tmpThresholdRightValues == null) {
          stmt.B(6);
        } else {
          stmt.q(6, _tmpThresholdRightValues);
        }
        final String _tmpComfortableRightValues = IntegerListJson.serializeIntegers(entity.getComfortableRightValues());
        if (_tmpComfortableRightValues == null) {
          stmt.B(7);
        } else {
          stmt.q(7, _tmpComfortableRightValues);
        }
        final String _tmpFrequencyList = IntegerListJson.serializeIntegers(entity.getFrequencyList());
        if (_tmpFrequencyList == null) {
          stmt.B(8);
        } else {
          stmt.q(8, _tmpFrequencyList);
        }
        // Placeholder 9 is the WHERE value. A null id matches no row, because SQL = is never true
        // against NULL.
        if (entity.getId() == null) {
          stmt.B(9);
        } else {
          stmt.q(9, entity.getId());
        }
      }
    };
    this.deleteByIdStatement = new m_2(database) {
      @Override
      public String d() {
        return "DELETE FROM PreparedBrararen WHERE id= ?";
      }
    };
  }

  @Override
  public void deleteById(String id) {
    database.d();
    // _stmt comes from deleteByIdStatement and is passed back to it in the finally block, whether
    // or not the delete succeeds.
    final k_2 _stmt = deleteByIdStatement.a();
    int _argIndex = 1;
    // A null id matches no row, so nothing is deleted. An unknown id likewise deletes nothing.
    if (id == null) {
      _stmt.B(_argIndex);
    } else {
      _stmt.q(_argIndex, id);
    }
    database.e();
    try {
      _stmt.w();
      database.C();
    } finally {
      database.i();
      deleteByIdStatement.f(_stmt);
    }
  }

  @Override
  public void insert(PreparedBrararen brararen) {
    database.d();
    database.e();
    try {
      insertionAdapter.i(brararen);
      database.C();
    } finally {
      database.i();
    }
  }

  @Override
  public void update(PreparedBrararen brararen) {
    database.d();
    database.e();
    try {
      updateAdapter.h(brararen);
      database.C();
    } finally {
      database.i();
    }
  }

  @Override
  public LiveData<PreparedBrararen> observeById(String id) {
    final String _sql = "SELECT * FROM PreparedBrararen WHERE id= ?";
    // The id is bound once, here, so the returned LiveData always follows the id given in this
    // call.
    final l_2 _statement = l_2.H(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.B(_argIndex);
    } else {
      _statement.q(_argIndex, id);
    }
    // PreparedBrararen is the only table this query reads.
    return database.l().e(new String[]{"PreparedBrararen"}, false, new Callable<PreparedBrararen>() {
      @Override
      public PreparedBrararen call() throws Exception {
        // Each call opens a fresh cursor over the same bound statement. Only the cursor is closed
        // below, so _statement stays usable for later calls.
        final Cursor _cursor = c_2.b(database,_statement,false,null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor,"id");
          final int _cursorIndexOfIsApply = b_2.e(_cursor,"isApply");
          final int _cursorIndexOfHeadsetType = b_2.e(_cursor,"headsetType");
          final int _cursorIndexOfThresholdLeftValues = b_2.e(_cursor,"thresholdLeftValues");
          final int _cursorIndexOfComfortableLeftValues = b_2.e(_cursor,"comfortableLeftValues");
          final int _cursorIndexOfThresholdRightValues = b_2.e(_cursor,"thresholdRightValues");
          final int _cursorIndexOfComfortableRightValues = b_2.e(_cursor,"comfortableRightValues");
          final int _cursorIndexOfFrequencyList = b_2.e(_cursor,"frequencyList");
          final PreparedBrararen _result;
          // Only the first row counts. When no row has the id, the value is null.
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
            // Any nonzero stored value reads as true.
            _tmp = _cursor.getInt(_cursorIndexOfIsApply);
            _tmpIsApply = _tmp != 0;
            _result.setApply(_tmpIsApply);
            final Integer _tmpHeadsetType;
            // The NULL check comes before getInt, so a missing headset type stays null instead of
            // turning into a number.
            if (_cursor.isNull(_cursorIndexOfHeadsetType)) {
              _tmpHeadsetType = null;
            } else {
              _tmpHeadsetType = _cursor.getInt(_cursorIndexOfHeadsetType);
            }
            _result.setHeadsetType(_tmpHeadsetType);
            final List<Integer> _tmpThresholdLeftValues;
            // A NULL column passes null to deserializeIntegers, and whatever that returns becomes
            // the list.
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
        _statement.v0();
      }
    });
  }

  @Override
  public PreparedBrararen getById(String id) {
    // Same query and row mapping as observeById, but run once. The cursor is closed in finally
    // whether or not mapping throws.
    final String _sql = "SELECT * FROM PreparedBrararen WHERE id= ?";
    final l_2 _statement = l_2.H(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.B(_argIndex);
    } else {
      _statement.q(_argIndex, id);
    }
    database.d();
    Cursor _cursor = c_2.b(database,_statement,false,null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor,"id");
      final int _cursorIndexOfIsApply = b_2.e(_cursor,"isApply");
      final int _cursorIndexOfHeadsetType = b_2.e(_cursor,"headsetType");
      final int _cursorIndexOfThresholdLeftValues = b_2.e(_cursor,"thresholdLeftValues");
      final int _cursorIndexOfComfortableLeftValues = b_2.e(_cursor,"comfortableLeftValues");
      final int _cursorIndexOfThresholdRightValues = b_2.e(_cursor,"thresholdRightValues");
      final int _cursorIndexOfComfortableRightValues = b_2.e(_cursor,"comfortableRightValues");
      final int _cursorIndexOfFrequencyList = b_2.e(_cursor,"frequencyList");
      final PreparedBrararen _result;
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
        // No row with this id gives null, not an empty object.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.v0();
    }
  }

  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
