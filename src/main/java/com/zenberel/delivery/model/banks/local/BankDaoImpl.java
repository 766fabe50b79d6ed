/*
 * Keeps BankInfo2 records in the Bank table of a Room database: saveBanks writes them, getBanks
 * reads them all back and clear empties the table. The BigDecimal courierWithdrawalFee is stored
 * as text, and one BigDecimalConverter handles both directions. Each public method refuses to run
 * inside a suspending transaction and does its work in its own transaction, which is ended in
 * finally so a failure rolls back.
 */
package com.zenberel.delivery.model.banks.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.room.converter.BigDecimalConverter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class BankDaoImpl implements BankStorage {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<BankInfo2> __insertionAdapterOfBankInfo2;

    private final BigDecimalConverter __amountConverter = new BigDecimalConverter();

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public BankDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBankInfo2 = new EntityInsertionAdapter<BankInfo2>(__db) {
            @Override
            public String createQuery() {
                // If a row with the same key already exists, OR REPLACE overwrites it instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `Bank` (`id`,`localName`,`courierWithdrawalFee`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BankInfo2 value) {
                stmt.bindLong(1, value.getId());
                if (value.getLocalName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLocalName());
                }
                final String _tmp;
                // The fee is stored as the converter's text; a null from the converter is stored
                // as SQL NULL.
                _tmp = __amountConverter.formatBigDecimal(value.getCourierWithdrawalFee());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Bank";
                return _query;
            }
        };
    }

    /**
     * Deletes every Bank row. The shared statement is released in the same finally after
     * endTransaction, so it is returned even when the delete throws.
     */
    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * saveBanks on its own keeps the rows of banks missing from the list. All inserts share one
     * transaction, so if one throws, none are kept.
     */
    @Override
    public void saveBanks(List<BankInfo2> bankInfo2s) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBankInfo2.insert(bankInfo2s);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<BankInfo2> getBanks() {
        final String _sql = "SELECT * FROM Bank";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The transaction is marked successful only after every row has been mapped. The inner
        // finally closes the cursor and releases the query before the outer finally ends the
        // transaction.
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfLocalName = CursorUtil.getColumnIndexOrThrow(_cursor, "localName");
                final int _cursorIndexOfCourierWithdrawalFee = CursorUtil.getColumnIndexOrThrow(_cursor, "courierWithdrawalFee");
                // An empty table yields an empty list, not null.
                final List<BankInfo2> _result = new ArrayList<BankInfo2>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final BankInfo2 _item;
                    final int _tmpId;
                    // The id is read with getInt to match the int that the BankInfo2 constructor
                    // takes.
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    final String _tmpLocalName;
                    _tmpLocalName = _cursor.getString(_cursorIndexOfLocalName);
                    final BigDecimal _tmpCourierWithdrawalFee;
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfCourierWithdrawalFee);
                    _tmpCourierWithdrawalFee = __amountConverter.parseBigDecimal(_tmp);
                    _item = new BankInfo2(_tmpId,_tmpLocalName,_tmpCourierWithdrawalFee);
                    _result.add(_item);
                }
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
