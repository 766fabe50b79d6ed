/*
 * Room data access for the Announcement table: inserts rows replacing any that conflict on a key,
 * deletes every row, and reads either all rows or one by id. createdDate is converted between
 * DateTime and a long timestamp by a shared TimestampConverter on both writes and reads. Writes
 * and the full read each run inside a database transaction that commits only if every step
 * finishes. The single-row lookup runs without a transaction.
 */
package com.zenberel.delivery.model.announcements.local;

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

public final class AnnouncementDaoImpl implements AnnouncementDao {
  private final RoomDatabase database;

  /**
   * Converts DateTime to a timestamp for binding and back when reading rows.
   */
  private final TimestampConverter dateConverter = new TimestampConverter();

  private final EntityInsertionAdapter<Announcement> insertionAdapter;

  private final SharedSQLiteStatement deletionAdapter;

  public AnnouncementDaoImpl(RoomDatabase database) {
    this.database = database;
    // Columns are bound in the order id, text, createdDate, matching the placeholders in
    // createQuery.
    this.insertionAdapter = new EntityInsertionAdapter<Announcement>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Announcement` (`id`,`text`,`createdDate`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Announcement value) {
        stmt.bindLong(1, value.getId());
        // A null text is bound as SQL NULL because bindString does not accept null.
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        stmt.bindLong(3, dateConverter.toTimestamp(value.getCreatedDate()));
      }
    };
    // A single prepared statement shared across calls; acquire and release hand it out so it is
    // not rebuilt each time.
    this.deletionAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM Announcement";
      }
    };
  }

  @Override
  public void insertAll(List<Announcement> announcements) {
    // Room throws here if the call is made from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any row rolls back every row
      // from this call. An empty list commits nothing.
      insertionAdapter.insert(announcements);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void clear() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the adapter even if the delete throws.
    final SupportSQLiteStatement _stmt = deletionAdapter.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deletionAdapter.release(_stmt);
    }
  }

  @Override
  public List<Announcement> getAll() {
    final String _sql = "SELECT * FROM Announcement";
    // The query takes no arguments; the pooled statement is released in the inner finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // The transaction gives the read a consistent view of the table while all rows are copied out.
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        // Column indexes are looked up by name once per query; a missing column throws instead of
        // reading the wrong field.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
        // Presized to the row count; an empty table yields an empty list, not null.
        final List<Announcement> _result = new ArrayList<Announcement>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Announcement _item;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpText;
          _tmpText = _cursor.getString(_cursorIndexOfText);
          final DateTime _tmpCreatedDate;
          final long _tmp;
          _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
          _tmpCreatedDate = dateConverter.toDateTime(_tmp);
          _item = new Announcement(_tmpId,_tmpText,_tmpCreatedDate);
          _result.add(_item);
        }
        // The transaction is marked successful only after every row has been read.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Announcement findById(long id) {
    final String _sql = "SELECT * FROM Announcement WHERE id = ?";
    // One bound argument, at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    Announcement _result = null;
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      // Only the first row is read; if nothing matches, null is returned.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final DateTime _tmpCreatedDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
        _tmpCreatedDate = dateConverter.toDateTime(_tmp);
        _result = new Announcement(_tmpId,_tmpText,_tmpCreatedDate);
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }
}
