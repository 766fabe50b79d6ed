/*
 * Room data access for the user_locations table. insert writes one location and lets an id of 0
 * become NULL. deleteAll removes rows by id inside one transaction. getAll returns a Single that
 * runs the query on each subscription and maps every row to a UserLocation.
 */
package com.zenberel.delivery.model.location;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserLocationDaoImpl implements UserLocationDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<UserLocation> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<UserLocation> deletionAdapter;

  public UserLocationDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<UserLocation>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of an id of 0. OR ABORT makes a conflicting row throw,
        // and the caller's transaction then rolls back.
        return "INSERT OR ABORT INTO `user_locations` (`id`,`lat`,`lon`,`alt`,`accuracy`,`activeSsid`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserLocation value) {
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getLat());
        stmt.bindDouble(3, value.getLon());
        stmt.bindDouble(4, value.getAlt());
        stmt.bindDouble(5, value.getAccuracy());
        // A missing SSID is stored as SQL NULL.
        if (value.getActiveSsid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getActiveSsid());
        }
        stmt.bindLong(7, value.getTime());
      }
    };
    // Rows are matched only by id; the other fields of the passed object are ignored.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<UserLocation>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_locations` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserLocation value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(UserLocation users) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(users);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<UserLocation> userLocations) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Runs the delete once per element in the single transaction, so either all the listed rows
      // go or none do; ids with no row are skipped without error.
      deletionAdapter.handleMultiple(userLocations);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single<List<UserLocation>> getAll() {
    final String _sql = "SELECT * FROM user_locations";
    // The statement is acquired once, when getAll is called, and reused by every subscription; it
    // is released only when the Callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs when the Single is subscribed, not when getAll is called, so each subscriber
    // sees the rows present at that moment.
    return RxRoom.createSingle(new Callable<List<UserLocation>>() {
      @Override
      public List<UserLocation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "alt");
          final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
          final int _cursorIndexOfWifiSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "activeSsid");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          // Presized to the row count; an empty table produces an empty list.
          final List<UserLocation> _result = new ArrayList<UserLocation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserLocation _item;
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfId);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final double _tmpAltitude;
            _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
            final float _tmpAccuracy;
            // Accuracy is read back as a float, although insert binds it with bindDouble.
            _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
            final String _tmpWifiSsid;
            _tmpWifiSsid = _cursor.getString(_cursorIndexOfWifiSsid);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new UserLocation(_tmpLocalId,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpAccuracy,_tmpWifiSsid,_tmpTimestamp);
            _result.add(_item);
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
}
