/*
 * Stores ReportTopic rows, each with an id and a name. saveTopics writes a list with INSERT OR
 * REPLACE, getTopics reads every row back as ReportTopic objects, and clear deletes them all.
 * Every method opens its own transaction on the shared RoomDatabase after asserting it is not in a
 * suspending transaction. Work commits only when setTransactionSuccessful is reached, so an
 * exception rolls it back.
 */
package com.zenberel.delivery.model.messages.topic.report.local;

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

public final class ReportTopicDao implements ReportTopicStore {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ReportTopic> insertionAdapter;

  private final SharedSQLiteStatement clearStatement;

  public ReportTopicDao(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ReportTopic>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ReportTopic` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportTopic value) {
        stmt.bindLong(1, value.getId());
        // Names may be null; a null is bound as SQL NULL and comes back as null from getString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ReportTopic";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    database.assertNotSuspendingTransaction();
    // The DELETE statement object is shared between calls, and the release in finally returns it
    // even when execution throws.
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
  public List<ReportTopic> getTopics() {
    final String _sql = "SELECT * FROM ReportTopic";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // Reading happens in a transaction that is marked successful only after every row has been
    // copied into the list.
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        // The list is sized from the cursor's row count, and an empty table gives an empty list,
        // never null.
        final List<ReportTopic> _result = new ArrayList<ReportTopic>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final ReportTopic _item;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _item = new ReportTopic(_tmpId,_tmpName);
          _result.add(_item);
        }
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
  public void saveTopics(List<ReportTopic> topics) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // An empty list inserts nothing but still commits, and if any row fails, no row of the list
      // is kept.
      insertionAdapter.insert(topics);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
