/*
 * Room-backed storage for Translation rows made of two strings, code and value. insertAll writes a
 * list, clear deletes every row, and getAll reads the whole table back. Each method first asserts
 * it is not inside a suspending transaction, then wraps its work in beginTransaction and
 * endTransaction, marking success only after the work finishes so that a failure rolls back. The
 * insert adapter and the delete statement are built once in the constructor and reused across
 * calls.
 */
package ru.mibetec.base.translations.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TranslationDaoImpl implements TranslationDao {
    private final RoomDatabase __db;

    /**
     * Binds code to the first placeholder and value to the second; a null field is bound as SQL
     * NULL rather than passed to bindString.
     */
    private final EntityInsertionAdapter<Translation> __insertionAdapterOfTranslation;

    private final SharedSQLiteStatement __deleteAllStatement;

    public TranslationDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTranslation = new EntityInsertionAdapter<Translation>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that breaks a uniqueness constraint overwrite the
                // existing row instead of failing the insert.
                return "INSERT OR REPLACE INTO `Translation` (`code`,`value`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt,
                                         final Translation value) {
                if (value.getCode() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCode());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getValue());
                }
            }
        };
        this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Translation";
                return _query;
            }
        };
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is borrowed here and must be returned in the finally block, even
        // when the delete throws, so that later calls can reuse it.
        final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public void insertAll(final List<Translation> thisRequests) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list is inserted inside one transaction, so either all rows are stored or,
            // if one throws, none are; an empty list commits nothing.
            __insertionAdapterOfTranslation.insert(thisRequests);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Translation> getAll() {
        final String _sql = "SELECT * FROM Translation";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Columns are looked up by name, so a table without code or value throws instead of
            // reading the wrong column.
            final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
            try {
                final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                final int _cursorIndexOfValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                // The list is pre-sized to the cursor's row count; an empty table yields an empty
                // list, never null.
                final List<Translation> _result = new ArrayList<Translation>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Translation _item;
                    final String _tmpCode;
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                    final String _tmpValue;
                    // A NULL column comes back as a null String and is passed to Translation as it
                    // is.
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                    _item = new Translation(_tmpCode, _tmpValue);
                    _result.add(_item);
                }
                // Success is marked before returning; the finally blocks then close the cursor,
                // release the query and end the transaction, in that order.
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
