/*
 * Persists PendingCodPayment entities in the FinishingCardPayment table of a Room database and
 * reads them back one at a time or all at once. On save, the JSONObject data and the DateTime
 * timestamp are written as text through OrgJsonObjectConverter and DateTimeConverter, and
 * findByAddressId and all parse them back. save and remove each run inside their own transaction,
 * while the two reads run a single query without one. Every method first asserts it is not inside
 * a suspending transaction.
 */
package com.zenberel.delivery.model.cod;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.room.converter.DateTimeConverter;
import app.data.room.converter.OrgJsonObjectConverter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONObject;

public final class FinishingCardPaymentDaoImpl implements PendingCodPaymentDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<PendingCodPayment> __insertionAdapterOfPendingCodPayment;

    /**
     * The insert binding and both readers share this instance, so the text written for data is the
     * text they parse.
     */
    private final OrgJsonObjectConverter __jsonConverter = new OrgJsonObjectConverter();

    /**
     * Timestamps are kept as the text that formatDateTime produces, not as numbers, and
     * parseDateTime turns that text back into a DateTime when reading.
     */
    private final DateTimeConverter __dateConverter = new DateTimeConverter();

    /**
     * remove reuses this statement through acquire and release instead of compiling the DELETE on
     * each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public FinishingCardPaymentDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPendingCodPayment = new EntityInsertionAdapter<PendingCodPayment>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites a row with a clashing key instead of failing, so saving
                // the same payment again replaces its earlier state.
                return "INSERT OR REPLACE INTO `FinishingCardPayment` (`codPaymentId`,`orderId`,`addressId`,`data`,`timestamp`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PendingCodPayment value) {
                // Bind positions 1 to 5 follow the column order in createQuery.
                stmt.bindLong(1, value.getCodPaymentId());
                if (value.getOrderId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOrderId());
                }
                if (value.getAddressId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAddressId());
                }
                final String _tmp;
                // data is stored as JSON text; a null from the converter binds SQL NULL.
                _tmp = __jsonConverter.toJsonText(value.getData());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = __dateConverter.formatDateTime(value.getTimestamp());
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_1);
                }
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM FinishingCardPayment WHERE codPaymentId = ?";
                return _query;
            }
        };
    }

    /**
     * Returns the first row that matches both ids, or null when none does; if several rows match,
     * only the first in cursor order is used. A null argument binds NULL, and since =NULL never
     * matches in SQL, the result is then null.
     */
    @Override
    public PendingCodPayment findByAddressId(String orderId, String addressId) {
        final String _sql = "SELECT * FROM FinishingCardPayment WHERE orderId = ? AND addressId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (orderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderId);
        }
        _argIndex = 2;
        if (addressId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, addressId);
        }
        __db.assertNotSuspendingTransaction();
        // Unlike save and remove, this read runs without an explicit transaction; the finally
        // below still closes the cursor and releases the query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCodPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "codPaymentId");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final PendingCodPayment _result;
            // moveToFirst is false on an empty result, which leads to the null branch below.
            if (_cursor.moveToFirst()) {
                final int _tmpCodPaymentId;
                // codPaymentId is read with getInt, the same int type that remove takes.
                _tmpCodPaymentId = _cursor.getInt(_cursorIndexOfCodPaymentId);
                final String _tmpOrderId;
                _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                final String _tmpAddressId;
                _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
                final JSONObject _tmpData;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfData);
                _tmpData = __jsonConverter.parseOrgJsonObject(_tmp);
                final DateTime _tmpTimestamp;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfTimestamp);
                _tmpTimestamp = __dateConverter.parseDateTime(_tmp_1);
                _result = new PendingCodPayment(_tmpCodPaymentId,_tmpOrderId,_tmpAddressId,_tmpData,_tmpTimestamp);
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
    public List<PendingCodPayment> all() {
        final String _sql = "SELECT * FROM FinishingCardPayment";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCodPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "codPaymentId");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            // An empty table gives an empty list, never null.
            final List<PendingCodPayment> _result = new ArrayList<PendingCodPayment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PendingCodPayment _item;
                final int _tmpCodPaymentId;
                _tmpCodPaymentId = _cursor.getInt(_cursorIndexOfCodPaymentId);
                final String _tmpOrderId;
                _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                final String _tmpAddressId;
                _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
                final JSONObject _tmpData;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfData);
                _tmpData = __jsonConverter.parseOrgJsonObject(_tmp);
                final DateTime _tmpTimestamp;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfTimestamp);
                _tmpTimestamp = __dateConverter.parseDateTime(_tmp_1);
                _item = new PendingCodPayment(_tmpCodPaymentId,_tmpOrderId,_tmpAddressId,_tmpData,_tmpTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void save(PendingCodPayment value) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The single entity goes through the same adapter as a batch would; if the insert
            // throws, setTransactionSuccessful is skipped and endTransaction rolls back.
            __insertionAdapterOfPendingCodPayment.insert(value);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void remove(int codPaymentId) {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released after endTransaction in the same finally,
        // so the shared statement is returned even if the delete throws. Removing an id that has
        // no row changes nothing and raises no error.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, codPaymentId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }
}
