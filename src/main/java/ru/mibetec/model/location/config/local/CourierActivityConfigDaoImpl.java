/*
 * Stores and reads the courier activity config as rows of one table in a Room database. saveConfig
 * inserts with INSERT OR REPLACE, clear deletes every row, and getConfig maps the first row back
 * into a CourierActivityConfig or returns null when the table is empty. Each of the three runs
 * inside its own transaction on the calling thread. Statements and cursors are released in finally
 * blocks whether the work succeeds or throws.
 */
package ru.mibetec.model.location.config.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CourierActivityConfigDaoImpl implements CourierActivityConfigDao {
  private final RoomDatabase __db;

  // Built once with its SQL and binding; each insert binds the given config and runs the
  // statement.
  private final EntityInsertionAdapter<CourierActivityConfig> __insertionAdapterOfCourierActivityConfig;

  // Shared delete statement, acquired and released around each clear call so it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public CourierActivityConfigDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourierActivityConfig = new EntityInsertionAdapter<CourierActivityConfig>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a save whose key conflicts with an existing row overwrite that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `CourierActivityConfig` (`localId`,`paramsVersion`,`maxAllowedLocationAccuracyMeters`,`maxAllowedLocationAgeSeconds`,`locationTrackingIntervalSeconds`,`minLocationTrackingIntervalSeconds`,`sendCourierActivityIntervalSeconds`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourierActivityConfig value) {
        // A null localId is bound as SQL NULL rather than as a number.
        if (value.getLocalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getLocalId());
        }
        // Bind positions 2 to 7 follow the column order in createQuery, so changing one requires
        // changing the other.
        stmt.bindLong(2, value.getParamsVersion());
        stmt.bindLong(3, value.getMaxAllowedLocationAccuracyMeters());
        stmt.bindLong(4, value.getMaxAllowedLocationAgeSeconds());
        stmt.bindLong(5, value.getLocationTrackingIntervalSeconds());
        stmt.bindLong(6, value.getMinLocationTrackingIntervalSeconds());
        stmt.bindLong(7, value.getSendCourierActivityIntervalSeconds());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CourierActivityConfig";
        return _query;
      }
    };
  }

  @Override
  public void saveConfig(CourierActivityConfig config) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCourierActivityConfig.insert(config);
      // Without this mark endTransaction rolls the insert back, which is what happens when insert
      // throws.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins and given back in the finally block,
    // after endTransaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Deletes all rows; the affected row count is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public CourierActivityConfig getConfig() {
    final String _sql = "SELECT * FROM CourierActivityConfig";
    // The query has no bind arguments, hence the count 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Each lookup throws if its column is absent, so a table missing any of these seven names
        // fails here instead of returning wrong values.
        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
        final int _cursorIndexOfParamsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "paramsVersion");
        final int _cursorIndexOfMaxAllowedLocationAccuracyMeters = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAllowedLocationAccuracyMeters");
        final int _cursorIndexOfMaxAllowedLocationAgeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAllowedLocationAgeSeconds");
        final int _cursorIndexOfLocationTrackingIntervalSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "locationTrackingIntervalSeconds");
        final int _cursorIndexOfMinLocationTrackingIntervalSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "minLocationTrackingIntervalSeconds");
        final int _cursorIndexOfSendCourierActivityIntervalSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "sendCourierActivityIntervalSeconds");
        final CourierActivityConfig _result;
        // Only the first row is read; any further rows are ignored, and an empty table yields
        // null.
        if (_cursor.moveToFirst()) {
          final Long _tmpLocalId;
          // localId may be NULL and maps to a null Long; the other six columns are read as plain
          // longs.
          if (_cursor.isNull(_cursorIndexOfLocalId)) {
            _tmpLocalId = null;
          } else {
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
          }
          final long _tmpParamsVersion;
          _tmpParamsVersion = _cursor.getLong(_cursorIndexOfParamsVersion);
          final long _tmpMaxAllowedLocationAccuracyMeters;
          _tmpMaxAllowedLocationAccuracyMeters = _cursor.getLong(_cursorIndexOfMaxAllowedLocationAccuracyMeters);
          final long _tmpMaxAllowedLocationAgeSeconds;
          _tmpMaxAllowedLocationAgeSeconds = _cursor.getLong(_cursorIndexOfMaxAllowedLocationAgeSeconds);
          final long _tmpLocationTrackingIntervalSeconds;
          _tmpLocationTrackingIntervalSeconds = _cursor.getLong(_cursorIndexOfLocationTrackingIntervalSeconds);
          final long _tmpMinLocationTrackingIntervalSeconds;
          _tmpMinLocationTrackingIntervalSeconds = _cursor.getLong(_cursorIndexOfMinLocationTrackingIntervalSeconds);
          final long _tmpSendCourierActivityIntervalSeconds;
          _tmpSendCourierActivityIntervalSeconds = _cursor.getLong(_cursorIndexOfSendCourierActivityIntervalSeconds);
          // Constructor arguments are passed in the same order as the columns.
          _result = new CourierActivityConfig(_tmpLocalId,_tmpParamsVersion,_tmpMaxAllowedLocationAccuracyMeters,_tmpMaxAllowedLocationAgeSeconds,_tmpLocationTrackingIntervalSeconds,_tmpMinLocationTrackingIntervalSeconds,_tmpSendCourierActivityIntervalSeconds);
        } else {
          _result = null;
        }
        // Marked successful before returning so endTransaction commits; the finally blocks then
        // close the cursor, release the query and end the transaction, in that order.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
