/*
 * Stores and reads ScreenNotification rows in a Room SQLite table and converts fields on the way.
 * received goes through TimestampConverter to a Long, displayed to 0 or 1, and screen, execution
 * and priority through their converters to strings. Insert, the mark-all-displayed update and the
 * age-based delete each run in a database transaction that commits only if the statement completes
 * without throwing. Reads go through pooled RoomSQLiteQuery objects released in finally. getById
 * and getLatest map a cursor row with identical code and return null when no row matches.
 */
package com.zenberel.delivery.notifications.action_push.local;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.room.converter.TimestampConverter;

import org.joda.time.DateTime;

/**
 * Room implementation of {@link ScreenNotificationDao}.
 */
public final class ScreenNotificationDaoImpl implements ScreenNotificationDao {
  /**
   * The same converter handles writing, reading and the age cutoff, so received values and the
   * cutoff are compared in one unit.
   */
  private final TimestampConverter dateConverter = new TimestampConverter();

  private final ScreenTypeConverter screenTypeConverter = new ScreenTypeConverter();

  private final ExecutionTypeConverter executionTypeConverter = new ExecutionTypeConverter();

  private final ProcessingPriorityConverter priorityConverter =
      new ProcessingPriorityConverter();

  private final RoomDatabase database;

  private final EntityInsertionAdapter<ScreenNotification> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<ScreenNotification> deleteAdapter;

  private final SharedSQLiteStatement deleteReceivedStatement;

  private final SharedSQLiteStatement markDisplayedStatement;

  public ScreenNotificationDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<ScreenNotification>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, and for an integer primary key that makes SQLite
        // pick a new id. Any other id is written as given, and OR REPLACE overwrites a row that
        // conflicts with it under a unique constraint.
        return "INSERT OR REPLACE INTO `ScreenNotification` (`id`,`received`,`displayed`,`screen`,`execution`,`priority`,`parametersString`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ScreenNotification entity) {
        // Placeholder indexes 1 to 7 follow the column list in createQuery; changing one side
        // without the other writes values into the wrong columns.
        statement.bindLong(1, entity.getId());
        Long _tmp = dateConverter.toTimestamp(entity.getReceived());
        statement.bindLong(2, _tmp);
        // true is stored as 1 and false as 0. This matches the displayed = 0 filter in getLatest
        // and the displayed = 1 update.
        final int _tmp_1 = entity.getDisplayed() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        final String _tmp_2 = screenTypeConverter.serialize(entity.getScreen());
        // When a converter returns null, the column gets SQL NULL instead of bindString being
        // called with null.
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_2);
        }
        final String _tmp_3 = executionTypeConverter.serialize(entity.getExecution());
        if (_tmp_3 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_3);
        }
        final String _tmp_4 = priorityConverter.serialize(entity.getPriority());
        if (_tmp_4 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_4);
        }
        if (entity.getParametersString() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getParametersString());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ScreenNotification>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ScreenNotification` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ScreenNotification entity) {
        // Only the id is bound, so the other fields of the passed entity play no part in which row
        // is deleted.
        statement.bindLong(1, entity.getId());
      }
    };
    this.deleteReceivedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The comparison is strictly less-than, so a row whose received equals the cutoff
        // survives. Example: a cutoff of 1000 removes a row at 999 and keeps rows at 1000 and
        // later.
        final String _query = "DELETE FROM ScreenNotification WHERE received < ?";
        return _query;
      }
    };
    this.markDisplayedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is flagged, including rows already displayed.
        final String _query = "UPDATE ScreenNotification SET displayed = 1";
        return _query;
      }
    };
  }

  @Override
  public ScreenNotification getById(long id) {
    final String _sql = "SELECT * FROM ScreenNotification WHERE id = ?";
    // Takes a pooled query with one bind slot; the finally block returns it to the pool after
    // closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Room throws here if a suspending transaction is in progress, because this blocking query
    // runs outside it.
    database.assertNotSuspendingTransaction();
    // false asks for no in-memory copy of the cursor, and null means there is no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name before reading, and the lookup throws if a column
      // is missing. A schema mismatch therefore fails at once instead of reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
      final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
      final int _cursorIndexOfScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "screen");
      final int _cursorIndexOfExecution = CursorUtil.getColumnIndexOrThrow(_cursor, "execution");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfParametersString = CursorUtil.getColumnIndexOrThrow(_cursor, "parametersString");
      final ScreenNotification _result;
      // Only the first row is read; an empty result gives null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final DateTime _tmpReceived;
        final Long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfReceived);
        _tmpReceived = dateConverter.toDateTime(_tmp);
        final boolean _tmpDisplayed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDisplayed);
        // Any nonzero stored value counts as displayed.
        _tmpDisplayed = _tmp_1 != 0;
        final ScreenType _tmpScreen;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfScreen);
        _tmpScreen = screenTypeConverter.deserialize(_tmp_2);
        final ExecutionType _tmpExecution;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfExecution);
        _tmpExecution = executionTypeConverter.deserialize(_tmp_3);
        final ProcessingPriority _tmpPriority;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfPriority);
        _tmpPriority = priorityConverter.deserialize(_tmp_4);
        final String _tmpParametersString;
        _tmpParametersString = _cursor.getString(_cursorIndexOfParametersString);
        _result = new ScreenNotification(_tmpId,_tmpReceived,_tmpDisplayed,_tmpScreen,_tmpExecution,_tmpPriority,_tmpParametersString);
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
  public long insert(ScreenNotification notification) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted row, so an entity passed with id 0
      // comes back with its generated id.
      long _result = insertAdapter.insertAndReturnId(notification);
      // If the insert throws, this line is skipped and endTransaction in finally rolls the
      // transaction back.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public ScreenNotification getLatest() {
    // Picks the newest undisplayed row whose stored priority string is not 'DEFAULT'. Rows with a
    // NULL priority also drop out, because NULL != 'DEFAULT' is not true in SQL. Example:
    // undisplayed rows received at 100 with another priority and at 200 with 'DEFAULT' yield the
    // row at 100.
    final String _sql = "SELECT * FROM ScreenNotification WHERE displayed = 0 AND priority != 'DEFAULT' ORDER BY received DESC LIMIT 1";
    // The query has no arguments, so the pooled query is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
      final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
      final int _cursorIndexOfScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "screen");
      final int _cursorIndexOfExecution = CursorUtil.getColumnIndexOrThrow(_cursor, "execution");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfParametersString = CursorUtil.getColumnIndexOrThrow(_cursor, "parametersString");
      final ScreenNotification _result;
      // This mapping repeats getById line for line, so a change to the entity's columns must be
      // made in both.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final DateTime _tmpReceived;
        final Long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfReceived);
        _tmpReceived = dateConverter.toDateTime(_tmp);
        final boolean _tmpDisplayed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDisplayed);
        _tmpDisplayed = _tmp_1 != 0;
        final ScreenType _tmpScreen;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfScreen);
        _tmpScreen = screenTypeConverter.deserialize(_tmp_2);
        final ExecutionType _tmpExecution;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfExecution);
        _tmpExecution = executionTypeConverter.deserialize(_tmp_3);
        final ProcessingPriority _tmpPriority;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfPriority);
        _tmpPriority = priorityConverter.deserialize(_tmp_4);
        final String _tmpParametersString;
        _tmpParametersString = _cursor.getString(_cursorIndexOfParametersString);
        _result = new ScreenNotification(_tmpId,_tmpReceived,_tmpDisplayed,_tmpScreen,_tmpExecution,_tmpPriority,_tmpParametersString);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Marks every stored notification as displayed.
  @Override
  public void clear() {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released after endTransaction.
    // It goes back for reuse whether or not the update throws.
    final SupportSQLiteStatement _stmt = markDisplayedStatement.acquire();
    database.beginTransaction();
    try {
      // Once every row has displayed = 1, getLatest returns null until a new undisplayed row is
      // inserted.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      markDisplayedStatement.release(_stmt);
    }
  }

  @Override
  public void deleteReceivedBefore(DateTime time) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteReceivedStatement.acquire();
    int _argIndex = 1;
    final Long _tmp;
    // The cutoff goes through the same converter as the stored received values before it is bound
    // to the single placeholder.
    _tmp = dateConverter.toTimestamp(time);
    _stmt.bindLong(_argIndex, _tmp);
    database.beginTransaction();
    try {
      // Removes every row older than the cutoff in one statement; if no row matches, it deletes
      // nothing and still commits.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteReceivedStatement.release(_stmt);
    }
  }
}
