/*
 * Stores delivery contracts in a Room database and reads them back together with their orders and
 * route points. Three insertion adapters each bind one ContractEntity, OrderEntity or
 * RoutePointEntity to an INSERT OR REPLACE statement, turning money, timestamps, enums and JSON
 * values into strings or numbers through the shared converter fields, and each public insert
 * method runs its adapter inside its own transaction. getContractRows returns a Single that,
 * inside one transaction, reads every ContractEntity row, collects the contract ids, loads the
 * RoutePointEntity and OrderEntity rows whose parent id matches those ids, and pairs each contract
 * with its two lists in a ContractSnapshot. deleteAll clears the ContractEntity table only.
 */
package com.zenberel.delivery.model.di.repositories;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.room.converter.BigDecimalConverter;
import app.data.room.converter.JsonObjectConverter;
import app.data.room.converter.TimestampConverter;

import com.zenberel.delivery.model.contract.model.entity.ContractEntity;
import com.zenberel.delivery.model.contract.model.entity.ContractEntityConverter;
import com.zenberel.delivery.model.contract.model.entity.ContractSnapshot;
import com.zenberel.delivery.model.contract.model.entity.ExecutionStatus;
import com.zenberel.delivery.model.contract.model.entity.ExecutionStatusConverter;
import com.zenberel.delivery.model.contract.model.entity.OrderEntity;
import com.zenberel.delivery.model.contract.model.entity.RoutePointEntity;
import com.zenberel.delivery.model.contract.model.entity.StartPointArrivalInfo;
import com.zenberel.delivery.model.timeslots.local.TimeslotMode;
import com.zenberel.delivery.model.timeslots.local.TimeslotModeConverter;
import com.zenberel.delivery.model.v0.manualassign.order.ManualAssignOrder;

import io.reactivex.Single;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Room DAO implementation of ContractDao. One instance owns one compiled statement per write
 * operation and reuses it for every call, so writes to all three tables must go through the
 * methods below to stay in step with the bind order of each adapter.
 */
@SuppressWarnings("unchecked")
public final class ContractDaoImpl implements ContractDao {
    /**
     * Every statement, cursor query and transaction in this class runs against this database; the
     * adapters and the delete statement are created against the same instance in the constructor.
     */
    private final RoomDatabase database;
    /**
     * Shared by both directions: formatBigDecimal turns money values into strings when binding,
     * and parseBigDecimal turns those strings back into BigDecimal when reading contract and route
     * point rows.
     */
    private final BigDecimalConverter bigDecimalConverter = new BigDecimalConverter();
    /**
     * Turns the raw JSON fields of ContractEntity into strings on write (toJsonString) and back
     * into JsonElement values on read (parseJsonObject).
     */
    private final JsonObjectConverter jsonConverter = new JsonObjectConverter();
    /**
     * Maps a DateTime to a Long for storage and back to a DateTime on read; used for the abandon
     * fee start time of a contract and the three estimated times of a route point.
     */
    private final TimestampConverter dateTimeConverter = new TimestampConverter();
    /**
     * Stores a TimeslotMode by its name string and rebuilds it from that name when a contract row
     * is read.
     */
    private final TimeslotModeConverter timeslotModeConverter = new TimeslotModeConverter();
    /**
     * Serializes the manual assign order list and the StartPointArrivalInfo of a contract into
     * single string columns, and parses them back when reading.
     */
    private final ContractEntityConverter contractEntityConverter = new ContractEntityConverter();
    /**
     * Serializes a route point's ExecutionStatus into a string column and deserializes it on read.
     */
    private final ExecutionStatusConverter executionStatusConverter = new ExecutionStatusConverter();
    
    /**
     * Writes one ContractEntity row; the bind order inside it must match the 43-column list in its
     * createQuery.
     */
    private final EntityInsertionAdapter<ContractEntity> contractInsertionAdapter;
    
    /**
     * Writes one OrderEntity row, 24 columns; used only by insertZensaRo.
     */
    private final EntityInsertionAdapter<OrderEntity> orderInsertionAdapter;
    
    /**
     * Writes one RoutePointEntity row, 11 columns; used only by insertContractItem.
     */
    private final EntityInsertionAdapter<RoutePointEntity> routePointInsertionAdapter;
    
    /**
     * Compiled once and reused by deleteAll; acquire and release must stay paired so the shared
     * statement is handed back after each call.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    
    /**
     * Builds every adapter and the delete statement up front against the given database, so later
     * calls only bind values and execute. The converters are field initializers and are therefore
     * ready before the anonymous adapters first use them.
     */
    public ContractDaoImpl(RoomDatabase __db) {
        this.database = __db;
        
        // Binds each ContractEntity getter to the placeholder with the same position in
        // createQuery: placeholder 1 is time_slot_contract_id, 2 is time_slot_id, and so on up to
        // 43 for bookable. Adding a column means adding it in both places at the same position.
        this.contractInsertionAdapter = new EntityInsertionAdapter<ContractEntity>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement stmt,
                    final ContractEntity value) {
                // The two ids are bound as longs without a null branch, so each contract row
                // always gets values for its first two columns.
                stmt.bindLong(1, value.getTimeSlotContractId());
                stmt.bindLong(2, value.getTimeSlotId());
                // SQLite has no boolean type, so every flag is stored as 1 for true and 0 for
                // false; the reader turns any nonzero value back into true.
                final int _tmp;
                _tmp = value.isDropOffRequired() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                final String _tmp_1;
                // Money values are stored as the converter's string form rather than as floating
                // numbers; when the converter yields null the column gets SQL NULL instead of a
                // string.
                _tmp_1 = bigDecimalConverter.formatBigDecimal(value.getPayment());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }
                // Plain String fields go straight into the column; a null getter result becomes
                // SQL NULL, because bindString does not accept null.
                if (value.getStartedDatetime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getStartedDatetime());
                }
                final String _tmp_2;
                // The raw start point JSON is stored as a JSON string; a null result from the
                // converter is written as SQL NULL.
                _tmp_2 = jsonConverter.toJsonString(value.getRawStartPoint());
                if (_tmp_2 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_2);
                }
                if (value.getFinishedDatetime() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFinishedDatetime());
                }
                final String _tmp_3;
                _tmp_3 = jsonConverter.toJsonString(value.getRawFinishPoint());
                if (_tmp_3 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_3);
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getStatus());
                }
                if (value.getGroup() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getGroup());
                }
                if (value.getMaxAllowedBuyoutAmount() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getMaxAllowedBuyoutAmount());
                }
                final String _tmp_4;
                _tmp_4 = bigDecimalConverter.formatBigDecimal(value.getContractAbandonFee());
                if (_tmp_4 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_4);
                }
                final String _tmp_5;
                _tmp_5 = bigDecimalConverter.formatBigDecimal(value.getContractLateAbandonFee());
                if (_tmp_5 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_5);
                }
                final int _tmp_6;
                _tmp_6 = value.getChargeAbandonFeeAsLate() ? 1 : 0;
                stmt.bindLong(14, _tmp_6);
                // The converted timestamp is a boxed Long that is unboxed by bindLong, so this
                // column has no NULL branch and the converter must return a value for each
                // contract written.
                final Long _tmp_7;
                _tmp_7 = dateTimeConverter.toTimestamp(value.getAbandonFeeApplyStart());
                stmt.bindLong(15, _tmp_7);
                final String _tmp_8;
                _tmp_8 = bigDecimalConverter.formatBigDecimal(value.getBaseGuaranteeAmount());
                if (_tmp_8 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_8);
                }
                final String _tmp_9;
                _tmp_9 = bigDecimalConverter.formatBigDecimal(value.getEstimatedPerMinuteGuaranteeAmount());
                if (_tmp_9 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_9);
                }
                final String _tmp_10;
                _tmp_10 = bigDecimalConverter.formatBigDecimal(value.getEstimatedTotalGuaranteeAmount());
                if (_tmp_10 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_10);
                }
                final String _tmp_11;
                _tmp_11 = bigDecimalConverter.formatBigDecimal(value.getPassedPerMinuteGuaranteeAmount());
                if (_tmp_11 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_11);
                }
                if (value.getRulesTitle() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getRulesTitle());
                }
                if (value.getRulesUrl() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getRulesUrl());
                }
                if (value.getNote() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getNote());
                }
                // The vehicle type id is bound as a long with no null branch, like the two ids at
                // the start of the row.
                stmt.bindLong(23, value.getVehicleTypeId());
                if (value.getEmptyRouteTitle() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getEmptyRouteTitle());
                }
                if (value.getEmptyRouteSubtitle() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getEmptyRouteSubtitle());
                }
                if (value.getEmptyRouteDescription() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getEmptyRouteDescription());
                }
                final String _tmp_12;
                // The timeslot mode is stored by the name the converter gives it; reading uses
                // fromName on the same string, so both methods must agree on the naming.
                _tmp_12 = timeslotModeConverter.toName(value.getTimeslotMode());
                if (_tmp_12 == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, _tmp_12);
                }
                final int _tmp_13;
                _tmp_13 = value.isCompositePaymentEnabled() ? 1 : 0;
                stmt.bindLong(28, _tmp_13);
                final String _tmp_14;
                _tmp_14 = bigDecimalConverter.formatBigDecimal(value.getGuaranteedAmount());
                if (_tmp_14 == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, _tmp_14);
                }
                final String _tmp_15;
                _tmp_15 = bigDecimalConverter.formatBigDecimal(value.getGuaranteedAmountPerMinute());
                if (_tmp_15 == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, _tmp_15);
                }
                final String _tmp_16;
                // The whole manual assign order list goes into one column as a single string; it
                // is not split into rows of its own table.
                _tmp_16 = contractEntityConverter.ordersToJson(value.getManualAssignOrders());
                if (_tmp_16 == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, _tmp_16);
                }
                final String _tmp_17;
                // StartPointArrivalInfo is likewise flattened into one string column and rebuilt
                // with infoFromString on read.
                _tmp_17 = contractEntityConverter.fromInfoToString(value.getStartPointArrivalInfo());
                if (_tmp_17 == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, _tmp_17);
                }
                final int _tmp_18;
                _tmp_18 = value.isReturnToStartPointSupposed() ? 1 : 0;
                stmt.bindLong(33, _tmp_18);
                final int _tmp_19;
                _tmp_19 = value.isManualOrdersSelectionAllowed() ? 1 : 0;
                stmt.bindLong(34, _tmp_19);
                final int _tmp_20;
                _tmp_20 = value.isNewTimeslotTariff() ? 1 : 0;
                stmt.bindLong(35, _tmp_20);
                final String _tmp_21;
                _tmp_21 = bigDecimalConverter.formatBigDecimal(value.getTotalCourierPayment());
                if (_tmp_21 == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, _tmp_21);
                }
                final int _tmp_22;
                _tmp_22 = value.isTotalCourierPaymentApproximate() ? 1 : 0;
                stmt.bindLong(37, _tmp_22);
                final String _tmp_23;
                _tmp_23 = jsonConverter.toJsonString(value.getRawPayoutDistributionDate());
                if (_tmp_23 == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, _tmp_23);
                }
                final String _tmp_24;
                _tmp_24 = jsonConverter.toJsonString(value.getRawPaymentDetailsRows());
                if (_tmp_24 == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindString(39, _tmp_24);
                }
                final String _tmp_25;
                _tmp_25 = jsonConverter.toJsonString(value.getRawShortTariffDetails());
                if (_tmp_25 == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindString(40, _tmp_25);
                }
                final String _tmp_26;
                _tmp_26 = jsonConverter.toJsonString(value.getRawFullTariffDetails());
                if (_tmp_26 == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindString(41, _tmp_26);
                }
                final String _tmp_27;
                _tmp_27 = jsonConverter.toJsonString(value.getRawSimilarTimeSlots());
                if (_tmp_27 == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, _tmp_27);
                }
                final int _tmp_28;
                // Last flag in the row, bound to placeholder 43 to match the final bookable column
                // of the insert.
                _tmp_28 = value.getBookable() ? 1 : 0;
                stmt.bindLong(43, _tmp_28);
            }
            
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a row whose key clashes with a stored one replaces it
                // instead of failing, so inserting the same contract again overwrites it. The 43
                // placeholders line up one to one with the bind calls above.
                return "INSERT OR REPLACE INTO `ContractEntity` (`time_slot_contract_id`,`time_slot_id`,`is_drop_off_required`,`payment`,`started_datetime`,`rawStartPoint`,`finished_datetime`,`rawFinishPoint`,`status`,`group`,`maxAllowedBuyoutAmount`,`contract_abandon_fee`,`contract_late_abandon_fee`,`charge_abandon_fee_as_late`,`abandonFeeApplyStart`,`base_guarantee_amount`,`estimated_per_minute_guarantee_amount`,`estimated_total_guarantee_amount`,`passed_per_minute_guarantee_amount`,`rulesTitle`,`rulesUrl`,`note`,`vehicleTypeId`,`emptyRouteTitle`,`emptyRouteSubtitle`,`emptyRouteDescription`,`timeslotMode`,`isCompositePaymentEnabled`,`guaranteedAmount`,`guaranteedAmountPerMinute`,`manualAssignOrders`,`startPointArrivalInfo`,`isReturnToStartPointSupposed`,`isManualOrdersSelectionAllowed`,`isNewTimeslotTariff`,`totalCourierPayment`,`isTotalCourierPaymentApproximate`,`rawPayoutDistributionDate`,`rawPaymentDetailsRows`,`rawShortTariffDetails`,`rawFullTariffDetails`,`rawSimilarTimeSlots`,`bookable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds an OrderEntity to the 24 placeholders of its insert in column order; ids, weight
        // and parent id are boxed Integers and are written as SQL NULL when absent.
        this.orderInsertionAdapter = new EntityInsertionAdapter<OrderEntity>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement stmt,
                    final OrderEntity value) {
                // order_id may be null here, in which case the column is bound to NULL rather than
                // to a number.
                if (value.getOrderId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getOrderId());
                }
                if (value.getInterceptedOrderId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getInterceptedOrderId());
                }
                if (value.getMatter() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMatter());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStatus());
                }
                if (value.getBackpaymentAmount() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getBackpaymentAmount());
                }
                if (value.getWhenStart() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getWhenStart());
                }
                if (value.getOrderName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getOrderName());
                }
                if (value.getDispatcherPhone() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDispatcherPhone());
                }
                if (value.getContactPerson() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getContactPerson());
                }
                if (value.getContactPhone() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getContactPhone());
                }
                if (value.getContactPhoneAlt() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getContactPhoneAlt());
                }
                // Loading requirement flag stored as 1 or 0, read back as true for any nonzero
                // value.
                final int _tmp;
                _tmp = value.getRequireLoading() ? 1 : 0;
                stmt.bindLong(12, _tmp);
                if (value.getNote() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getNote());
                }
                if (value.getNoteForCourier() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getNoteForCourier());
                }
                if (value.getNoteForOrder() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getNoteForOrder());
                }
                // Weight in kilograms is a nullable Integer; null becomes SQL NULL, and the reader
                // restores it as null through an isNull check.
                if (value.getTotalWeightKg() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getTotalWeightKg());
                }
                if (value.getTotalWeightLabel() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getTotalWeightLabel());
                }
                if (value.getDetailCurrencyFromClient() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDetailCurrencyFromClient());
                }
                if (value.getPaymentMethod() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getPaymentMethod());
                }
                if (value.getBackpaymentDetails() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getBackpaymentDetails());
                }
                // The three flags are bound in column order 21, 22, 23 even though their local
                // variable names are numbered differently; only the placeholder index decides the
                // column.
                final int _tmp_3;
                _tmp_3 = value.getBackpaymentComplete() ? 1 : 0;
                stmt.bindLong(21, _tmp_3);
                final int _tmp_1;
                _tmp_1 = value.isBackpaymentPhotoRequired() ? 1 : 0;
                stmt.bindLong(22, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isMotoboxRequired() ? 1 : 0;
                stmt.bindLong(23, _tmp_2);
                // parent_id links the order to a contract: loadOrdersByParentId matches it against
                // time_slot_contract_id values, so an order written with a null or different
                // parent id will not appear in any ContractSnapshot.
                if (value.getParentId() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, value.getParentId());
                }
            }
            
            @Override
            public String createQuery() {
                // Column list for the order insert; its order must match the bind indexes above,
                // and a clashing key replaces the stored order.
                return "INSERT OR REPLACE INTO `OrderEntity` (`order_id`,`interceptedOrderId`,`matter`,`status`,`backpayment_amount`,`when_start`,`order_name`,`dispatcher_phone`,`contact_person`,`contact_phone`,`contact_phone_alt`,`require_loading`,`note`,`note_for_courier`,`note_for_order`,`total_weight_kg`,`total_weight_label`,`detail_currency_from_client`,`payment_method`,`backpayment_details`,`backpayment_complete`,`is_backpayment_photo_required`,`is_motobox_required`,`parent_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds a RoutePointEntity to the 11 placeholders of its insert; pointId and orderId are
        // bound as plain longs, parentId may be NULL.
        this.routePointInsertionAdapter = new EntityInsertionAdapter<RoutePointEntity>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement stmt,
                    final RoutePointEntity value) {
                // Point and order ids have no null branch, so every route point row gets numbers
                // in its first two columns.
                stmt.bindLong(1, value.getPointId());
                stmt.bindLong(2, value.getOrderId());
                // parentId ties the point to a contract; loadRoutePointsByParentId selects points
                // by this column, so a null value leaves the point out of every snapshot.
                if (value.getParentId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getParentId());
                }
                if (value.getAddress() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAddress());
                }
                if (value.getSubwayStationName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSubwayStationName());
                }
                if (value.getSubwayStationColor() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSubwayStationColor());
                }
                // The three estimated times are converted to boxed Longs and unboxed by bindLong,
                // so each must convert to a value; there is no NULL branch for these columns.
                final Long _tmp;
                _tmp = dateTimeConverter.toTimestamp(value.getEstimatedArrivalDatetime());
                stmt.bindLong(7, _tmp);
                final Long _tmp_1;
                _tmp_1 = dateTimeConverter.toTimestamp(value.getEstimatedLateArrivalDatetime());
                stmt.bindLong(8, _tmp_1);
                final Long _tmp_2;
                _tmp_2 = dateTimeConverter.toTimestamp(value.getEstimatedVisitedDatetime());
                stmt.bindLong(9, _tmp_2);
                final String _tmp_3;
                // The execution status is stored in its serialized string form and restored with
                // deserialize when read.
                _tmp_3 = executionStatusConverter.serialize(value.getExecutionStatus());
                if (_tmp_3 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_3);
                }
                final String _tmp_4;
                // The composite payment amount uses the same string form as contract money values,
                // and null is written as SQL NULL.
                _tmp_4 = bigDecimalConverter.formatBigDecimal(value.getCompositePayAmount());
                if (_tmp_4 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_4);
                }
            }
            
            @Override
            public String createQuery() {
                // Column list for the route point insert; the order of names fixes which bind
                // index feeds which column.
                return "INSERT OR REPLACE INTO `RoutePointEntity` (`pointId`,`orderId`,`parentId`,`address`,`subwayStationName`,`subwayStationColor`,`estimatedArrivalDatetime`,`estimatedLateArrivalDatetime`,`estimatedVisitedDatetime`,`executionStatus`,`compositePayAmount`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Deletes every row of ContractEntity; the statement names only that table.
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ContractEntity";
                return _query;
            }
        };
    }
    
    /**
     * Fills each list in the map with the orders whose parent_id equals that list's key. The
     * caller fills the map with contract ids and empty lists; this method adds to those same lists
     * and returns nothing. An empty map returns before any query is built.
     */
    private void loadOrdersByParentId(
            final LongSparseArray<ArrayList<OrderEntity>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Query in batches of at most 999 keys
        if (_map.size() > 999) {
            // Each batch gets its own map but holds the same ArrayList objects as the caller's
            // map, so orders added during a batch land in the caller's lists.
            LongSparseArray<ArrayList<OrderEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<OrderEntity>>(999);
            int _tmpIndex = 0;
            final int _mapSize = _map.size();
            int _limit = 0;
            while (_tmpIndex < _mapSize) {
                // Copies keys in index order; LongSparseArray keeps its keys sorted, so each batch
                // is a run of ascending contract ids.
                _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
                _tmpIndex++;
                _limit++;
                // With 2,100 keys the batch is flushed when the count reaches 999 at the 999th key
                // and again at the 1,998th; the recursive call sees 999 keys and takes the
                // single-query path below.
                if (_limit == 999) {
                    loadOrdersByParentId(_tmpInnerMap);
                    _limit = 0;
                    // A new map is started after each flush so the next batch does not resend keys
                    // already queried.
                    _tmpInnerMap = new LongSparseArray<ArrayList<OrderEntity>>(999);
                }
            }
            // Flushes the tail batch; with 2,100 keys this last call gets the remaining 102.
            if (_limit > 0) {
                loadOrdersByParentId(_tmpInnerMap);
            }
            // Returns here because the batched calls have already filled every list.
            return;
        }
        // Builds "SELECT ... WHERE parent_id IN (" followed by one placeholder per key; with 3
        // keys the clause becomes IN (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `order_id`,`interceptedOrderId`,`matter`,`status`,`backpayment_amount`,`when_start`,`order_name`,`dispatcher_phone`,`contact_person`,`contact_phone`,`contact_phone_alt`,`require_loading`,`note`,`note_for_courier`,`note_for_order`,`total_weight_kg`,`total_weight_label`,`detail_currency_from_client`,`payment_method`,`backpayment_details`,`backpayment_complete`,`is_backpayment_photo_required`,`is_motobox_required`,`parent_id` FROM `OrderEntity` WHERE `parent_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement has no fixed arguments before the IN list, so the argument count equals
        // the number of keys.
        final int _argCount = 0 + _inputSize;
        // Borrows a query object sized for the argument count; its keys are bound next at
        // positions 1 to n.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds keys in the map's ascending order; placeholder positions start at 1, so key i goes
        // to position i + 1.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Runs the query without a cancellation signal; the cursor is closed in the finally block
        // on every path, including the early return.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // The key column decides which list a row belongs to; if the cursor has no parent_id
            // column at all, no row can be matched and the method returns leaving the lists empty.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parent_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Each column index may be -1 if the cursor lacks that column; every read below checks
            // for -1 and falls back to null or false.
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndex(_cursor, "order_id");
            final int _cursorIndexOfInterceptedOrderId = CursorUtil.getColumnIndex(_cursor, "interceptedOrderId");
            final int _cursorIndexOfMatter = CursorUtil.getColumnIndex(_cursor, "matter");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
            final int _cursorIndexOfBackpaymentAmount = CursorUtil.getColumnIndex(_cursor, "backpayment_amount");
            final int _cursorIndexOfWhenStart = CursorUtil.getColumnIndex(_cursor, "when_start");
            final int _cursorIndexOfOrderName = CursorUtil.getColumnIndex(_cursor, "order_name");
            final int _cursorIndexOfDispatcherPhone = CursorUtil.getColumnIndex(_cursor, "dispatcher_phone");
            final int _cursorIndexOfContactPerson = CursorUtil.getColumnIndex(_cursor, "contact_person");
            final int _cursorIndexOfContactPhone = CursorUtil.getColumnIndex(_cursor, "contact_phone");
            final int _cursorIndexOfContactPhoneAlt = CursorUtil.getColumnIndex(_cursor, "contact_phone_alt");
            final int _cursorIndexOfRequireLoading = CursorUtil.getColumnIndex(_cursor, "require_loading");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndex(_cursor, "note");
            final int _cursorIndexOfNoteForCourier = CursorUtil.getColumnIndex(_cursor, "note_for_courier");
            final int _cursorIndexOfNoteForOrder = CursorUtil.getColumnIndex(_cursor, "note_for_order");
            final int _cursorIndexOfTotalWeightKg = CursorUtil.getColumnIndex(_cursor, "total_weight_kg");
            final int _cursorIndexOfTotalWeightLabel = CursorUtil.getColumnIndex(_cursor, "total_weight_label");
            final int _cursorIndexOfDetailCurrencyFromClient = CursorUtil.getColumnIndex(_cursor, "detail_currency_from_client");
            final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndex(_cursor, "payment_method");
            final int _cursorIndexOfBackpaymentDetails = CursorUtil.getColumnIndex(_cursor, "backpayment_details");
            final int _cursorIndexOfBackpaymentComplete = CursorUtil.getColumnIndex(_cursor, "backpayment_complete");
            final int _cursorIndexOfIsBackpaymentPhotoRequired = CursorUtil.getColumnIndex(_cursor, "is_backpayment_photo_required");
            final int _cursorIndexOfIsMotoboxRequired = CursorUtil.getColumnIndex(_cursor, "is_motobox_required");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parent_id");
            // Walks all returned rows once, routing each into the list for its parent id.
            while (_cursor.moveToNext()) {
                // A row whose parent_id is NULL matches no contract and is skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Looks up the list for this parent id; a row whose key is not in the map is
                    // skipped rather than creating a new list.
                    final ArrayList<OrderEntity> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final Integer _tmpOrderId;
                        // Nullable Integer columns check both a missing column and a SQL NULL
                        // value, so a stored NULL id comes back as null rather than 0.
                        if (_cursorIndexOfOrderId == -1 || _cursor.isNull(_cursorIndexOfOrderId)) {
                            _tmpOrderId = null;
                        } else {
                            _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
                        }
                        final Integer _tmpInterceptedOrderId;
                        if (_cursorIndexOfInterceptedOrderId == -1 || _cursor.isNull(_cursorIndexOfInterceptedOrderId)) {
                            _tmpInterceptedOrderId = null;
                        } else {
                            _tmpInterceptedOrderId = _cursor.getInt(_cursorIndexOfInterceptedOrderId);
                        }
                        final String _tmpMatter;
                        // String columns only check for a missing column; a NULL value already
                        // comes back from getString as null.
                        if (_cursorIndexOfMatter == -1) {
                            _tmpMatter = null;
                        } else {
                            _tmpMatter = _cursor.getString(_cursorIndexOfMatter);
                        }
                        final String _tmpStatus;
                        if (_cursorIndexOfStatus == -1) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final String _tmpBackpaymentAmount;
                        if (_cursorIndexOfBackpaymentAmount == -1) {
                            _tmpBackpaymentAmount = null;
                        } else {
                            _tmpBackpaymentAmount = _cursor.getString(_cursorIndexOfBackpaymentAmount);
                        }
                        final String _tmpWhenStart;
                        if (_cursorIndexOfWhenStart == -1) {
                            _tmpWhenStart = null;
                        } else {
                            _tmpWhenStart = _cursor.getString(_cursorIndexOfWhenStart);
                        }
                        final String _tmpOrderName;
                        if (_cursorIndexOfOrderName == -1) {
                            _tmpOrderName = null;
                        } else {
                            _tmpOrderName = _cursor.getString(_cursorIndexOfOrderName);
                        }
                        final String _tmpDispatcherPhone;
                        if (_cursorIndexOfDispatcherPhone == -1) {
                            _tmpDispatcherPhone = null;
                        } else {
                            _tmpDispatcherPhone = _cursor.getString(_cursorIndexOfDispatcherPhone);
                        }
                        final String _tmpContactPerson;
                        if (_cursorIndexOfContactPerson == -1) {
                            _tmpContactPerson = null;
                        } else {
                            _tmpContactPerson = _cursor.getString(_cursorIndexOfContactPerson);
                        }
                        final String _tmpContactPhone;
                        if (_cursorIndexOfContactPhone == -1) {
                            _tmpContactPhone = null;
                        } else {
                            _tmpContactPhone = _cursor.getString(_cursorIndexOfContactPhone);
                        }
                        final String _tmpContactPhoneAlt;
                        if (_cursorIndexOfContactPhoneAlt == -1) {
                            _tmpContactPhoneAlt = null;
                        } else {
                            _tmpContactPhoneAlt = _cursor.getString(_cursorIndexOfContactPhoneAlt);
                        }
                        // A missing loading column defaults to false; otherwise any nonzero stored
                        // value means true.
                        final boolean _tmpRequireLoading;
                        if (_cursorIndexOfRequireLoading == -1) {
                            _tmpRequireLoading = false;
                        } else {
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfRequireLoading);
                            _tmpRequireLoading = _tmp != 0;
                        }
                        final String _tmpNote;
                        if (_cursorIndexOfNote == -1) {
                            _tmpNote = null;
                        } else {
                            _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        }
                        final String _tmpNoteForCourier;
                        if (_cursorIndexOfNoteForCourier == -1) {
                            _tmpNoteForCourier = null;
                        } else {
                            _tmpNoteForCourier = _cursor.getString(_cursorIndexOfNoteForCourier);
                        }
                        final String _tmpNoteForOrder;
                        if (_cursorIndexOfNoteForOrder == -1) {
                            _tmpNoteForOrder = null;
                        } else {
                            _tmpNoteForOrder = _cursor.getString(_cursorIndexOfNoteForOrder);
                        }
                        final Integer _tmpTotalWeightKg;
                        // Weight follows the same rule as the ids: missing column or NULL value
                        // gives a null Integer.
                        if (_cursorIndexOfTotalWeightKg == -1 || _cursor.isNull(_cursorIndexOfTotalWeightKg)) {
                            _tmpTotalWeightKg = null;
                        } else {
                            _tmpTotalWeightKg = _cursor.getInt(_cursorIndexOfTotalWeightKg);
                        }
                        final String _tmpTotalWeightLabel;
                        if (_cursorIndexOfTotalWeightLabel == -1) {
                            _tmpTotalWeightLabel = null;
                        } else {
                            _tmpTotalWeightLabel = _cursor.getString(_cursorIndexOfTotalWeightLabel);
                        }
                        final String _tmpDetailCurrencyFromClient;
                        if (_cursorIndexOfDetailCurrencyFromClient == -1) {
                            _tmpDetailCurrencyFromClient = null;
                        } else {
                            _tmpDetailCurrencyFromClient = _cursor.getString(_cursorIndexOfDetailCurrencyFromClient);
                        }
                        final String _tmpPaymentMethod;
                        if (_cursorIndexOfPaymentMethod == -1) {
                            _tmpPaymentMethod = null;
                        } else {
                            _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
                        }
                        final String _tmpBackpaymentDetails;
                        if (_cursorIndexOfBackpaymentDetails == -1) {
                            _tmpBackpaymentDetails = null;
                        } else {
                            _tmpBackpaymentDetails = _cursor.getString(_cursorIndexOfBackpaymentDetails);
                        }
                        final boolean _tmpBackpaymentComplete;
                        if (_cursorIndexOfBackpaymentComplete == -1) {
                            _tmpBackpaymentComplete = false;
                        } else {
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfBackpaymentComplete);
                            _tmpBackpaymentComplete = _tmp_1 != 0;
                        }
                        final boolean _tmpIsBackpaymentPhotoRequired;
                        if (_cursorIndexOfIsBackpaymentPhotoRequired == -1) {
                            _tmpIsBackpaymentPhotoRequired = false;
                        } else {
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBackpaymentPhotoRequired);
                            _tmpIsBackpaymentPhotoRequired = _tmp_2 != 0;
                        }
                        final boolean _tmpIsMotoboxRequired;
                        if (_cursorIndexOfIsMotoboxRequired == -1) {
                            _tmpIsMotoboxRequired = false;
                        } else {
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMotoboxRequired);
                            _tmpIsMotoboxRequired = _tmp_3 != 0;
                        }
                        final Integer _tmpParentId;
                        if (_cursorIndexOfParentId == -1 || _cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
                        }
                        final OrderEntity _item_1;
                        // Builds the order with all 24 values in constructor order, which mirrors
                        // the column order of the insert.
                        _item_1 = new OrderEntity(_tmpOrderId,_tmpInterceptedOrderId,_tmpMatter,_tmpStatus,_tmpBackpaymentAmount,_tmpWhenStart,_tmpOrderName,_tmpDispatcherPhone,_tmpContactPerson,_tmpContactPhone,_tmpContactPhoneAlt,_tmpRequireLoading,_tmpNote,_tmpNoteForCourier,_tmpNoteForOrder,_tmpTotalWeightKg,_tmpTotalWeightLabel,_tmpDetailCurrencyFromClient,_tmpPaymentMethod,_tmpBackpaymentDetails,_tmpBackpaymentComplete,_tmpIsBackpaymentPhotoRequired,_tmpIsMotoboxRequired,_tmpParentId);
                        // Appends to the shared list, so the order becomes visible through the
                        // caller's map and later through the snapshot.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Closing in finally frees the cursor even if a read or constructor call throws.
            _cursor.close();
        }
    }
    
    /**
     * Same scheme as loadOrdersByParentId, but for RoutePointEntity rows matched on the parentId
     * column. Lists are filled in place, maps over 999 keys are split into batches, and an empty
     * map returns without querying.
     */
    private void loadRoutePointsByParentId(
            final LongSparseArray<ArrayList<RoutePointEntity>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Query in batches of at most 999 keys
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<RoutePointEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<RoutePointEntity>>(999);
            int _tmpIndex = 0;
            final int _mapSize = _map.size();
            int _limit = 0;
            while (_tmpIndex < _mapSize) {
                _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
                _tmpIndex++;
                _limit++;
                // As with orders, 2,100 keys give batches of 999, 999 and 102, each handled by a
                // recursive call that then takes the single-query path.
                if (_limit == 999) {
                    loadRoutePointsByParentId(_tmpInnerMap);
                    _limit = 0;
                    _tmpInnerMap = new LongSparseArray<ArrayList<RoutePointEntity>>(999);
                }
            }
            if (_limit > 0) {
                loadRoutePointsByParentId(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `pointId`,`orderId`,`parentId`,`address`,`subwayStationName`,`subwayStationColor`,`estimatedArrivalDatetime`,`estimatedLateArrivalDatetime`,`estimatedVisitedDatetime`,`executionStatus`,`compositePayAmount` FROM `RoutePointEntity` WHERE `parentId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // parentId is both the routing key and a field of the point; if the cursor lacks it,
            // the method returns with the lists left empty.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfPointId = CursorUtil.getColumnIndex(_cursor, "pointId");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndex(_cursor, "orderId");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(_cursor, "address");
            final int _cursorIndexOfSubwayStationName = CursorUtil.getColumnIndex(_cursor, "subwayStationName");
            final int _cursorIndexOfSubwayStationColor = CursorUtil.getColumnIndex(_cursor, "subwayStationColor");
            final int _cursorIndexOfEstimatedArrivalDatetime = CursorUtil.getColumnIndex(_cursor, "estimatedArrivalDatetime");
            final int _cursorIndexOfEstimatedLateArrivalDatetime = CursorUtil.getColumnIndex(_cursor, "estimatedLateArrivalDatetime");
            final int _cursorIndexOfEstimatedVisitedDatetime = CursorUtil.getColumnIndex(_cursor, "estimatedVisitedDatetime");
            final int _cursorIndexOfExecutionStatus = CursorUtil.getColumnIndex(_cursor, "executionStatus");
            final int _cursorIndexOfCompositePayAmount = CursorUtil.getColumnIndex(_cursor, "compositePayAmount");
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Only rows whose parentId is one of the requested contract ids are added;
                    // others are skipped.
                    final ArrayList<RoutePointEntity> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        // pointId and orderId are primitive ints, so a missing column gives 0
                        // instead of null.
                        final int _tmpPointId;
                        if (_cursorIndexOfPointId == -1) {
                            _tmpPointId = 0;
                        } else {
                            _tmpPointId = _cursor.getInt(_cursorIndexOfPointId);
                        }
                        final int _tmpOrderId;
                        if (_cursorIndexOfOrderId == -1) {
                            _tmpOrderId = 0;
                        } else {
                            _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
                        }
                        final Integer _tmpParentId;
                        if (_cursorIndexOfParentId == -1 || _cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
                        }
                        final String _tmpAddress;
                        if (_cursorIndexOfAddress == -1) {
                            _tmpAddress = null;
                        } else {
                            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        }
                        final String _tmpSubwayStationName;
                        if (_cursorIndexOfSubwayStationName == -1) {
                            _tmpSubwayStationName = null;
                        } else {
                            _tmpSubwayStationName = _cursor.getString(_cursorIndexOfSubwayStationName);
                        }
                        final String _tmpSubwayStationColor;
                        if (_cursorIndexOfSubwayStationColor == -1) {
                            _tmpSubwayStationColor = null;
                        } else {
                            _tmpSubwayStationColor = _cursor.getString(_cursorIndexOfSubwayStationColor);
                        }
                        // A missing time column gives a null DateTime; otherwise the stored long
                        // is passed to the converter without an isNull check.
                        final DateTime _tmpEstimatedArrivalDatetime;
                        if (_cursorIndexOfEstimatedArrivalDatetime == -1) {
                            _tmpEstimatedArrivalDatetime = null;
                        } else {
                            final long _tmp;
                            _tmp = _cursor.getLong(_cursorIndexOfEstimatedArrivalDatetime);
                            _tmpEstimatedArrivalDatetime = dateTimeConverter.toDateTime(_tmp);
                        }
                        final DateTime _tmpEstimatedLateArrivalDatetime;
                        if (_cursorIndexOfEstimatedLateArrivalDatetime == -1) {
                            _tmpEstimatedLateArrivalDatetime = null;
                        } else {
                            final long _tmp_1;
                            _tmp_1 = _cursor.getLong(_cursorIndexOfEstimatedLateArrivalDatetime);
                            _tmpEstimatedLateArrivalDatetime = dateTimeConverter.toDateTime(_tmp_1);
                        }
                        final DateTime _tmpEstimatedVisitedDatetime;
                        if (_cursorIndexOfEstimatedVisitedDatetime == -1) {
                            _tmpEstimatedVisitedDatetime = null;
                        } else {
                            final long _tmp_2;
                            _tmp_2 = _cursor.getLong(_cursorIndexOfEstimatedVisitedDatetime);
                            _tmpEstimatedVisitedDatetime = dateTimeConverter.toDateTime(_tmp_2);
                        }
                        // The status string is handed to deserialize, which decides how an absent
                        // or unknown string is represented.
                        final ExecutionStatus _tmpExecutionStatus;
                        if (_cursorIndexOfExecutionStatus == -1) {
                            _tmpExecutionStatus = null;
                        } else {
                            final String _tmp_3;
                            _tmp_3 = _cursor.getString(_cursorIndexOfExecutionStatus);
                            _tmpExecutionStatus = executionStatusConverter.deserialize(_tmp_3);
                        }
                        // Composite pay amounts are parsed from their stored string form with the
                        // same converter used when binding.
                        final BigDecimal _tmpCompositePayAmount;
                        if (_cursorIndexOfCompositePayAmount == -1) {
                            _tmpCompositePayAmount = null;
                        } else {
                            final String _tmp_4;
                            _tmp_4 = _cursor.getString(_cursorIndexOfCompositePayAmount);
                            _tmpCompositePayAmount = bigDecimalConverter.parseBigDecimal(_tmp_4);
                        }
                        final RoutePointEntity _item_1;
                        // Builds the point with its 11 values in constructor order, matching the
                        // column order of the insert.
                        _item_1 = new RoutePointEntity(_tmpPointId,_tmpOrderId,_tmpParentId,_tmpAddress,_tmpSubwayStationName,_tmpSubwayStationColor,_tmpEstimatedArrivalDatetime,_tmpEstimatedLateArrivalDatetime,_tmpEstimatedVisitedDatetime,_tmpExecutionStatus,_tmpCompositePayAmount);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // The cursor is closed on every path, including the early return for a missing key
            // column.
            _cursor.close();
        }
    }
    
    /**
     * Empties the ContractEntity table inside a transaction; orders and route points are not named
     * in the statement, so removing them is left to whatever the schema or other code does.
     */
    @Override
    public void deleteAll() {
        // Refuses to run inside a suspending transaction, since this method opens a blocking
        // transaction of its own.
        database.assertNotSuspendingTransaction();
        // Takes the shared compiled delete; it must be handed back with release, which the finally
        // block does.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of removed rows, which this method drops.
            _stmt.executeUpdateDelete();
            // Marking success before endTransaction is what commits the delete; if the update
            // throws, the flag is never set and the delete is rolled back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Releases the statement after the transaction ends so the next deleteAll can reuse
            // it.
            deleteAllStatement.release(_stmt);
        }
    }
    
    /**
     * Inserts or replaces one contract row. The orders and route points attached to it are written
     * separately through insertZensaRo and insertContractItem.
     */
    @Override
    public void insertContract(final ContractEntity entity) {
        // Blocks the caller and runs its own transaction, so it must not be called from a
        // suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The adapter binds the 43 contract columns and executes INSERT OR REPLACE; an
            // existing contract with the same key is overwritten.
            contractInsertionAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
    
    /**
     * Returns a Single that, on each subscription, reads every contract with its route points and
     * orders. All three queries run inside one transaction so the lists match the contract rows
     * read in the same pass. An empty table yields an empty list.
     */
    @Override
    public Single<List<ContractSnapshot>> getContractRows() {
        // Selects all columns, and the reads below look each one up by name, so column order in
        // the table does not matter.
        final String _sql = "SELECT * FROM ContractEntity";
        // The query object is acquired once here and reused by every subscription; it is only
        // released when the callable is finalized.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // RxRoom runs the callable when the Single is subscribed, so no database work happens when
        // this method is called.
        return RxRoom.createSingle(new Callable<List<ContractSnapshot>>() {
            @Override
            public List<ContractSnapshot> call() throws Exception {
                // The transaction keeps the contract query and both relation loads consistent with
                // one another; setTransactionSuccessful is called only after the whole result is
                // built.
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        // Uses getColumnIndexOrThrow because SELECT * must return every contract
                        // column; a missing column fails the Single instead of being defaulted as
                        // in the relation loaders.
                        final int _cursorIndexOfTimeSlotContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_slot_contract_id");
                        final int _cursorIndexOfTimeSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_slot_id");
                        final int _cursorIndexOfIsDropOffRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_drop_off_required");
                        final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
                        final int _cursorIndexOfStartedDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "started_datetime");
                        final int _cursorIndexOfRawStartPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "rawStartPoint");
                        final int _cursorIndexOfFinishedDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "finished_datetime");
                        final int _cursorIndexOfRawFinishPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "rawFinishPoint");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
                        final int _cursorIndexOfMaxAllowedBuyoutAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAllowedBuyoutAmount");
                        final int _cursorIndexOfContractAbandonFee = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_abandon_fee");
                        final int _cursorIndexOfContractLateAbandonFee = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_late_abandon_fee");
                        final int _cursorIndexOfChargeAbandonFeeAsLate = CursorUtil.getColumnIndexOrThrow(_cursor, "charge_abandon_fee_as_late");
                        final int _cursorIndexOfAbandonFeeApplyStart = CursorUtil.getColumnIndexOrThrow(_cursor, "abandonFeeApplyStart");
                        final int _cursorIndexOfBaseGuaranteeAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "base_guarantee_amount");
                        final int _cursorIndexOfEstimatedPerMinuteGuaranteeAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_per_minute_guarantee_amount");
                        final int _cursorIndexOfEstimatedTotalGuaranteeAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_total_guarantee_amount");
                        final int _cursorIndexOfPassedPerMinuteGuaranteeAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "passed_per_minute_guarantee_amount");
                        final int _cursorIndexOfRulesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "rulesTitle");
                        final int _cursorIndexOfRulesUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "rulesUrl");
                        final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                        final int _cursorIndexOfVehicleTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleTypeId");
                        final int _cursorIndexOfEmptyRouteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "emptyRouteTitle");
                        final int _cursorIndexOfEmptyRouteSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "emptyRouteSubtitle");
                        final int _cursorIndexOfEmptyRouteDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "emptyRouteDescription");
                        final int _cursorIndexOfTimeslotMode = CursorUtil.getColumnIndexOrThrow(_cursor, "timeslotMode");
                        final int _cursorIndexOfIsCompositePaymentEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompositePaymentEnabled");
                        final int _cursorIndexOfGuaranteedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "guaranteedAmount");
                        final int _cursorIndexOfGuaranteedAmountPerMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "guaranteedAmountPerMinute");
                        final int _cursorIndexOfManualAssignOrders = CursorUtil.getColumnIndexOrThrow(_cursor, "manualAssignOrders");
                        final int _cursorIndexOfStartPointArrivalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "startPointArrivalInfo");
                        final int _cursorIndexOfIsReturnToStartPointSupposed = CursorUtil.getColumnIndexOrThrow(_cursor, "isReturnToStartPointSupposed");
                        final int _cursorIndexOfIsManualOrdersSelectionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isManualOrdersSelectionAllowed");
                        final int _cursorIndexOfIsNewTimeslotTariff = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewTimeslotTariff");
                        final int _cursorIndexOfTotalCourierPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCourierPayment");
                        final int _cursorIndexOfIsTotalCourierPaymentApproximate = CursorUtil.getColumnIndexOrThrow(_cursor, "isTotalCourierPaymentApproximate");
                        final int _cursorIndexOfRawPayoutDistributionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rawPayoutDistributionDate");
                        final int _cursorIndexOfRawPaymentDetailsRows = CursorUtil.getColumnIndexOrThrow(_cursor, "rawPaymentDetailsRows");
                        final int _cursorIndexOfRawShortTariffDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "rawShortTariffDetails");
                        final int _cursorIndexOfRawFullTariffDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "rawFullTariffDetails");
                        final int _cursorIndexOfRawSimilarTimeSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "rawSimilarTimeSlots");
                        final int _cursorIndexOfBookable = CursorUtil.getColumnIndexOrThrow(_cursor, "bookable");
                        // Two maps keyed by contract id, one list per contract for route points
                        // and one for orders; they are filled first with empty lists and then by
                        // the loaders.
                        final LongSparseArray<ArrayList<RoutePointEntity>> _collectionRoutePoints = new LongSparseArray<ArrayList<RoutePointEntity>>();
                        final LongSparseArray<ArrayList<OrderEntity>> _collectionOrders = new LongSparseArray<ArrayList<OrderEntity>>();
                        // First pass over the cursor only collects keys; entities are not built
                        // yet because the relation lists must be loaded before snapshots are
                        // assembled.
                        while (_cursor.moveToNext()) {
                            // Rows with a NULL contract id register no key, so no route points are
                            // loaded for them.
                            if (!_cursor.isNull(_cursorIndexOfTimeSlotContractId)) {
                                final long _tmpKey;
                                _tmpKey = _cursor.getLong(_cursorIndexOfTimeSlotContractId);
                                // Reuses an existing list when the same id appears twice, so rows
                                // with equal ids would share one list.
                                ArrayList<RoutePointEntity> _tmpRelation = _collectionRoutePoints.get(_tmpKey);
                                if (_tmpRelation == null) {
                                    _tmpRelation = new ArrayList<RoutePointEntity>();
                                    _collectionRoutePoints.put(_tmpKey, _tmpRelation);
                                }
                            }
                            // The same keys are registered again in the orders map, each with its
                            // own empty list.
                            if (!_cursor.isNull(_cursorIndexOfTimeSlotContractId)) {
                                final long _tmpKey_1;
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfTimeSlotContractId);
                                ArrayList<OrderEntity> _tmpRelation_1 = _collectionOrders.get(_tmpKey_1);
                                if (_tmpRelation_1 == null) {
                                    _tmpRelation_1 = new ArrayList<OrderEntity>();
                                    _collectionOrders.put(_tmpKey_1, _tmpRelation_1);
                                }
                            }
                        }
                        // Rewinds the cursor to before the first row so the second pass reads
                        // every row from the start.
                        _cursor.moveToPosition(-1);
                        // Both loaders fill the lists already stored in the maps; after these
                        // calls each list holds all matching children for its contract id.
                        loadRoutePointsByParentId(_collectionRoutePoints);
                        loadOrdersByParentId(_collectionOrders);
                        // Sized to the row count, since every row adds exactly one snapshot.
                        final List<ContractSnapshot> _result = new ArrayList<ContractSnapshot>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final ContractSnapshot _item;
                            final ContractEntity _tmpEntity;
                            // A row whose every column is NULL produces a null entity; the
                            // snapshot is still added, with that null entity and empty lists.
                            if (_cursor.isNull(_cursorIndexOfTimeSlotContractId) && _cursor.isNull(_cursorIndexOfTimeSlotId) && _cursor.isNull(_cursorIndexOfIsDropOffRequired) && _cursor.isNull(_cursorIndexOfPayment) && _cursor.isNull(_cursorIndexOfStartedDatetime) && _cursor.isNull(_cursorIndexOfRawStartPoint) && _cursor.isNull(_cursorIndexOfFinishedDatetime) && _cursor.isNull(_cursorIndexOfRawFinishPoint) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfGroup) && _cursor.isNull(_cursorIndexOfMaxAllowedBuyoutAmount) && _cursor.isNull(_cursorIndexOfContractAbandonFee) && _cursor.isNull(_cursorIndexOfContractLateAbandonFee) && _cursor.isNull(_cursorIndexOfChargeAbandonFeeAsLate) && _cursor.isNull(_cursorIndexOfAbandonFeeApplyStart) && _cursor.isNull(_cursorIndexOfBaseGuaranteeAmount) && _cursor.isNull(_cursorIndexOfEstimatedPerMinuteGuaranteeAmount) && _cursor.isNull(_cursorIndexOfEstimatedTotalGuaranteeAmount) && _cursor.isNull(_cursorIndexOfPassedPerMinuteGuaranteeAmount) && _cursor.isNull(_cursorIndexOfRulesTitle) && _cursor.isNull(_cursorIndexOfRulesUrl) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfVehicleTypeId) && _cursor.isNull(_cursorIndexOfEmptyRouteTitle) && _cursor.isNull(_cursorIndexOfEmptyRouteSubtitle) && _cursor.isNull(_cursorIndexOfEmptyRouteDescription) && _cursor.isNull(_cursorIndexOfTimeslotMode) && _cursor.isNull(_cursorIndexOfIsCompositePaymentEnabled) && _cursor.isNull(_cursorIndexOfGuaranteedAmount) && _cursor.isNull(_cursorIndexOfGuaranteedAmountPerMinute) && _cursor.isNull(_cursorIndexOfManualAssignOrders) && _cursor.isNull(_cursorIndexOfStartPointArrivalInfo) && _cursor.isNull(_cursorIndexOfIsReturnToStartPointSupposed) && _cursor.isNull(_cursorIndexOfIsManualOrdersSelectionAllowed) && _cursor.isNull(_cursorIndexOfIsNewTimeslotTariff) && _cursor.isNull(_cursorIndexOfTotalCourierPayment) && _cursor.isNull(_cursorIndexOfIsTotalCourierPaymentApproximate) && _cursor.isNull(_cursorIndexOfRawPayoutDistributionDate) && _cursor.isNull(_cursorIndexOfRawPaymentDetailsRows) && _cursor.isNull(_cursorIndexOfRawShortTariffDetails) && _cursor.isNull(_cursorIndexOfRawFullTariffDetails) && _cursor.isNull(_cursorIndexOfRawSimilarTimeSlots) && _cursor.isNull(_cursorIndexOfBookable)) {
                                _tmpEntity = null;
                            } else {
                                final long _tmpTimeSlotContractId;
                                // Primitive columns are read directly with no null checks once the
                                // row is known not to be all NULL.
                                _tmpTimeSlotContractId = _cursor.getLong(_cursorIndexOfTimeSlotContractId);
                                final long _tmpTimeSlotId;
                                _tmpTimeSlotId = _cursor.getLong(_cursorIndexOfTimeSlotId);
                                final boolean _tmpIsDropOffRequired;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfIsDropOffRequired);
                                _tmpIsDropOffRequired = _tmp != 0;
                                final BigDecimal _tmpPayment;
                                final String _tmp_1;
                                _tmp_1 = _cursor.getString(_cursorIndexOfPayment);
                                _tmpPayment = bigDecimalConverter.parseBigDecimal(_tmp_1);
                                final String _tmpStartedDatetime;
                                _tmpStartedDatetime = _cursor.getString(_cursorIndexOfStartedDatetime);
                                // Each raw JSON column is read as a string and parsed into a
                                // JsonElement by the JSON converter.
                                final com.google.gson.JsonElement _tmpRawStartPoint;
                                final String _tmp_2;
                                _tmp_2 = _cursor.getString(_cursorIndexOfRawStartPoint);
                                _tmpRawStartPoint = jsonConverter.parseJsonObject(_tmp_2);
                                final String _tmpFinishedDatetime;
                                _tmpFinishedDatetime = _cursor.getString(_cursorIndexOfFinishedDatetime);
                                final com.google.gson.JsonElement _tmpRawFinishPoint;
                                final String _tmp_3;
                                _tmp_3 = _cursor.getString(_cursorIndexOfRawFinishPoint);
                                _tmpRawFinishPoint = jsonConverter.parseJsonObject(_tmp_3);
                                final String _tmpStatus;
                                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                                final String _tmpGroup;
                                _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
                                final String _tmpMaxAllowedBuyoutAmount;
                                _tmpMaxAllowedBuyoutAmount = _cursor.getString(_cursorIndexOfMaxAllowedBuyoutAmount);
                                final BigDecimal _tmpContractAbandonFee;
                                final String _tmp_4;
                                _tmp_4 = _cursor.getString(_cursorIndexOfContractAbandonFee);
                                _tmpContractAbandonFee = bigDecimalConverter.parseBigDecimal(_tmp_4);
                                final BigDecimal _tmpContractLateAbandonFee;
                                final String _tmp_5;
                                _tmp_5 = _cursor.getString(_cursorIndexOfContractLateAbandonFee);
                                _tmpContractLateAbandonFee = bigDecimalConverter.parseBigDecimal(_tmp_5);
                                final boolean _tmpChargeAbandonFeeAsLate;
                                final int _tmp_6;
                                _tmp_6 = _cursor.getInt(_cursorIndexOfChargeAbandonFeeAsLate);
                                _tmpChargeAbandonFeeAsLate = _tmp_6 != 0;
                                // The abandon fee start time is read as a long and rebuilt into a
                                // DateTime, reversing the toTimestamp used on insert.
                                final DateTime _tmpAbandonFeeApplyStart;
                                final long _tmp_7;
                                _tmp_7 = _cursor.getLong(_cursorIndexOfAbandonFeeApplyStart);
                                _tmpAbandonFeeApplyStart = dateTimeConverter.toDateTime(_tmp_7);
                                final BigDecimal _tmpBaseGuaranteeAmount;
                                final String _tmp_8;
                                _tmp_8 = _cursor.getString(_cursorIndexOfBaseGuaranteeAmount);
                                _tmpBaseGuaranteeAmount = bigDecimalConverter.parseBigDecimal(_tmp_8);
                                final BigDecimal _tmpEstimatedPerMinuteGuaranteeAmount;
                                final String _tmp_9;
                                _tmp_9 = _cursor.getString(_cursorIndexOfEstimatedPerMinuteGuaranteeAmount);
                                _tmpEstimatedPerMinuteGuaranteeAmount = bigDecimalConverter.parseBigDecimal(_tmp_9);
                                final BigDecimal _tmpEstimatedTotalGuaranteeAmount;
                                final String _tmp_10;
                                _tmp_10 = _cursor.getString(_cursorIndexOfEstimatedTotalGuaranteeAmount);
                                _tmpEstimatedTotalGuaranteeAmount = bigDecimalConverter.parseBigDecimal(_tmp_10);
                                final BigDecimal _tmpPassedPerMinuteGuaranteeAmount;
                                final String _tmp_11;
                                _tmp_11 = _cursor.getString(_cursorIndexOfPassedPerMinuteGuaranteeAmount);
                                _tmpPassedPerMinuteGuaranteeAmount = bigDecimalConverter.parseBigDecimal(_tmp_11);
                                final String _tmpRulesTitle;
                                _tmpRulesTitle = _cursor.getString(_cursorIndexOfRulesTitle);
                                final String _tmpRulesUrl;
                                _tmpRulesUrl = _cursor.getString(_cursorIndexOfRulesUrl);
                                final String _tmpNote;
                                _tmpNote = _cursor.getString(_cursorIndexOfNote);
                                final long _tmpVehicleTypeId;
                                _tmpVehicleTypeId = _cursor.getLong(_cursorIndexOfVehicleTypeId);
                                final String _tmpEmptyRouteTitle;
                                _tmpEmptyRouteTitle = _cursor.getString(_cursorIndexOfEmptyRouteTitle);
                                final String _tmpEmptyRouteSubtitle;
                                _tmpEmptyRouteSubtitle = _cursor.getString(_cursorIndexOfEmptyRouteSubtitle);
                                final String _tmpEmptyRouteDescription;
                                _tmpEmptyRouteDescription = _cursor.getString(_cursorIndexOfEmptyRouteDescription);
                                final TimeslotMode _tmpTimeslotMode;
                                final String _tmp_12;
                                _tmp_12 = _cursor.getString(_cursorIndexOfTimeslotMode);
                                _tmpTimeslotMode = timeslotModeConverter.fromName(_tmp_12);
                                final boolean _tmpIsCompositePaymentEnabled;
                                final int _tmp_13;
                                _tmp_13 = _cursor.getInt(_cursorIndexOfIsCompositePaymentEnabled);
                                _tmpIsCompositePaymentEnabled = _tmp_13 != 0;
                                final BigDecimal _tmpGuaranteedAmount;
                                final String _tmp_14;
                                _tmp_14 = _cursor.getString(_cursorIndexOfGuaranteedAmount);
                                _tmpGuaranteedAmount = bigDecimalConverter.parseBigDecimal(_tmp_14);
                                final BigDecimal _tmpGuaranteedAmountPerMinute;
                                final String _tmp_15;
                                _tmp_15 = _cursor.getString(_cursorIndexOfGuaranteedAmountPerMinute);
                                _tmpGuaranteedAmountPerMinute = bigDecimalConverter.parseBigDecimal(_tmp_15);
                                // The manual assign orders come back from their single string
                                // column as a list through the contract converter.
                                final List<ManualAssignOrder> _tmpManualAssignOrders;
                                final String _tmp_16;
                                _tmp_16 = _cursor.getString(_cursorIndexOfManualAssignOrders);
                                _tmpManualAssignOrders = contractEntityConverter.fromStringToList(_tmp_16);
                                final StartPointArrivalInfo _tmpStartPointArrivalInfo;
                                final String _tmp_17;
                                _tmp_17 = _cursor.getString(_cursorIndexOfStartPointArrivalInfo);
                                _tmpStartPointArrivalInfo = contractEntityConverter.infoFromString(_tmp_17);
                                final boolean _tmpIsReturnToStartPointSupposed;
                                final int _tmp_18;
                                _tmp_18 = _cursor.getInt(_cursorIndexOfIsReturnToStartPointSupposed);
                                _tmpIsReturnToStartPointSupposed = _tmp_18 != 0;
                                final boolean _tmpIsManualOrdersSelectionAllowed;
                                final int _tmp_19;
                                _tmp_19 = _cursor.getInt(_cursorIndexOfIsManualOrdersSelectionAllowed);
                                _tmpIsManualOrdersSelectionAllowed = _tmp_19 != 0;
                                final boolean _tmpIsNewTimeslotTariff;
                                final int _tmp_20;
                                _tmp_20 = _cursor.getInt(_cursorIndexOfIsNewTimeslotTariff);
                                _tmpIsNewTimeslotTariff = _tmp_20 != 0;
                                final BigDecimal _tmpTotalCourierPayment;
                                final String _tmp_21;
                                _tmp_21 = _cursor.getString(_cursorIndexOfTotalCourierPayment);
                                _tmpTotalCourierPayment = bigDecimalConverter.parseBigDecimal(_tmp_21);
                                final boolean _tmpIsTotalCourierPaymentApproximate;
                                final int _tmp_22;
                                _tmp_22 = _cursor.getInt(_cursorIndexOfIsTotalCourierPaymentApproximate);
                                _tmpIsTotalCourierPaymentApproximate = _tmp_22 != 0;
                                final com.google.gson.JsonElement _tmpRawPayoutDistributionDate;
                                final String _tmp_23;
                                _tmp_23 = _cursor.getString(_cursorIndexOfRawPayoutDistributionDate);
                                _tmpRawPayoutDistributionDate = jsonConverter.parseJsonObject(_tmp_23);
                                final com.google.gson.JsonElement _tmpRawPaymentDetailsRows;
                                final String _tmp_24;
                                _tmp_24 = _cursor.getString(_cursorIndexOfRawPaymentDetailsRows);
                                _tmpRawPaymentDetailsRows = jsonConverter.parseJsonObject(_tmp_24);
                                final com.google.gson.JsonElement _tmpRawShortTariffDetails;
                                final String _tmp_25;
                                _tmp_25 = _cursor.getString(_cursorIndexOfRawShortTariffDetails);
                                _tmpRawShortTariffDetails = jsonConverter.parseJsonObject(_tmp_25);
                                final com.google.gson.JsonElement _tmpRawFullTariffDetails;
                                final String _tmp_26;
                                _tmp_26 = _cursor.getString(_cursorIndexOfRawFullTariffDetails);
                                _tmpRawFullTariffDetails = jsonConverter.parseJsonObject(_tmp_26);
                                final com.google.gson.JsonElement _tmpRawSimilarTimeSlots;
                                final String _tmp_27;
                                _tmp_27 = _cursor.getString(_cursorIndexOfRawSimilarTimeSlots);
                                _tmpRawSimilarTimeSlots = jsonConverter.parseJsonObject(_tmp_27);
                                final boolean _tmpBookable;
                                final int _tmp_28;
                                _tmp_28 = _cursor.getInt(_cursorIndexOfBookable);
                                _tmpBookable = _tmp_28 != 0;
                                // The constructor takes all 43 values in the same order as the
                                // insert's column list.
                                _tmpEntity = new ContractEntity(_tmpTimeSlotContractId,_tmpTimeSlotId,_tmpIsDropOffRequired,_tmpPayment,_tmpStartedDatetime,_tmpRawStartPoint,_tmpFinishedDatetime,_tmpRawFinishPoint,_tmpStatus,_tmpGroup,_tmpMaxAllowedBuyoutAmount,_tmpContractAbandonFee,_tmpContractLateAbandonFee,_tmpChargeAbandonFeeAsLate,_tmpAbandonFeeApplyStart,_tmpBaseGuaranteeAmount,_tmpEstimatedPerMinuteGuaranteeAmount,_tmpEstimatedTotalGuaranteeAmount,_tmpPassedPerMinuteGuaranteeAmount,_tmpRulesTitle,_tmpRulesUrl,_tmpNote,_tmpVehicleTypeId,_tmpEmptyRouteTitle,_tmpEmptyRouteSubtitle,_tmpEmptyRouteDescription,_tmpTimeslotMode,_tmpIsCompositePaymentEnabled,_tmpGuaranteedAmount,_tmpGuaranteedAmountPerMinute,_tmpManualAssignOrders,_tmpStartPointArrivalInfo,_tmpIsReturnToStartPointSupposed,_tmpIsManualOrdersSelectionAllowed,_tmpIsNewTimeslotTariff,_tmpTotalCourierPayment,_tmpIsTotalCourierPaymentApproximate,_tmpRawPayoutDistributionDate,_tmpRawPaymentDetailsRows,_tmpRawShortTariffDetails,_tmpRawFullTariffDetails,_tmpRawSimilarTimeSlots,_tmpBookable);
                            }
                            // Looks up the loaded route points for this contract id; a NULL id
                            // gives null here.
                            final ArrayList<RoutePointEntity> _tmpRoutePointsCollection;
                            if (!_cursor.isNull(_cursorIndexOfTimeSlotContractId)) {
                                final long _tmpKey_1;
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfTimeSlotContractId);
                                _tmpRoutePointsCollection = _collectionRoutePoints.get(_tmpKey_1);
                            } else {
                                _tmpRoutePointsCollection = null;
                            }
                            // Replaces a missing list with a new empty one, so every snapshot gets
                            // a non-null route point list.
                            ArrayList<RoutePointEntity> _tmpRoutePointsCollection_1 = _tmpRoutePointsCollection;
                            if (_tmpRoutePointsCollection_1 == null) {
                                _tmpRoutePointsCollection_1 = new ArrayList<RoutePointEntity>();
                            }
                            // Orders follow the same lookup, and a NULL id or missing key also
                            // ends in an empty list.
                            final ArrayList<OrderEntity> _tmpOrdersCollection;
                            if (!_cursor.isNull(_cursorIndexOfTimeSlotContractId)) {
                                final long _tmpKey_2;
                                _tmpKey_2 = _cursor.getLong(_cursorIndexOfTimeSlotContractId);
                                _tmpOrdersCollection = _collectionOrders.get(_tmpKey_2);
                            } else {
                                _tmpOrdersCollection = null;
                            }
                            ArrayList<OrderEntity> _tmpOrdersCollection_1 = _tmpOrdersCollection;
                            if (_tmpOrdersCollection_1 == null) {
                                _tmpOrdersCollection_1 = new ArrayList<OrderEntity>();
                            }
                            // A snapshot holds the possibly null entity and the two relation lists
                            // for one contract row.
                            _item = new ContractSnapshot();
                            _item.setEntity(_tmpEntity);
                            _item.setRoutePoints(_tmpRoutePointsCollection_1);
                            _item.setOrders(_tmpOrdersCollection_1);
                            _result.add(_item);
                        }
                        // Commits only after the full result has been built; any exception before
                        // this rolls back and fails the Single.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    // Ends the transaction after the cursor has been closed by the inner finally.
                    database.endTransaction();
                }
            }
            
            // Releases the shared query object when the callable is garbage collected, since
            // subscriptions reuse it and none of them release it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
    
    /**
     * Writes one route point in its own blocking transaction; the point is only returned by
     * getContractRows if its parentId equals a stored contract id.
     */
    @Override
    public void insertContractItem(final RoutePointEntity routePoint) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // INSERT OR REPLACE through the adapter, so writing a point with an existing key
            // overwrites that point.
            routePointInsertionAdapter.insert(routePoint);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
    
    /**
     * Writes one order in its own blocking transaction; the order is attached to a contract in
     * getContractRows only through its parent_id.
     */
    @Override
    public void insertZensaRo(final OrderEntity order) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The adapter binds all 24 order columns; an existing order with a clashing key is
            // replaced.
            orderInsertionAdapter.insert(order);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
