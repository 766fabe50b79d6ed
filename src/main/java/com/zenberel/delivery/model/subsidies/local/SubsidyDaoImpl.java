/*
 * Keeps GovernmentSubsidy rows in SQLite through Room. An insertion adapter writes id, title and
 * isActive, a shared DELETE statement empties the table, and getAll maps every row back into
 * GovernmentSubsidy objects. Each of the three operations opens and ends its own transaction on
 * the given database, after asserting it is not inside a suspending transaction.
 */
package com.zenberel.delivery.model.subsidies.local;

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

public final class SubsidyDaoImpl implements GovernmentSubsidyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GovernmentSubsidy> __insertionAdapterOfGovernmentSubsidy;

  /**
   * One compiled DELETE statement reused across clear calls through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public SubsidyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGovernmentSubsidy = new EntityInsertionAdapter<GovernmentSubsidy>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row whose key already exists overwrite the old one instead of
        // failing.
        return "INSERT OR REPLACE INTO `GovernmentSubsidy` (`id`,`title`,`isActive`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GovernmentSubsidy value) {
        stmt.bindLong(1, value.getId());
        // A null title is stored as SQL NULL, and getAll reads it back as null.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0; getAll treats any nonzero value as true.
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GovernmentSubsidy";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement returns to its pool even if the delete throws.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void replaceAll(List<GovernmentSubsidy> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGovernmentSubsidy.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GovernmentSubsidy> getAll() {
    final String _sql = "SELECT * FROM GovernmentSubsidy";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
        // Sized from the cursor's row count to avoid regrowth; an empty table returns an empty
        // list, never null.
        final List<GovernmentSubsidy> _result = new ArrayList<GovernmentSubsidy>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final GovernmentSubsidy _item;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final boolean _tmpIsActive;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsActive);
          _tmpIsActive = _tmp != 0;
          _item = new GovernmentSubsidy(_tmpId,_tmpTitle,_tmpIsActive);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // The transaction ends only after the cursor is closed and the query released.
      __db.endTransaction();
    }
  }
}
