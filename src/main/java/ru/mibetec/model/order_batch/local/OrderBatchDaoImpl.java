/*
 * Persists order batches and one list-info record in a Room database, and loads them back. Writes
 * pass each entity field through a converter and bind the results by position into INSERT OR
 * REPLACE statements. Reads map cursor columns back through the same converter instances into
 * constructors, so each column is decoded with the codec that encoded it. Each delete acquires a
 * shared statement, runs it inside a transaction, and releases it afterwards. Each public method
 * first asserts it is not inside a suspending transaction, then does its work synchronously on the
 * caller's thread.
 */
package ru.mibetec.model.order_batch.local;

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

import ru.mibetec.base.model.templates.local.DetailItem;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.OrdersHiddenReason;
import ru.mibetec.model.order.local.OrderListSerializer;
import ru.mibetec.model.order_batch.local2.AvailableOrderBatchListInfo;
import ru.mibetec.model.order_batch.converters.AddressPointListConverter;
import ru.mibetec.model.order_batch.converters.DetailItemListConverter;
import ru.mibetec.model.order_batch.converters.OrderBatchStatusConverter;
import ru.mibetec.model.order_batch.converters.OrdersHiddenReasonConverter;

public final class OrderBatchDaoImpl implements OrderBatchDao {
  /**
   * Database shared by both insertion adapters, the three shared delete statements and every
   * query. Each transaction in this class begins and ends on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole OrderBatch rows. A row whose key already exists is replaced rather than rejected.
   */
  private final EntityInsertionAdapter<OrderBatch> __insertionAdapterOfOrderBatch;

  /**
   * Converter instances are created once per DAO and reused on both the bind side and the cursor
   * side. Changing one changes the stored encoding for existing rows as well as new ones.
   */
  private final OrderBatchStatusConverter __orderBatchStatusConverter = new OrderBatchStatusConverter();

  private final BigDecimalConverter __bigDecimalConverter = new BigDecimalConverter();

  private final TimestampConverter __timestampConverter = new TimestampConverter();

  private final DetailItemListConverter __detailItemListConverter = new DetailItemListConverter();

  private final AddressPointListConverter __addressPointListConverter = new AddressPointListConverter();

  /**
   * Turns the batch's order list into a blob for the `orders` column. deserializeOrders reverses
   * it in both read methods.
   */
  private final OrderListSerializer __orderListSerializer = new OrderListSerializer();

  /**
   * Writes the list-info row. It uses the same replace-on-conflict rule as the batch adapter.
   */
  private final EntityInsertionAdapter<AvailableOrderBatchListInfo> __insertionAdapterOfAvailableOrderBatchListInfo;

  private final OrdersHiddenReasonConverter __ordersHiddenReasonConverter = new OrdersHiddenReasonConverter();

  /**
   * The three shared statements are compiled lazily by Room and reused. acquire hands out the
   * cached one when it is free, and release returns it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllInfo;

  public OrderBatchDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Parameter positions in bind must match the column order in createQuery. Position 1 is `id`
    // and position 14 is `sortOrder`, so inserting a column means renumbering every later bind.
    this.__insertionAdapterOfOrderBatch = new EntityInsertionAdapter<OrderBatch>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `OrderBatch` (`id`,`status`,`vehicleTypeId`,`paymentAmount`,`startDate`,`endDate`,`nextDate`,`shortDetails`,`fullDetails`,`addressPoints`,`orders`,`abandonFee`,`isAbandonAvailable`,`sortOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderBatch value) {
        stmt.bindLong(1, value.getId());
        // The enum is stored as the converter's string form. The same form is used by getByStatus
        // and deleteByStatus, so their WHERE clauses match stored rows.
        final String _tmp = __orderBatchStatusConverter.statusToString(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getVehicleTypeId());
        // Money amounts are stored as text rather than REAL, so the BigDecimal value round-trips
        // through parseBigDecimal instead of being rounded to a double.
        final String _tmp_1 = __bigDecimalConverter.formatBigDecimal(value.getPaymentAmount());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // The three dates get no null branch because the converter returns a primitive long.
        // Whatever it yields is stored in the column as an integer.
        final long _tmp_2 = __timestampConverter.toTimestamp(value.getStartDate());
        stmt.bindLong(5, _tmp_2);
        final long _tmp_3 = __timestampConverter.toTimestamp(value.getEndDate());
        stmt.bindLong(6, _tmp_3);
        final long _tmp_4 = __timestampConverter.toTimestamp(value.getNextDate());
        stmt.bindLong(7, _tmp_4);
        // Short and full details share one list converter but go to separate blob columns, 8 and
        // 9.
        final byte[] _tmp_5 = __detailItemListConverter.toBytes(value.getShortDetails());
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindBlob(8, _tmp_5);
        }
        final byte[] _tmp_6 = __detailItemListConverter.toBytes(value.getFullDetails());
        if (_tmp_6 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, _tmp_6);
        }
        final byte[] _tmp_7 = __addressPointListConverter.toBytes(value.getAddressPoints());
        if (_tmp_7 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindBlob(10, _tmp_7);
        }
        final byte[] _tmp_8 = __orderListSerializer.serializeOrders(value.getOrders());
        if (_tmp_8 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindBlob(11, _tmp_8);
        }
        final String _tmp_9 = __bigDecimalConverter.formatBigDecimal(value.getAbandonFee());
        if (_tmp_9 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_9);
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        final int _tmp_10 = value.isAbandonAvailable() ? 1 : 0;
        stmt.bindLong(13, _tmp_10);
        // sortOrder is a boxed Integer. Null is bound as SQL NULL, which affects the ordering in
        // getByStatus.
        if (value.getSortOrder() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getSortOrder());
        }
      }
    };
    this.__insertionAdapterOfAvailableOrderBatchListInfo = new EntityInsertionAdapter<AvailableOrderBatchListInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AvailableOrderBatchListInfo` (`id`,`hiddenReason`,`debt`,`refreshId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AvailableOrderBatchListInfo value) {
        // The entity's order-batch id is bound to the `id` column, so replace-on-conflict keys on
        // that id.
        stmt.bindLong(1, value.getOrderBatchId());
        final String _tmp = __ordersHiddenReasonConverter.reasonToString(value.getHiddenReason());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1 = __bigDecimalConverter.formatBigDecimal(value.getDebt());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        // refreshId is bound as-is without a converter. Null becomes SQL NULL and reads back as
        // null from getString.
        if (value.getRefreshId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRefreshId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OrderBatch";
        return _query;
      }
    };
    // The single `?` is bound per call in deleteByStatus, after acquire and before execution.
    this.__preparedStmtOfDeleteByStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OrderBatch WHERE status = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AvailableOrderBatchListInfo";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<OrderBatch> batches) {
    // Room's check that this blocking call is not made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {  
      // All rows go in inside one transaction. If any bind or insert throws,
      // setTransactionSuccessful is skipped, so endTransaction rolls back every row of the list.
      __insertionAdapterOfOrderBatch.insert(batches);
      __db.setTransactionSuccessful();
    }
    finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally. The cached
    // statement is therefore handed back even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    }
    finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void setQuery(final AvailableOrderBatchListInfo listInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {  
      __insertionAdapterOfAvailableOrderBatchListInfo.insert(listInfo);
      __db.setTransactionSuccessful();
    }
    finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OrderBatch> getByStatus(final OrderBatch.Status status) {
    // SQLite sorts NULL before any number in ascending order. Stored sortOrder values 2, NULL and
    // 1 come back as NULL, 1, 2.
    final String _sql = "SELECT * FROM OrderBatch WHERE status = ? ORDER BY sortOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final String _tmp = __orderBatchStatusConverter.statusToString(status);
    // If the status maps to null, the query becomes `status = NULL`, which SQL never treats as
    // true. The result is then an empty list.
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on this connection with no cancellation signal. The cursor is closed
    // in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop, not per row. A missing column throws
      // here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfVehicleTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleTypeId");
      final int _cursorIndexOfPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentAmount");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfNextDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDate");
      final int _cursorIndexOfShortDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDetails");
      final int _cursorIndexOfFullDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "fullDetails");
      final int _cursorIndexOfAddressPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "addressPoints");
      final int _cursorIndexOfOrders = CursorUtil.getColumnIndexOrThrow(_cursor, "orders");
      final int _cursorIndexOfAbandonFee = CursorUtil.getColumnIndexOrThrow(_cursor, "abandonFee");
      final int _cursorIndexOfIsAbandonAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbandonAvailable");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      // The list is pre-sized to the row count. With no matching rows the loop never runs and an
      // empty list is returned, never null.
      final List<OrderBatch> _result = new ArrayList<OrderBatch>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final OrderBatch.Status _tmpStatus;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        // Each column is read raw and then decoded, mirroring bind in reverse: status from text,
        // amounts from text, dates from long, lists from blobs.
        _tmpStatus = __orderBatchStatusConverter.statusFromString(_tmp_1);
        final int _tmpVehicleTypeId;
        _tmpVehicleTypeId = _cursor.getInt(_cursorIndexOfVehicleTypeId);
        final BigDecimal _tmpPaymentAmount;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfPaymentAmount);
        _tmpPaymentAmount = __bigDecimalConverter.parseBigDecimal(_tmp_2);
        final DateTime _tmpStartDate;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfStartDate);
        _tmpStartDate = __timestampConverter.toDateTime(_tmp_3);
        final DateTime _tmpEndDate;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfEndDate);
        _tmpEndDate = __timestampConverter.toDateTime(_tmp_4);
        final DateTime _tmpNextDate;
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfNextDate);
        _tmpNextDate = __timestampConverter.toDateTime(_tmp_5);
        final List<DetailItem> _tmpShortDetails;
        final byte[] _tmp_6;
        _tmp_6 = _cursor.getBlob(_cursorIndexOfShortDetails);
        _tmpShortDetails = __detailItemListConverter.fromBytes(_tmp_6);
        final List<DetailItem> _tmpFullDetails;
        final byte[] _tmp_7;
        _tmp_7 = _cursor.getBlob(_cursorIndexOfFullDetails);
        _tmpFullDetails = __detailItemListConverter.fromBytes(_tmp_7);
        final List<AddressPoint> _tmpAddressPoints;
        final byte[] _tmp_8;
        _tmp_8 = _cursor.getBlob(_cursorIndexOfAddressPoints);
        _tmpAddressPoints = __addressPointListConverter.fromBytes(_tmp_8);
        final List<Order> _tmpOrders;
        final byte[] _tmp_9;
        _tmp_9 = _cursor.getBlob(_cursorIndexOfOrders);
        _tmpOrders = __orderListSerializer.deserializeOrders(_tmp_9);
        final BigDecimal _tmpAbandonFee;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfAbandonFee);
        _tmpAbandonFee = __bigDecimalConverter.parseBigDecimal(_tmp_10);
        final boolean _tmpIsAbandonAvailable;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsAbandonAvailable);
        // Any nonzero value reads as true, so a stored 2 gives true, as does the 1 written by
        // bind.
        _tmpIsAbandonAvailable = _tmp_11 != 0;
        final Integer _tmpSortOrder;
        // isNull is checked first because getInt on a NULL column returns 0. That would turn "no
        // sort order" into sort order 0.
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _tmpSortOrder = null;
        } else {
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        }
        // Constructor arguments follow the same fourteen-column order as the insert query.
        final OrderBatch _item = new OrderBatch(_tmpId,_tmpStatus,_tmpVehicleTypeId,_tmpPaymentAmount,_tmpStartDate,_tmpEndDate,_tmpNextDate,_tmpShortDetails,_tmpFullDetails,_tmpAddressPoints,_tmpOrders,_tmpAbandonFee,_tmpIsAbandonAvailable,_tmpSortOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are released even if a converter throws midway through the rows.
      // In that case no partial list is returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByStatus(final OrderBatch.Status status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStatus.acquire();
    // Uses the same status encoding as insertion. A null encoding binds NULL and deletes no rows,
    // for the same reason getByStatus then matches none.
    final String _tmp = __orderBatchStatusConverter.statusToString(status);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmp);
    }
    // Binding happens before the transaction opens. Only the execution is inside it, and the
    // release in finally happens after it ends.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    }
    finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByStatus.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    }
    finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllInfo.release(_stmt);
    }
  }

  @Override
  public AvailableOrderBatchListInfo getQuery() {
    final String _sql = "SELECT * FROM AvailableOrderBatchListInfo";
    // Zero bind arguments because the query has no placeholders. The pooled query is still
    // released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHiddenReason = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenReason");
      final int _cursorIndexOfDebt = CursorUtil.getColumnIndexOrThrow(_cursor, "debt");
      final int _cursorIndexOfRefreshId = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshId");
      final AvailableOrderBatchListInfo _result;
      // Only the first row is read; an empty table yields null.
      if (_cursor.moveToFirst()) {
        final long _tmpOrderBatchId;
        _tmpOrderBatchId = _cursor.getLong(_cursorIndexOfId);
        final OrdersHiddenReason _tmpHiddenReason;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfHiddenReason);
        // hiddenReason is decoded with the same converter whose reasonToString wrote it in the
        // info adapter.
        _tmpHiddenReason = __ordersHiddenReasonConverter.reasonFromString(_tmp);
        final BigDecimal _tmpDebt;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDebt);
        _tmpDebt = __bigDecimalConverter.parseBigDecimal(_tmp_1);
        final String _tmpRefreshId;
        // Read without an isNull check, because getString returns null for a NULL column. A stored
        // null refreshId stays null.
        _tmpRefreshId = _cursor.getString(_cursorIndexOfRefreshId);
        _result = new AvailableOrderBatchListInfo(_tmpOrderBatchId,_tmpHiddenReason,_tmpDebt,_tmpRefreshId);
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
  public OrderBatch getById(final long id) {
    final String _sql = "SELECT * FROM OrderBatch WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The id is bound as a long. Unlike status, it needs no conversion and has no null case.
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfVehicleTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleTypeId");
      final int _cursorIndexOfPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentAmount");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfNextDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDate");
      final int _cursorIndexOfShortDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDetails");
      final int _cursorIndexOfFullDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "fullDetails");
      final int _cursorIndexOfAddressPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "addressPoints");
      final int _cursorIndexOfOrders = CursorUtil.getColumnIndexOrThrow(_cursor, "orders");
      final int _cursorIndexOfAbandonFee = CursorUtil.getColumnIndexOrThrow(_cursor, "abandonFee");
      final int _cursorIndexOfIsAbandonAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbandonAvailable");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final OrderBatch _result;
      // moveToFirst reads one row at most. An id with no row gives null instead of throwing, so
      // callers must handle a missing batch.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final OrderBatch.Status _tmpStatus;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfStatus);
        _tmpStatus = __orderBatchStatusConverter.statusFromString(_tmp);
        final int _tmpVehicleTypeId;
        _tmpVehicleTypeId = _cursor.getInt(_cursorIndexOfVehicleTypeId);
        final BigDecimal _tmpPaymentAmount;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfPaymentAmount);
        _tmpPaymentAmount = __bigDecimalConverter.parseBigDecimal(_tmp_1);
        final DateTime _tmpStartDate;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
        _tmpStartDate = __timestampConverter.toDateTime(_tmp_2);
        final DateTime _tmpEndDate;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
        _tmpEndDate = __timestampConverter.toDateTime(_tmp_3);
        final DateTime _tmpNextDate;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfNextDate);
        _tmpNextDate = __timestampConverter.toDateTime(_tmp_4);
        final List<DetailItem> _tmpShortDetails;
        final byte[] _tmp_5;
        _tmp_5 = _cursor.getBlob(_cursorIndexOfShortDetails);
        _tmpShortDetails = __detailItemListConverter.fromBytes(_tmp_5);
        final List<DetailItem> _tmpFullDetails;
        final byte[] _tmp_6;
        _tmp_6 = _cursor.getBlob(_cursorIndexOfFullDetails);
        _tmpFullDetails = __detailItemListConverter.fromBytes(_tmp_6);
        final List<AddressPoint> _tmpAddressPoints;
        final byte[] _tmp_7;
        _tmp_7 = _cursor.getBlob(_cursorIndexOfAddressPoints);
        _tmpAddressPoints = __addressPointListConverter.fromBytes(_tmp_7);
        final List<Order> _tmpOrders;
        final byte[] _tmp_8;
        _tmp_8 = _cursor.getBlob(_cursorIndexOfOrders);
        _tmpOrders = __orderListSerializer.deserializeOrders(_tmp_8);
        final BigDecimal _tmpAbandonFee;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfAbandonFee);
        _tmpAbandonFee = __bigDecimalConverter.parseBigDecimal(_tmp_9);
        final boolean _tmpIsAbandonAvailable;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsAbandonAvailable);
        // Same rule as in getByStatus: any nonzero stored value becomes true.
        _tmpIsAbandonAvailable = _tmp_10 != 0;
        final Integer _tmpSortOrder;
        // A NULL sortOrder stays null here too, rather than being read as 0.
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _tmpSortOrder = null;
        } else {
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        }
        _result = new OrderBatch(_tmpId,_tmpStatus,_tmpVehicleTypeId,_tmpPaymentAmount,_tmpStartDate,_tmpEndDate,_tmpNextDate,_tmpShortDetails,_tmpFullDetails,_tmpAddressPoints,_tmpOrders,_tmpAbandonFee,_tmpIsAbandonAvailable,_tmpSortOrder);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closed before the query is released, matching the order used in the other two read
      // methods.
      _cursor.close();
      _statement.release();
    }
  }
}
