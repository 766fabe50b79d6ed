/*
 * Stores MessageTopic rows (id, isOrderRelated, name) in the MessageTopic table. insertAll writes
 * a list with INSERT OR REPLACE, so a row that conflicts on a unique key is replaced rather than
 * failing; clear deletes every row; getAll reads them all back into new MessageTopic objects. Each
 * method runs in its own transaction on the shared RoomDatabase and first asserts it is not inside
 * a suspending transaction.
 */
package com.zenberel.delivery.model.messages.topic.message.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class MessageTopicDao2 implements MessageTopicDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<MessageTopic> insertionAdapter;

  private final SharedSQLiteStatement clearStatement;

  public MessageTopicDao2(RoomDatabase database) {
    this.database = database;
    // The adapter binds each topic to the three placeholders in the column order of the INSERT.
    this.insertionAdapter = new EntityInsertionAdapter<MessageTopic>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MessageTopic` (`id`,`isOrderRelated`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageTopic value) {
        stmt.bindLong(1, value.getId());
        // SQLite has no boolean type, so isOrderRelated is stored as 1 or 0 and read back as true
        // for any nonzero value.
        stmt.bindLong(2, value.isOrderRelated() ? 1L : 0L);
        // A null name is stored as SQL NULL through bindNull instead of being passed to
        // bindString.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MessageTopic";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it is
    // handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = clearStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearStatement.release(_stmt);
    }
  }

  @Override
  public void insertAll(List<MessageTopic> messageTopics) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(messageTopics);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<MessageTopic> getAll() {
    final String _sql = "SELECT * FROM MessageTopic";
    // The query has no placeholders, so it is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        // Column indexes are looked up by name once before the loop, and getColumnIndexOrThrow
        // fails if a column is missing.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfIsOrderRelated = CursorUtil.getColumnIndexOrThrow(_cursor, "isOrderRelated");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final List<MessageTopic> _result = new ArrayList<MessageTopic>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final MessageTopic _item;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final boolean _tmpIsOrderRelated;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsOrderRelated);
          _tmpIsOrderRelated = _tmp != 0;
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _item = new MessageTopic(_tmpId,_tmpIsOrderRelated,_tmpName);
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and query are released in the inner finally, before the transaction ends,
        // even if reading a row throws.
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }
}
