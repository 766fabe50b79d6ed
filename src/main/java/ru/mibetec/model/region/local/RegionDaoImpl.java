/*
 * Stores and reads Region rows in the local Room database through three operations: a batch
 * upsert, a full delete and a full read. The constructor prepares an insertion adapter and a
 * reusable delete statement bound to the same database. Each public method first checks that no
 * suspending transaction is open, then works inside one blocking transaction that is marked
 * successful only after the work finishes, so a thrown exception rolls it back. Region values
 * travel as six columns in a fixed order: id, name, lat, lon, timezoneOffsetSeconds and
 * timezoneName.
 */
package ru.mibetec.model.region.local;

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

public final class RegionDaoImpl implements RegionDao {
    private final RoomDatabase __db;
    /**
     * Builds the upsert statement and binds each Region passed to insertAll into it.
     */
    private final EntityInsertionAdapter<Region> __insertionAdapterOfRegion;
    /**
     * Reusable compiled DELETE shared across clear calls; every acquire must be paired with a
     * release.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public RegionDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRegion = new EntityInsertionAdapter<Region>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that collides on a key or unique constraint overwrite the
                // stored row instead of failing, so inserting a list again refreshes the rows it
                // already holds.
                return "INSERT OR REPLACE INTO `Region` (`id`,`name`,`lat`,`lon`,`timezoneOffsetSeconds`,`timezoneName`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement __statement,
                    final Region value) {
                // Placeholders are 1-based and follow the column order in the query above;
                // changing one without the other puts values into the wrong columns.
                __statement.bindLong(1, value.getId());
                // A null name is stored as SQL NULL through bindNull instead of being passed to
                // bindString.
                if (value.getName() == null) {
                    __statement.bindNull(2);
                } else {
                    __statement.bindString(2, value.getName());
                }
                __statement.bindDouble(3, value.getLat());
                __statement.bindDouble(4, value.getLon());
                __statement.bindLong(5, value.getTimezoneOffsetSeconds());
                if (value.getTimezoneName() == null) {
                    __statement.bindNull(6);
                } else {
                    __statement.bindString(6, value.getTimezoneName());
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Region";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<Region> regions) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All rows go in within one transaction, so either the whole list is stored or, on any
            // failure, none of it is.
            __insertionAdapterOfRegion.insert(regions);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // The statement is taken before the transaction and handed back in the finally block after
        // the transaction ends, so it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public List<Region> getAll() {
        final String _sql = "SELECT * FROM Region";
        // Pooled query object with zero bind arguments; it goes back to the pool in the inner
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Column indexes are looked up once by name before the loop; a missing column
                // throws, which leaves the transaction unmarked so it rolls back.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
                final int _cursorIndexOfTimezoneOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "timezoneOffsetSeconds");
                final int _cursorIndexOfTimezoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "timezoneName");
                // Sized to the row count; an empty table gives an empty list, not null.
                final List<Region> _result = new ArrayList<Region>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Region _item;
                    final int _tmpId;
                    // lat and lon are read as doubles and the offset as an int, matching the bind
                    // types used on insert; a NULL name or timezoneName comes back as null.
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    final double _tmpLat;
                    _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                    final double _tmpLon;
                    _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                    final int _tmpTimezoneOffsetSeconds;
                    _tmpTimezoneOffsetSeconds = _cursor.getInt(_cursorIndexOfTimezoneOffsetSeconds);
                    final String _tmpTimezoneName;
                    _tmpTimezoneName = _cursor.getString(_cursorIndexOfTimezoneName);
                    _item = new Region(_tmpId,_tmpName,_tmpLat,_tmpLon,_tmpTimezoneOffsetSeconds,_tmpTimezoneName);
                    _result.add(_item);
                }
                // Marked successful only after every row is mapped, so the read transaction
                // commits only when the whole list was built.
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
