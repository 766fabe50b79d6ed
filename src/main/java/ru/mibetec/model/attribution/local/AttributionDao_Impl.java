/*
 * Stores and reads Attribution rows in one SQLite table through Room. insert writes a row,
 * findBySource reads the row for one AttributionSource, and getAll reads every row. Both converter
 * fields are shared by writes and reads: AttributionSource is stored as text and the DateTime
 * install time as a long. Reads reverse those conversions, so a lookup key is built the same way a
 * stored key was. Every query runs on the calling thread and frees its cursor and statement before
 * returning.
 */
package ru.mibetec.model.attribution.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.room.converter.TimestampConverter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public final class AttributionDao_Impl implements AttributionDao {
  private final RoomDatabase __db;

  /**
   * Binds one Attribution into the four placeholders in column order: source, mediaSource,
   * campaign, installTime.
   */
  private final EntityInsertionAdapter<Attribution> __insertionAdapterOfAttribution;

  /**
   * One converter instance serves insert and both reads, so the text form used in the WHERE clause
   * matches the text that was stored.
   */
  private final AttributionSourceConverter __attributionSourceConverter = new AttributionSourceConverter();

  private final TimestampConverter __timestampConverter = new TimestampConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AttributionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttribution = new EntityInsertionAdapter<Attribution>(__db) {
      @Override
      public String createQuery() {
        // attributionSource is the table's primary key, so inserting a second row for the same
        // source replaces the first one. The table never holds two rows per source.
        return "INSERT OR REPLACE INTO `Attribution` (`attributionSource`,`mediaSource`,`campaign`,`installTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Attribution value) {
        final String _tmp = __attributionSourceConverter.sourceToString(value.getAttributionSource());
        // A null converted source is bound as SQL NULL rather than passed to bindString.
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getMediaSource() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMediaSource());
        }
        if (value.getCampaign() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCampaign());
        }
        // The install time is always bound as a number. There is no null branch for the converted
        // long.
        final long _tmp_1 = __timestampConverter.toTimestamp(value.getInstallTime());
        stmt.bindLong(4, _tmp_1);
      }
    };
    // A reusable statement that removes every row of Attribution.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Attribution";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Attribution attribution) {
    // This is Room's check that the blocking call is not made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction in the finally block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAttribution.insert(attribution);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Attribution findBySource(final AttributionSource source) {
    final String _sql = "SELECT * FROM Attribution WHERE attributionSource = ?";
    // Acquires a pooled query with one bind slot. It must be released in the finally block below
    // to return it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Converts the key the same way insert does, so that equality in SQL matches the stored text.
    final String _tmp = __attributionSourceConverter.sourceToString(source);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name, so the column order of SELECT * does not matter. A
      // missing column throws instead of reading the wrong field.
      final int _cursorIndexOfAttributionSource = CursorUtil.getColumnIndexOrThrow(_cursor, "attributionSource");
      final int _cursorIndexOfMediaSource = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaSource");
      final int _cursorIndexOfCampaign = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign");
      final int _cursorIndexOfInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "installTime");
      final Attribution _result;
      // Because attributionSource is the primary key, at most one row can match. When there is no
      // row, moveToFirst is false and the method returns null.
      if (_cursor.moveToFirst()) {
        final AttributionSource _tmpAttributionSource;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfAttributionSource);
        _tmpAttributionSource = __attributionSourceConverter.sourceFromString(_tmp_1);
        final String _tmpMediaSource;
        _tmpMediaSource = _cursor.getString(_cursorIndexOfMediaSource);
        final String _tmpCampaign;
        _tmpCampaign = _cursor.getString(_cursorIndexOfCampaign);
        final DateTime _tmpInstallTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfInstallTime);
        // Turns the stored long back into a DateTime, reversing the conversion made in bind.
        _tmpInstallTime = __timestampConverter.toDateTime(_tmp_2);
        _result = new Attribution(_tmpAttributionSource,_tmpMediaSource,_tmpCampaign,_tmpInstallTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Attribution> getAll() {
    final String _sql = "SELECT * FROM Attribution";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAttributionSource = CursorUtil.getColumnIndexOrThrow(_cursor, "attributionSource");
      final int _cursorIndexOfMediaSource = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaSource");
      final int _cursorIndexOfCampaign = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign");
      final int _cursorIndexOfInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "installTime");
      // The list is sized to the row count up front. An empty table yields an empty list, not
      // null.
      final List<Attribution> _result = new ArrayList<Attribution>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while (_cursor.moveToNext()) {
        final Attribution _item;
        final AttributionSource _tmpAttributionSource;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAttributionSource);
        _tmpAttributionSource = __attributionSourceConverter.sourceFromString(_tmp);
        final String _tmpMediaSource;
        _tmpMediaSource = _cursor.getString(_cursorIndexOfMediaSource);
        final String _tmpCampaign;
        _tmpCampaign = _cursor.getString(_cursorIndexOfCampaign);
        final DateTime _tmpInstallTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfInstallTime);
        _tmpInstallTime = __timestampConverter.toDateTime(_tmp_1);
        _item = new Attribution(_tmpAttributionSource,_tmpMediaSource,_tmpCampaign,_tmpInstallTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
