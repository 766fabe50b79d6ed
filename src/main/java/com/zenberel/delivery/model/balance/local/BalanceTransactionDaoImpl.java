/*
 * Stores and reads BalanceTransaction rows in a Room database table, with each entity field mapped
 * to one column. The amount, createdDate and associatedContractSummary fields are converted on the
 * way in, in bind, and back again in findByType, by BigDecimalConverter, TimestampConverter and
 * ContractSummaryJson. The constructor builds one insertion adapter and one shared DELETE
 * statement, and both are reused across calls. Every public method first asserts it is not inside
 * a suspending transaction, then wraps its work in a transaction that is ended in finally, so an
 * exception rolls the work back.
 */
package com.zenberel.delivery.model.balance.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.room.converter.BigDecimalConverter;
import app.data.room.converter.TimestampConverter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import ru.mibetec.model.shared.contracts.ContractSummary;

public final class BalanceTransactionDaoImpl implements BalanceTransactionDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<BalanceTransaction> __insertionAdapterOfBalanceTransaction;

    /**
     * Turns the BigDecimal amount into the text kept in the amount column and parses it back; bind
     * and findByType use this same instance.
     */
    private final BigDecimalConverter __amountConverter = new BigDecimalConverter();

    private final TimestampConverter __dateConverter = new TimestampConverter();

    private final ContractSummaryJson __contractConverter = new ContractSummaryJson();

    /**
     * deleteByType takes this statement with acquire() and gives it back with release(), so Room
     * can reuse the compiled DELETE instead of preparing it on every call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

    public BalanceTransactionDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBalanceTransaction = new EntityInsertionAdapter<BalanceTransaction>(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row whose key already exists is overwritten instead of
                // causing a conflict. nullif(?, 0) binds NULL in place of a localId of 0, so with
                // an integer primary key SQLite picks the key itself. For example, a transaction
                // built with localId 0 is added as a new row, while one with localId 7 replaces
                // row 7.
                return "INSERT OR REPLACE INTO `BalanceTransaction` (`localId`,`transactionId`,`balanceType`,`orderId`,`amount`,`isPoints`,`description`,`createdDate`,`associatedContractSummary`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BalanceTransaction value) {
                // Bind positions 1 to 9 follow the column order in createQuery; changing one side
                // without the other would store fields in the wrong columns.
                stmt.bindLong(1, value.getLocalId());
                stmt.bindLong(2, value.getTransactionId());
                if (value.getBalanceType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBalanceType());
                }
                // orderId is a boxed Long and may be absent; null is stored as SQL NULL, and
                // findByType maps it back to null through isNull.
                if (value.getOrderId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getOrderId());
                }
                final String _tmp;
                _tmp = __amountConverter.formatBigDecimal(value.getAmount());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                final int _tmp_1;
                // SQLite has no boolean type, so isPoints is stored as 1 or 0, and findByType
                // reads any non-zero value back as true.
                _tmp_1 = value.isPoints() ? 1 : 0;
                stmt.bindLong(6, _tmp_1);
                if (value.getDescription() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDescription());
                }
                final Long _tmp_2;
                _tmp_2 = __dateConverter.toTimestamp(value.getCreatedDate());
                stmt.bindLong(8, _tmp_2);
                final String _tmp_3;
                // The contract summary is stored as JSON text; a null from the converter is stored
                // as SQL NULL.
                _tmp_3 = __contractConverter.toJson(value.getAssociatedContractSummary());
                if (_tmp_3 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_3);
                }
            }
        };
        this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM BalanceTransaction WHERE balanceType=?";
                return _query;
            }
        };
    }

    /**
     * Inserts every item in one transaction. A row with the same key is overwritten and new ones
     * are added, but rows absent from the list stay in the table. If any insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
     */
    @Override
    public void replaceAll(List<BalanceTransaction> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBalanceTransaction.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByType(String balanceType) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back to the shared slot even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
        // A null type binds NULL, and balanceType=NULL matches no row in SQL, so
        // deleteByType(null) removes nothing, including rows whose balanceType is NULL.
        if (balanceType == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, balanceType);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByType.release(_stmt);
        }
    }

    @Override
    public List<BalanceTransaction> findByType(String type) {
        final String _sql = "SELECT * FROM BalanceTransaction WHERE balanceType=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As in deleteByType, a null type compares with =NULL and yields an empty list, not the
        // rows whose balanceType is NULL.
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        __db.assertNotSuspendingTransaction();
        // The read runs inside a transaction that is marked successful only after every row has
        // been mapped; an exception while mapping skips setTransactionSuccessful and the outer
        // finally ends the transaction.
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Column positions are looked up by name once, before the loop; a missing column
                // throws instead of reading from a wrong index.
                final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
                final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
                final int _cursorIndexOfBalanceType = CursorUtil.getColumnIndexOrThrow(_cursor, "balanceType");
                final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
                final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                final int _cursorIndexOfIsPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "isPoints");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
                final int _cursorIndexOfAssociatedContractSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedContractSummary");
                // getCount only pre-sizes the list; no matching row gives an empty list, never
                // null.
                final List<BalanceTransaction> _result = new ArrayList<BalanceTransaction>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final BalanceTransaction _item;
                    final long _tmpLocalId;
                    _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                    final long _tmpTransactionId;
                    _tmpTransactionId = _cursor.getLong(_cursorIndexOfTransactionId);
                    final String _tmpBalanceType;
                    _tmpBalanceType = _cursor.getString(_cursorIndexOfBalanceType);
                    final Long _tmpOrderId;
                    // getLong cannot return null, so isNull is checked first to keep a missing
                    // orderId as null.
                    if (_cursor.isNull(_cursorIndexOfOrderId)) {
                        _tmpOrderId = null;
                    } else {
                        _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
                    }
                    final BigDecimal _tmpAmount;
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfAmount);
                    _tmpAmount = __amountConverter.parseBigDecimal(_tmp);
                    final boolean _tmpIsPoints;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsPoints);
                    _tmpIsPoints = _tmp_1 != 0;
                    final String _tmpDescription;
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    final DateTime _tmpCreatedDate;
                    final long _tmp_2;
                    // createdDate is read as a plain long and passed to toDateTime, the reverse of
                    // the toTimestamp call in bind.
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedDate);
                    _tmpCreatedDate = __dateConverter.toDateTime(_tmp_2);
                    final ContractSummary _tmpAssociatedContractSummary;
                    final String _tmp_3;
                    _tmp_3 = _cursor.getString(_cursorIndexOfAssociatedContractSummary);
                    _tmpAssociatedContractSummary = __contractConverter.fromJson(_tmp_3);
                    _item = new BalanceTransaction(_tmpLocalId,_tmpTransactionId,_tmpBalanceType,_tmpOrderId,_tmpAmount,_tmpIsPoints,_tmpDescription,_tmpCreatedDate,_tmpAssociatedContractSummary);
                    _result.add(_item);
                }
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed and the query released here, before the outer finally ends
                // the transaction.
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }
}
