/*
 * Persists OrderRecord rows in the OrderVersionHistoryRecord table through Room. Each row has an
 * order id, a version, a record date and the order itself. Record dates are converted to and from
 * strings by DateTimeConverter, and orders to and from byte blobs by OrderSerializer. Those
 * conversions run on every insert and read and in deleteBefore. Every write runs inside its own
 * transaction. The three delete statements are prepared once in the constructor and reused through
 * acquire and release. getAll builds a fresh query each time and reads every column back into new
 * OrderRecord objects.
 */
package app.order.records;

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

import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.OrderSerializer;

public final class OrderVersionHistoryDaoImpl implements OrderRecordDao {
  /**
   * These converter instances are shared by the insert adapter's bind and by getAll and
   * deleteBefore, so dates are formatted the same way for storage, reading and comparison.
   */
  private final DateTimeConverter stringConverter = new DateTimeConverter();

  private final OrderSerializer orderConverter = new OrderSerializer();

  private final RoomDatabase database;

  private final EntityInsertionAdapter<OrderRecord> insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  private final SharedSQLiteStatement deleteBeforeStatement;

  public OrderVersionHistoryDaoImpl(RoomDatabase db) {
    this.database = db;
    // The adapter's bind fills the four placeholders in column order: orderId, orderVersion,
    // recordDate, then order.
    this.insertionAdapter = new EntityInsertionAdapter<OrderRecord>(db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a conflicting insert overwrite the existing row instead of failing.
        return "INSERT OR REPLACE INTO `OrderVersionHistoryRecord` (`orderId`,`orderVersion`,`recordDate`,`order`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OrderRecord value) {
        // Parameter indexes start at 1, and a null id is stored as SQL NULL.
        if (value.getOrderId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getOrderId());
        }
        statement.bindLong(2, value.getOrderVersion());
        final String _tmp;
        // A null string from the converter is stored as NULL instead of being passed to
        // bindString.
        _tmp = stringConverter.formatDateTime(value.getRecordDate());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final byte[] _tmp_1;
        // The order is stored as a blob, and a null serialization result is stored as NULL.
        _tmp_1 = orderConverter.serializeOrder(value.getOrder());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindBlob(4, _tmp_1);
        }
      }
    };
    // SharedSQLiteStatement compiles each statement once and reuses it, so each acquire below must
    // be paired with a release in a finally block.
    this.deleteAllStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OrderVersionHistoryRecord";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OrderVersionHistoryRecord WHERE orderId = ?";
        return _query;
      }
    };
    this.deleteBeforeStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OrderVersionHistoryRecord WHERE recordDate < ?";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    // Fails fast if called from inside a suspending transaction, where this blocking call could
    // deadlock.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this call, endTransaction rolls the delete back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Release comes after endTransaction so the shared statement is returned even when the
      // delete throws.
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<OrderRecord> getAll() {
    final String _sql = "SELECT * FROM OrderVersionHistoryRecord";
    // Zero bind arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are looked up by name so the reads below do not depend on column order, and a
      // missing column throws instead of silently reading the wrong data.
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfOrderVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "orderVersion");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      // The list is presized to the row count, so an empty table yields an empty list rather than
      // null.
      final List<OrderRecord> _result = new ArrayList<OrderRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderRecord _item;
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        final int _tmpOrderVersion;
        // The version is read as int, so the value stored by bindLong must fit in an int to come
        // back unchanged.
        _tmpOrderVersion = _cursor.getInt(_cursorIndexOfOrderVersion);
        final DateTime _tmpRecordDate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRecordDate);
        // The stored string is parsed back through the same converter that formatted it on insert.
        _tmpRecordDate = stringConverter.parseDateTime(_tmp);
        final Order _tmpOrder;
        final byte[] _tmp_1;
        _tmp_1 = _cursor.getBlob(_cursorIndexOfOrder);
        _tmpOrder = orderConverter.deserializeOrder(_tmp_1);
        _item = new OrderRecord(_tmpOrderId,_tmpOrderVersion,_tmpRecordDate,_tmpOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when parsing a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteBefore(DateTime olderThan) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteBeforeStatement.acquire();
    int _argIndex = 1;
    final String _tmp;
    // The comparison runs on the stored strings, so rows are removed only where their formatted
    // date sorts before the formatted cutoff.
    _tmp = stringConverter.formatDateTime(olderThan);
    // In SQL, recordDate < NULL is never true, so a null formatted cutoff deletes nothing.
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteBeforeStatement.release(_stmt);
    }
  }

  @Override
  public void insert(OrderRecord record) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The insert runs in its own transaction and replaces any conflicting row because of OR
      // REPLACE.
      insertionAdapter.insert(record);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByOrderId(String orderId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    // In SQL, orderId = NULL never matches, so a null id deletes no rows, not even rows whose
    // orderId is NULL.
    if (orderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, orderId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }
}
