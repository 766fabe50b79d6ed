/*
 * Stores and reads help sections and help instructions in SQLite through Room, selecting rows for
 * deletion and lookup by a HelpType that the shared converter turns into a string column value.
 * Inserts go through adapters that bind each entity's fields to an INSERT OR REPLACE statement.
 * Deletes reuse shared statements that must be acquired and then released. Reads take a pooled
 * query, map each cursor row back into an entity and clean up in finally blocks. Every write runs
 * in its own transaction.
 */
package com.zenberel.delivery.model.help.local;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class HelpDaoImpl implements HelpDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HelpInstruction> __insertionAdapterOfHelpInstruction;

  private final EntityInsertionAdapter<HelpSection> __insertionAdapterOfHelpSection;

  // One converter instance serves all binds and reads, so the text written for a HelpType is the
  // same text later matched in WHERE clauses and turned back by stringToType.
  private final HelpTypeConverter __hepTypeConverter = new HelpTypeConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteInstructions;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSections;

  public HelpDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHelpInstruction = new EntityInsertionAdapter<HelpInstruction>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a unique key, such as a
        // repeated id, replaces it instead of making the insert fail.
        return "INSERT OR REPLACE INTO `HelpInstruction` (`id`,`sectionId`,`name`,`url`,`sortOrder`,`type`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HelpInstruction value) {
        stmt.bindLong(1, value.getId());
        // The null check comes first because passing a null Long to bindLong would unbox it and
        // throw a NullPointerException.
        if (value.getSectionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSectionId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        stmt.bindLong(5, value.getSortOrder());
        final String _tmp;
        // A type the converter maps to null is stored as SQL NULL in column 6.
        _tmp = __hepTypeConverter.typeToString(value.getType());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
    // Mirrors the instruction adapter over four columns, with the type string in position 4.
    this.__insertionAdapterOfHelpSection = new EntityInsertionAdapter<HelpSection>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HelpSection` (`id`,`name`,`sortOrder`,`type`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HelpSection value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getSortOrder());
        final String _tmp;
        _tmp = __hepTypeConverter.typeToString(value.getType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    // Compiled once and shared; callers must acquire it, bind the type and release it, as
    // deleteInstructions does.
    this.__preparedStmtOfDeleteInstructions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HelpInstruction WHERE type == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSections = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HelpSection WHERE type == ?";
        return _query;
      }
    };
  }

  @Override
  public void insertInstructions(List<HelpInstruction> instructions) {
    // Room fails fast here if this blocking call is made inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction: if any row throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row from this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHelpInstruction.insert(instructions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSections(List<HelpSection> sections) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHelpSection.insert(sections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteInstructions(final HelpType type) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction begins and released in finally, so it goes
    // back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInstructions.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __hepTypeConverter.typeToString(type);
    // If the converter yields null, the clause becomes type == NULL, which in SQL matches no row,
    // so nothing is deleted.
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, but it is discarded, so callers
      // cannot tell zero deletions from many.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteInstructions.release(_stmt);
    }
  }

  @Override
  public void deleteSections(final HelpType type) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, transaction and release order as deleteInstructions, against
    // HelpSection.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSections.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __hepTypeConverter.typeToString(type);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSections.release(_stmt);
    }
  }

  @Override
  public List<HelpInstruction> getInstructionsByType(final HelpType type) {
    final String _sql = "SELECT * FROM HelpInstruction WHERE type == ?";
    // Takes a pooled query with room for one argument; the release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __hepTypeConverter.typeToString(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name; a missing column throws instead of reading
      // the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Presized to the row count, so no matching rows gives an empty list, never null.
      final List<HelpInstruction> _result = new ArrayList<HelpInstruction>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpSectionId;
        // sectionId is read through isNull first so SQL NULL stays null: a row with id 7, NULL
        // sectionId and sortOrder 2 becomes HelpInstruction(7, null, name, url, 2, type).
        if (_cursor.isNull(_cursorIndexOfSectionId)) {
          _tmpSectionId = null;
        } else {
          _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final int _tmpSortOrder;
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        final HelpType _tmpType;
        final String _tmp_1;
        // A NULL type column reaches stringToType as null, and the entity gets whatever the
        // converter returns for it.
        _tmp_1 = _cursor.getString(_cursorIndexOfType);
        _tmpType = __hepTypeConverter.stringToType(_tmp_1);
        _result.add(new HelpInstruction(_tmpId,_tmpSectionId,_tmpName,_tmpUrl,_tmpSortOrder,_tmpType));
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if a mapping step throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HelpSection> getSectionsByType(final HelpType type) {
    // Reads sections the same way getInstructionsByType reads instructions, without the sectionId
    // and url columns.
    final String _sql = "SELECT * FROM HelpSection WHERE type == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __hepTypeConverter.typeToString(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<HelpSection> _result = new ArrayList<HelpSection>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpSortOrder;
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        final HelpType _tmpType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfType);
        _tmpType = __hepTypeConverter.stringToType(_tmp_1);
        _result.add(new HelpSection(_tmpId,_tmpName,_tmpSortOrder,_tmpType));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
