/*
 * Room-backed implementation of PaidWaitingItemsStore that keeps PaidWaitingInterruption records
 * in a table with an id column and a timestamp column. Timestamps are stored as strings:
 * formatDateTime converts them on write and parseDateTime converts them on read. getItems reads
 * every row, setItems upserts a list in one transaction, clearItems empties the table, and
 * replaceItems runs the interface's default replaceItems inside one transaction. A single
 * RoomDatabase is used by every method.
 */
package com.zenberel.delivery.model.order.waiting;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.room.converter.DateTimeConverter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public final class PaidWaitingInterruptionDao implements PaidWaitingItemsStore {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every setItems call, so the insert SQL is
   * prepared only once.
   */
  private final EntityInsertionAdapter<PaidWaitingInterruption> __insertionAdapterOfPaidWaitingInterruption;

  /**
   * One converter is shared by bind and getItems, so the write format and the read format always
   * match.
   */
  private final DateTimeConverter timeConverter = new DateTimeConverter();

  /**
   * Shared statement that clearItems acquires before use and must release afterwards, so the
   * prepared DELETE can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteItems;

  public PaidWaitingInterruptionDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaidWaitingInterruption = new EntityInsertionAdapter<PaidWaitingInterruption>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that violates a uniqueness constraint is deleted and the new row
        // is written in its place, so inserting a duplicate does not throw.
        return "INSERT OR REPLACE INTO `PaidWaitingInterruption` (`id`,`timestamp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaidWaitingInterruption value) {
        // SQLite bind indexes start at 1 and follow the column order in the INSERT, with id first
        // and timestamp second.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // A null string from the converter is stored as SQL NULL instead of being passed to
        // bindString.
        final String _tmp = timeConverter.formatDateTime(value.getTimestamp());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from PaidWaitingInterruption";
        return _query;
      }
    };
  }

  @Override
  public List<PaidWaitingInterruption> getItems() {
    final String _sql = "SELECT * from PaidWaitingInterruption";
    // The query takes no arguments, hence 0. The statement is pooled and must be released, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // maybeCopy is false, so the live cursor is returned, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. If a column is missing, this
      // throws and no rows are read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // The list is sized to the row count. An empty table yields an empty list, never null.
      final List<PaidWaitingInterruption> _result = new ArrayList<PaidWaitingInterruption>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTimestamp);
        final DateTime _tmpTimestamp;
        // The raw string, which may be NULL from the column, goes straight to the converter for
        // parsing.
        _tmpTimestamp = timeConverter.parseDateTime(_tmp);
        final PaidWaitingInterruption _item;
        _item = new PaidWaitingInterruption(_tmpId,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both resources are freed even when parsing a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void setItems(List<PaidWaitingInterruption> items) {
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction, so either every row commits or, if one insert
    // throws, none do. An empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaidWaitingInterruption.insert(items);
      // Without this call, endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceItems(List<PaidWaitingInterruption> items) {
    __db.beginTransaction();
    try {
      // Delegates to the interface's default implementation inside this transaction.
      PaidWaitingItemsStore.DefaultImpls.replaceItems(PaidWaitingInterruptionDao.this, items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearItems() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after the
    // transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItems.acquire();
    __db.beginTransaction();
    try {
      // There is no WHERE clause, so every row is removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteItems.release(_stmt);
    }
  }
}
