/*
 * Persists device records through Room. Three statement adapters are built once in the constructor
 * and turn an entity into bound SQL for insert, delete and update, and each write method runs its
 * adapter inside its own transaction. Reads take a pooled query, map each cursor row into a new
 * JaldeVanDeviceEntity through its constructor and setBle, then close the cursor and release the
 * query. The RoomDatabase passed in is shared by every adapter and method.
 */
package brararen.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Stores one row per device in JaldeVanDeviceEntity. Every WHERE clause matches on btAddress, and
 * isBle is kept as the integer 1 or 0.
 */
public final class JaldeVanDeviceDaoImpl implements PresetDao {
  private final RoomDatabase database;

  /**
   * Compiled once per database; INSERT OR REPLACE makes a row that clashes on a unique key replace
   * the old one instead of failing.
   */
  private final EntityInsertionAdapter<JaldeVanDeviceEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<JaldeVanDeviceEntity> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<JaldeVanDeviceEntity> updateAdapter;

  public JaldeVanDeviceDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<JaldeVanDeviceEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `JaldeVanDeviceEntity` (`btAddress`,`isBle`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JaldeVanDeviceEntity entity) {
        if (entity.getBtAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getBtAddress());
        }
        // true binds 1 and false binds 0; reads turn any non-zero value back into true.
        final int tmp = entity.isBle() ? 1 : 0;
        stmt.bindLong(2, tmp);
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<JaldeVanDeviceEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `JaldeVanDeviceEntity` WHERE `btAddress` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JaldeVanDeviceEntity entity) {
        if (entity.getBtAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getBtAddress());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<JaldeVanDeviceEntity>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, which skips setTransactionSuccessful in
        // update so the change is rolled back.
        return "UPDATE OR ABORT `JaldeVanDeviceEntity` SET `btAddress` = ?,`isBle` = ? WHERE `btAddress` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JaldeVanDeviceEntity entity) {
        if (entity.getBtAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getBtAddress());
        }
        final int tmp = entity.isBle() ? 1 : 0;
        stmt.bindLong(2, tmp);
        // Parameter 3 feeds the WHERE clause and reuses the address bound at position 1, so an
        // update can change isBle but never moves a row to another address.
        if (entity.getBtAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getBtAddress());
        }
      }
    };
  }

  @Override
  public List<JaldeVanDeviceEntity> getAll() {
    final String sql = "SELECT * FROM JaldeVanDeviceEntity";
    // Takes zero arguments; the query object comes from Room's shared pool and is handed back in
    // the finally block.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database,statement,false,null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter; a missing
      // column throws before any row is read.
      final int btAddressId = CursorUtil.getColumnIndexOrThrow(cursor, "btAddress");
      final int isBleId = CursorUtil.getColumnIndexOrThrow(cursor, "isBle");
      // Presized to the row count; an empty table gives an empty list, not null.
      final List<JaldeVanDeviceEntity> result = new ArrayList<JaldeVanDeviceEntity>(cursor.getCount());
      while (cursor.moveToNext()) {
        final JaldeVanDeviceEntity _item;
        final String _tmpBtAddress;
        if (cursor.isNull(btAddressId)) {
          _tmpBtAddress = null;
        } else {
          _tmpBtAddress = cursor.getString(btAddressId);
        }
        _item = new JaldeVanDeviceEntity(_tmpBtAddress);
        final boolean _tmpIsBle;
        final int _tmp;
        _tmp = cursor.getInt(isBleId);
        // Any non-zero integer, e.g. 2, reads as true.
        _tmpIsBle = _tmp != 0;
        _item.setBle(_tmpIsBle);
        result.add(_item);
      }
      return result;
    } finally {
      // Both steps run even when mapping throws, so the cursor is closed and the query goes back
      // to the pool.
      cursor.close();
      statement.release();
    }
  }

  @Override
  public JaldeVanDeviceEntity findByName(String btAddress) {
    final String sql = "SELECT * FROM JaldeVanDeviceEntity WHERE btAddress= ?";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
    // A null address binds NULL, and btAddress = NULL is never true in SQL, so findByName(null)
    // returns null.
    if (btAddress == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, btAddress);
    }
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database,statement,false,null);
    try {
      final int btAddressId = CursorUtil.getColumnIndexOrThrow(cursor, "btAddress");
      final int isBleId = CursorUtil.getColumnIndexOrThrow(cursor, "isBle");
      final JaldeVanDeviceEntity _result;
      // Only the first matching row is mapped; no match returns null.
      if(cursor.moveToFirst()) {
        final String _tmpBtAddress;
        if (cursor.isNull(btAddressId)) {
          _tmpBtAddress = null;
        } else {
          _tmpBtAddress = cursor.getString(btAddressId);
        }
        _result = new JaldeVanDeviceEntity(_tmpBtAddress);
        final boolean _tmpIsBle;
        final int _tmp;
        _tmp = cursor.getInt(isBleId);
        _tmpIsBle = _tmp != 0;
        _result.setBle(_tmpIsBle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  @Override
  public void update(JaldeVanDeviceEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The count of changed rows is dropped, so updating an address that is not stored does
      // nothing and raises no error.
      updateAdapter.handle(entity);
      // Skipped when handle throws, in which case endTransaction rolls the update back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(JaldeVanDeviceEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Only the address of the passed entity is bound; its isBle plays no part in which row is
      // removed.
      deletionAdapter.handle(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(JaldeVanDeviceEntity model) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction discards the row.
      insertionAdapter.insert(model);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns no converter classes because both columns map directly to a string and an integer.
   */
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
