package brararen.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.f_2;
import app.database.g_2;
import app.database.l_2;
import t0.b_2;
import t0.c_2;
import app.sqlite.k_2;

/**
 * Stores one row per device in JaldeVanDeviceEntity. Every WHERE clause matches on btAddress, and
 * isBle is kept as the integer 1 or 0.
 */
public final class JaldeVanDeviceDaoImpl implements PresetDao {
  private final RoomDatabase database;

  private final g_2<JaldeVanDeviceEntity> insertionAdapter;

  private final f_2<JaldeVanDeviceEntity> deletionAdapter;

  private final f_2<JaldeVanDeviceEntity> updateAdapter;

  public JaldeVanDeviceDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new g_2<JaldeVanDeviceEntity>(database) {
      @Override
      public String d() {
        // A row with a conflicting key is replaced rather than rejected, so inserting an address
        // that is already stored overwrites its isBle.
        return "INSERT OR REPLACE INTO `JaldeVanDeviceEntity` (`btAddress`,`isBle`) VALUES (?,?)";
      }

      @Override
      public void g(k_2 stmt, JaldeVanDeviceEntity entity) {
        if (entity.getBtAddress() == null) {
          stmt.B(1);
        } else {
          stmt.q(1, entity.getBtAddress());
        }
        // true is stored as 1 and false as 0. The readers below treat any nonzero value as true.
        final int tmp = entity.isBle() ? 1 : 0;
        stmt.W(2, tmp);
      }
    };
    this.deletionAdapter = new f_2<JaldeVanDeviceEntity>(database) {
      @Override
      public String d() {
        return "DELETE FROM `JaldeVanDeviceEntity` WHERE `btAddress` = ?";
      }

      @Override
      public void g(k_2 stmt, JaldeVanDeviceEntity entity) {
        if (entity.getBtAddress() == null) {
          stmt.B(1);
        } else {
          stmt.q(1, entity.getBtAddress());
        }
      }
    };
    this.updateAdapter = new f_2<JaldeVanDeviceEntity>(database) {
      @Override
      public String d() {
        // The address is both written and matched, so this update can change isBle but never moves
        // a row to a new address. If no row has the address, nothing changes.
        return "UPDATE OR ABORT `JaldeVanDeviceEntity` SET `btAddress` = ?,`isBle` = ? WHERE `btAddress` = ?";
      }

      @Override
      public void g(k_2 stmt, JaldeVanDeviceEntity entity) {
        if (entity.getBtAddress() == null) {
          stmt.B(1);
        } else {
          stmt.q(1, entity.getBtAddress());
        }
        final int tmp = entity.isBle() ? 1 : 0;
        stmt.W(2, tmp);
        // Placeholder 3 is the WHERE value. A null address matches no row, because SQL = is never
        // true against NULL.
        if (entity.getBtAddress() == null) {
          stmt.B(3);
        } else {
          stmt.q(3, entity.getBtAddress());
        }
      }
    };
  }

  @Override
  public List<JaldeVanDeviceEntity> getAll() {
    final String sql = "SELECT * FROM JaldeVanDeviceEntity";
    final l_2 statement = l_2.H(sql, 0);
    database.d();
    Cursor cursor = c_2.b(database,statement,false,null);
    try {
      final int btAddressId = b_2.e(cursor, "btAddress");
      final int isBleId = b_2.e(cursor, "isBle");
      // An empty table yields an empty list, never null.
      final List<JaldeVanDeviceEntity> result = new ArrayList<JaldeVanDeviceEntity>(cursor.getCount());
      while (cursor.moveToNext()) {
        final JaldeVanDeviceEntity _item;
        final String _tmpBtAddress;
        if (cursor.isNull(btAddressId)) {
          _tmpBtAddress = null;
        } else {
          _tmpBtAddress = cursor.getString(btAddressId);
        }
        // The constructor takes only the address, so isBle is filled in afterwards.
        _item = new JaldeVanDeviceEntity(_tmpBtAddress);
        final boolean _tmpIsBle;
        final int _tmp;
        _tmp = cursor.getInt(isBleId);
        _tmpIsBle = _tmp != 0;
        _item.setBle(_tmpIsBle);
        result.add(_item);
      }
      return result;
    } finally {
      cursor.close();
      statement.v0();
    }
  }

  @Override
  public JaldeVanDeviceEntity findByName(String btAddress) {
    // A null btAddress matches nothing in this query, so the result is then null.
    final String sql = "SELECT * FROM JaldeVanDeviceEntity WHERE btAddress= ?";
    final l_2 statement = l_2.H(sql, 1);
    if (btAddress == null) {
      statement.B(1);
    } else {
      statement.q(1, btAddress);
    }
    database.d();
    Cursor cursor = c_2.b(database,statement,false,null);
    try {
      final int btAddressId = b_2.e(cursor, "btAddress");
      final int isBleId = b_2.e(cursor, "isBle");
      final JaldeVanDeviceEntity _result;
      // Only the first matching row is read, and no match returns null.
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
      statement.v0();
    }
  }

  @Override
  public void update(JaldeVanDeviceEntity entity) {
    database.d();
    database.e();
    try {
      updateAdapter.h(entity);
      database.C();
    } finally {
      database.i();
    }
  }

  @Override
  public void insert(JaldeVanDeviceEntity model) {
    database.d();
    database.e();
    try {
      insertionAdapter.i(model);
      database.C();
    } finally {
      database.i();
    }
  }

  /**
   * Both columns map directly to String and boolean, so no converter classes are listed.
   */
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
