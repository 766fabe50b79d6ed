/*
 * Defines the SQLite storage behind CourierDatabase through Room for six tables: couriers,
 * FinishingCardPayment, OrderVersionHistoryRecord, PaidWaitingInterruption, requisites and
 * vehicles. createOpenHelper wraps an anonymous delegate in a RoomOpenHelper and hands it to the
 * configured SQLite helper factory. RoomOpenHelper then calls the delegate to create, drop,
 * validate or open the schema when the database file is first opened. onOpen stores the live
 * handle in the inherited mDatabase and starts change tracking. The four DAO getters each build
 * their object once per database instance, under a lock on this, and pass the database to it.
 * clearAllTables empties every table in one transaction and must not run on the main thread.
 */
package com.zenberel.delivery.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenberel.delivery.model.cod.FinishingCardPaymentDaoImpl;
import com.zenberel.delivery.model.cod.PendingCodPaymentDao;
import com.zenberel.delivery.model.order.waiting.PaidWaitingInterruptionDao;
import com.zenberel.delivery.model.order.waiting.PaidWaitingItemsStore;
import app.courier.bind.CourierBinder;
import app.courier.bind.CourierDaoImpl;
import app.order.records.OrderRecordDao;
import app.order.records.OrderVersionHistoryDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Gives each of the four DAOs one cached instance and points the open helper, the change tracker
 * and the bulk clear at the same six table names. Those names appear in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, so adding,
 * renaming or removing a table needs the same edit in all five places.
 */
@SuppressWarnings("unchecked")
public final class CourierDatabase_Impl extends CourierDatabase {
  /**
   * Courier DAO cache, null until the first getCourierDao call. It is volatile so that a thread
   * which reads it as non-null outside the lock also sees a fully built object.
   */
  private volatile CourierBinder _courierDao;

  /**
   * Cache for finishingCardPaymentDao, filled once under the lock on this and read without the
   * lock afterwards.
   */
  private volatile PendingCodPaymentDao _finishingCardPaymentDao;

  /**
   * Cache for getOrderVersionHistoryDao, following the same fill-once rule as the other DAO
   * fields.
   */
  private volatile OrderRecordDao _orderVersionHistoryDao;

  /**
   * Cache for paidWaitingInterruptionDao, filled by the same double-checked pattern as the other
   * three fields.
   */
  private volatile PaidWaitingItemsStore _paidWaitingInterruptionDao;

  /**
   * No database is opened here; the returned helper opens the file on the first
   * getWritableDatabase or getReadableDatabase call, and that open is what triggers the delegate
   * callbacks below.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 14. The first trailing string literal is the expected
    // identity hash and must equal the value that createAllTables writes into room_master_table,
    // or RoomOpenHelper rejects the file when it is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      // Runs on a file that has no schema yet, and again after dropAllTables during a destructive
      // migration. IF NOT EXISTS keeps a repeated run from failing on tables that already exist.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The single primary key is the integer id. Columns written without NOT NULL are the
        // nullable ones that the validator expects with a false not-null flag. Only hasBicycle,
        // isBackpackSectionAvailable and isBackpackPublicOfferAccepted carry DEFAULT 0, which is
        // why those three alone expect a "0" default below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `couriers` (`id` INTEGER NOT NULL, `status` TEXT NOT NULL, `databaseId` INTEGER NOT NULL, `email` TEXT, `working` INTEGER NOT NULL, `name` TEXT, `surname` TEXT, `middleName` TEXT, `address` TEXT, `addressPostalIndex` TEXT, `regionId` INTEGER NOT NULL, `phone` TEXT NOT NULL, `passportNumber` TEXT, `passportEmitterDate` TEXT, `passportAddress` TEXT, `passportPostalIndex` TEXT, `dateOfBirth` TEXT, `inn` TEXT, `isTimetableAvailable` INTEGER NOT NULL, `isTimetableEnabled` INTEGER NOT NULL, `bankId` TEXT, `bankAccount` TEXT, `bankIdLegal` TEXT, `bankAccountLegal` TEXT, `maskedBankCardNumbers` TEXT NOT NULL, `hasActiveTimeslots` INTEGER NOT NULL, `isBankIntegrationEnabled` INTEGER NOT NULL, `isBankIntegrationAllowed` INTEGER NOT NULL, `rating` REAL NOT NULL, `balanceLicHoldAmount` TEXT, `statusReadableName` TEXT, `registeredDate` TEXT, `deviceStatus` TEXT NOT NULL, `isLegal` INTEGER NOT NULL, `ogrn` TEXT, `isRequestCallAllowed` INTEGER NOT NULL, `bankCardIntegrationCodes` TEXT NOT NULL, `bankAccountNumber` TEXT, `withdrawalBankId` INTEGER, `appReferralLink` TEXT, `isRouteExists` INTEGER NOT NULL, `isTimeslotsEnabled` INTEGER NOT NULL, `isOrderBatchesEnabled` INTEGER NOT NULL, `isOrderListTabHidden` INTEGER NOT NULL, `isSingleTapBookingEnabled` INTEGER NOT NULL, `unseenTimeSlotDaysCount` INTEGER NOT NULL, `shouldShowCompletedContractsCount` INTEGER NOT NULL, `completedContractsCount` INTEGER NOT NULL, `selfEmployedStatus` TEXT NOT NULL, `sberbankCodLogin` TEXT, `sberbankCodPassword` TEXT, `timeSlotVisibilityDaysCount` INTEGER NOT NULL, `banTitle` TEXT, `banDetails` TEXT, `banContact` TEXT, `banEndTime` TEXT, `promoCode` TEXT, `earningsIncreasedPercent` INTEGER, `rawEditableFields` TEXT NOT NULL, `rawHiddenFields` TEXT NOT NULL, `achievements` TEXT NOT NULL, `recommenders` TEXT NOT NULL, `photos` TEXT NOT NULL, `balances` TEXT NOT NULL, `defaultMainScreen` TEXT NOT NULL, `tapToGoAccessCode` TEXT, `hasBicycle` INTEGER NOT NULL DEFAULT 0, `isBackpackSectionAvailable` INTEGER NOT NULL DEFAULT 0, `isBackpackPublicOfferAccepted` INTEGER NOT NULL DEFAULT 0, `recruiter_statistics_registeredCouriersCount` INTEGER, `recruiter_statistics_completedOrdersCouriersCount` INTEGER, `recruiter_statistics_completedFiveOrdersCouriersCount` INTEGER, `contracts_statistics_completedContractsCount` INTEGER NOT NULL, `contracts_statistics_cancelledContractsCount` INTEGER NOT NULL, `contracts_statistics_recentDaysNumber` INTEGER NOT NULL, `contracts_statistics_recentCompletedContractsCount` INTEGER NOT NULL, `contracts_statistics_recentCancelledContractsCount` INTEGER NOT NULL, `contracts_statistics_recentEarningsInContractsAmount` TEXT NOT NULL, `contracts_statistics_totalEarningsInContractsAmount` TEXT NOT NULL, `statistics_ordersCashlessCount` INTEGER NOT NULL, `statistics_totalOrdersCount` INTEGER NOT NULL, `statistics_iBoxOrdersCount` INTEGER NOT NULL, `statistics_monthlyStatisticsList` TEXT NOT NULL, `statistics_periodic` TEXT NOT NULL, `courier_transport_type_code` INTEGER, `courier_transport_type_name` TEXT, `courier_transport_type_tags` TEXT, `vacs_vacsBankName` TEXT, `vacs_vacsAccountNumber` TEXT, `reminder_text` TEXT, `reminder_important` INTEGER, `quarantine_description` TEXT, `quarantine_documents` TEXT, PRIMARY KEY(`id`))");
        // One row per codPaymentId; the primary key makes the table itself refuse a second row
        // with the same id, and every column is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FinishingCardPayment` (`codPaymentId` INTEGER NOT NULL, `orderId` TEXT NOT NULL, `addressId` TEXT NOT NULL, `data` TEXT NOT NULL, `timestamp` TEXT NOT NULL, PRIMARY KEY(`codPaymentId`))");
        // The composite key lets one order keep many versions while each (orderId, orderVersion)
        // pair is stored once. For example, ("A", 1) and ("A", 2) can both exist, but a second
        // ("A", 2) row cannot. The order itself is kept as raw bytes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderVersionHistoryRecord` (`orderId` TEXT NOT NULL, `orderVersion` INTEGER NOT NULL, `recordDate` TEXT NOT NULL, `order` BLOB NOT NULL, PRIMARY KEY(`orderId`, `orderVersion`))");
        // Holds only a required text id, which is also the key, and a required timestamp.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PaidWaitingInterruption` (`id` TEXT NOT NULL, `timestamp` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by the text column key; value may be null, while status and cid may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `requisites` (`key` TEXT NOT NULL, `value` TEXT, `status` TEXT NOT NULL, `cid` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // Keyed by a text id; typeId, color and region are the only nullable columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vehicles` (`id` TEXT NOT NULL, `typeId` TEXT, `name` TEXT NOT NULL, `color` TEXT, `tonnage` TEXT NOT NULL, `volume` TEXT NOT NULL, `region` TEXT, `cid` INTEGER NOT NULL, `registrationPlate` TEXT NOT NULL, `isRegistrationFileUploaded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // RoomOpenHelper reads this table back on later opens to compare the stored identity hash
        // with the expected one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed row id keeps exactly one hash row, even when
        // createAllTables runs more than once.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7c96ccba14c8a03e9360c4de7b8598d')");
      }

      // No table declares foreign keys, as the empty foreign-key sets in onValidateSchema require,
      // so the drop order here does not matter.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `couriers`");
        _db.execSQL("DROP TABLE IF EXISTS `FinishingCardPayment`");
        _db.execSQL("DROP TABLE IF EXISTS `OrderVersionHistoryRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `PaidWaitingInterruption`");
        _db.execSQL("DROP TABLE IF EXISTS `requisites`");
        _db.execSQL("DROP TABLE IF EXISTS `vehicles`");
        // mCallbacks is null when no callbacks were registered. The loop reads the size once and
        // indexes directly, so each registered callback is told about the wipe after all six
        // tables are already gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Reached after the tables have been created on a fresh file, so registered callbacks can
      // already read and write all six tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every successful open, after any create, migration or validation step has
      // finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before tracker setup and before the callbacks, so any code they run
        // through this database object uses the just-opened connection.
        mDatabase = _db;
        // Installs change tracking on this connection before user callbacks run, so the tracker is
        // ready before any callback touches the tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. onPostMigrate below is left empty, so nothing is restored
      // or rebuilt afterwards.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // For each table in a fixed order, builds the expected TableInfo, reads the live one and
      // compares them. It returns at the first mismatch, so tables after a failing one are not
      // checked in that call. A true result is reached only when all six match.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 93 equals the number of put calls that follow. A column added to the
        // CREATE statement needs a matching put here, or the live table has an extra column and
        // validation fails.
        final HashMap<String, TableInfo.Column> _columnsCouriers = new HashMap<String, TableInfo.Column>(93);
        // The Column arguments are name, declared type, not-null flag, position in the primary key
        // (0 when outside it), default value text and a source marker shared by every column. Here
        // id is INTEGER, not null, key position 1 and has no default.
        _columnsCouriers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCouriers.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsCouriers.put("databaseId", new TableInfo.Column("databaseId", "INTEGER", true, 0, null, 1));
        // A false flag matches the plain `email` TEXT column. Making it NOT NULL in the SQL
        // without changing this flag would make the two descriptions differ.
        _columnsCouriers.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("working", new TableInfo.Column("working", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("surname", new TableInfo.Column("surname", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("middleName", new TableInfo.Column("middleName", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("addressPostalIndex", new TableInfo.Column("addressPostalIndex", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("regionId", new TableInfo.Column("regionId", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, 1));
        _columnsCouriers.put("passportNumber", new TableInfo.Column("passportNumber", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("passportEmitterDate", new TableInfo.Column("passportEmitterDate", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("passportAddress", new TableInfo.Column("passportAddress", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("passportPostalIndex", new TableInfo.Column("passportPostalIndex", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("dateOfBirth", new TableInfo.Column("dateOfBirth", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("inn", new TableInfo.Column("inn", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("isTimetableAvailable", new TableInfo.Column("isTimetableAvailable", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("isTimetableEnabled", new TableInfo.Column("isTimetableEnabled", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("bankId", new TableInfo.Column("bankId", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("bankAccount", new TableInfo.Column("bankAccount", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("bankIdLegal", new TableInfo.Column("bankIdLegal", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("bankAccountLegal", new TableInfo.Column("bankAccountLegal", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("maskedBankCardNumbers", new TableInfo.Column("maskedBankCardNumbers", "TEXT", true, 0, null, 1));
        _columnsCouriers.put("hasActiveTimeslots", new TableInfo.Column("hasActiveTimeslots", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("isBankIntegrationEnabled", new TableInfo.Column("isBankIntegrationEnabled", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("isBankIntegrationAllowed", new TableInfo.Column("isBankIntegrationAllowed", "INTEGER", true, 0, null, 1));
        // REAL is the only floating-point column in any table here; the declared type string must
        // match the SQL exactly.
        _columnsCouriers.put("rating", new TableInfo.Column("rating", "REAL", true, 0, null, 1));
        _columnsCouriers.put("balanceLicHoldAmount", new TableInfo.Column("balanceLicHoldAmount", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("statusReadableName", new TableInfo.Column("statusReadableName", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("registeredDate", new TableInfo.Column("registeredDate", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("deviceStatus", new TableInfo.Column("deviceStatus", "TEXT", true, 0, null, 1));
        _columnsCouriers.put("isLegal", new TableInfo.Column("isLegal", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("ogrn", new TableInfo.Column("ogrn", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("isRequestCallAllowed", new TableInfo.Column("isRequestCallAllowed", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("bankCardIntegrationCodes", new TableInfo.Column("bankCardIntegrationCodes", "TEXT", true, 0, null, 1));
        _columnsCouriers.put("bankAccountNumber", new TableInfo.Column("bankAccountNumber", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("withdrawalBankId", new TableInfo.Column("withdrawalBankId", "INTEGER", false, 0, null, 1));
        _columnsCouriers.put("appReferralLink", new TableInfo.Column("appReferralLink", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("isRouteExists", new TableInfo.Column("isRouteExists", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("isTimeslotsEnabled", new TableInfo.Column("isTimeslotsEnabled", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("isOrderBatchesEnabled", new TableInfo.Column("isOrderBatchesEnabled", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("isOrderListTabHidden", new TableInfo.Column("isOrderListTabHidden", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("isSingleTapBookingEnabled", new TableInfo.Column("isSingleTapBookingEnabled", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("unseenTimeSlotDaysCount", new TableInfo.Column("unseenTimeSlotDaysCount", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("shouldShowCompletedContractsCount", new TableInfo.Column("shouldShowCompletedContractsCount", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("completedContractsCount", new TableInfo.Column("completedContractsCount", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("selfEmployedStatus", new TableInfo.Column("selfEmployedStatus", "TEXT", true, 0, null, 1));
        _columnsCouriers.put("sberbankCodLogin", new TableInfo.Column("sberbankCodLogin", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("sberbankCodPassword", new TableInfo.Column("sberbankCodPassword", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("timeSlotVisibilityDaysCount", new TableInfo.Column("timeSlotVisibilityDaysCount", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("banTitle", new TableInfo.Column("banTitle", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("banDetails", new TableInfo.Column("banDetails", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("banContact", new TableInfo.Column("banContact", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("banEndTime", new TableInfo.Column("banEndTime", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("promoCode", new TableInfo.Column("promoCode", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("earningsIncreasedPercent", new TableInfo.Column("earningsIncreasedPercent", "INTEGER", false, 0, null, 1));
        _columnsCouriers.put("rawEditableFields", new TableInfo.Column("rawEditableFields", "TEXT", true, 0, null, 1));
        _columnsCouriers.put("rawHiddenFields", new TableInfo.Column("rawHiddenFields", "TEXT", true, 0, null, 1));
        _columnsCouriers.put("achievements", new TableInfo.Column("achievements", "TEXT", true, 0, null, 1));
        _columnsCouriers.put("recommenders", new TableInfo.Column("recommenders", "TEXT", true, 0, null, 1));
        _columnsCouriers.put("photos", new TableInfo.Column("photos", "TEXT", true, 0, null, 1));
        _columnsCouriers.put("balances", new TableInfo.Column("balances", "TEXT", true, 0, null, 1));
        _columnsCouriers.put("defaultMainScreen", new TableInfo.Column("defaultMainScreen", "TEXT", true, 0, null, 1));
        _columnsCouriers.put("tapToGoAccessCode", new TableInfo.Column("tapToGoAccessCode", "TEXT", false, 0, null, 1));
        // The "0" default mirrors DEFAULT 0 in createAllTables. The same text must be kept in both
        // places, because the comparison also looks at the default the live table reports.
        _columnsCouriers.put("hasBicycle", new TableInfo.Column("hasBicycle", "INTEGER", true, 0, "0", 1));
        _columnsCouriers.put("isBackpackSectionAvailable", new TableInfo.Column("isBackpackSectionAvailable", "INTEGER", true, 0, "0", 1));
        _columnsCouriers.put("isBackpackPublicOfferAccepted", new TableInfo.Column("isBackpackPublicOfferAccepted", "INTEGER", true, 0, "0", 1));
        _columnsCouriers.put("recruiter_statistics_registeredCouriersCount", new TableInfo.Column("recruiter_statistics_registeredCouriersCount", "INTEGER", false, 0, null, 1));
        _columnsCouriers.put("recruiter_statistics_completedOrdersCouriersCount", new TableInfo.Column("recruiter_statistics_completedOrdersCouriersCount", "INTEGER", false, 0, null, 1));
        _columnsCouriers.put("recruiter_statistics_completedFiveOrdersCouriersCount", new TableInfo.Column("recruiter_statistics_completedFiveOrdersCouriersCount", "INTEGER", false, 0, null, 1));
        _columnsCouriers.put("contracts_statistics_completedContractsCount", new TableInfo.Column("contracts_statistics_completedContractsCount", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("contracts_statistics_cancelledContractsCount", new TableInfo.Column("contracts_statistics_cancelledContractsCount", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("contracts_statistics_recentDaysNumber", new TableInfo.Column("contracts_statistics_recentDaysNumber", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("contracts_statistics_recentCompletedContractsCount", new TableInfo.Column("contracts_statistics_recentCompletedContractsCount", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("contracts_statistics_recentCancelledContractsCount", new TableInfo.Column("contracts_statistics_recentCancelledContractsCount", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("contracts_statistics_recentEarningsInContractsAmount", new TableInfo.Column("contracts_statistics_recentEarningsInContractsAmount", "TEXT", true, 0, null, 1));
        _columnsCouriers.put("contracts_statistics_totalEarningsInContractsAmount", new TableInfo.Column("contracts_statistics_totalEarningsInContractsAmount", "TEXT", true, 0, null, 1));
        _columnsCouriers.put("statistics_ordersCashlessCount", new TableInfo.Column("statistics_ordersCashlessCount", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("statistics_totalOrdersCount", new TableInfo.Column("statistics_totalOrdersCount", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("statistics_iBoxOrdersCount", new TableInfo.Column("statistics_iBoxOrdersCount", "INTEGER", true, 0, null, 1));
        _columnsCouriers.put("statistics_monthlyStatisticsList", new TableInfo.Column("statistics_monthlyStatisticsList", "TEXT", true, 0, null, 1));
        _columnsCouriers.put("statistics_periodic", new TableInfo.Column("statistics_periodic", "TEXT", true, 0, null, 1));
        _columnsCouriers.put("courier_transport_type_code", new TableInfo.Column("courier_transport_type_code", "INTEGER", false, 0, null, 1));
        _columnsCouriers.put("courier_transport_type_name", new TableInfo.Column("courier_transport_type_name", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("courier_transport_type_tags", new TableInfo.Column("courier_transport_type_tags", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("vacs_vacsBankName", new TableInfo.Column("vacs_vacsBankName", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("vacs_vacsAccountNumber", new TableInfo.Column("vacs_vacsAccountNumber", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("reminder_text", new TableInfo.Column("reminder_text", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("reminder_important", new TableInfo.Column("reminder_important", "INTEGER", false, 0, null, 1));
        _columnsCouriers.put("quarantine_description", new TableInfo.Column("quarantine_description", "TEXT", false, 0, null, 1));
        _columnsCouriers.put("quarantine_documents", new TableInfo.Column("quarantine_documents", "TEXT", false, 0, null, 1));
        // The expected foreign-key and index sets are empty. An index or foreign key added to a
        // live table without being listed here makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCouriers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCouriers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCouriers = new TableInfo("couriers", _columnsCouriers, _foreignKeysCouriers, _indicesCouriers);
        // Reads the table's actual column, foreign-key and index definitions from the open
        // database for the comparison on the next line.
        final TableInfo _existingCouriers = TableInfo.read(_db, "couriers");
        if (! _infoCouriers.equals(_existingCouriers)) {
          // The failure text names the table, then prints the expected and found descriptions one
          // after the other, so the differing column can be spotted by comparing the two dumps.
          return new RoomOpenHelper.ValidationResult(false, "couriers(ru.mibetec.model.courier.local.models.CourierEntity).\n"
                  + " Expected:\n" + _infoCouriers + "\n"
                  + " Found:\n" + _existingCouriers);
        }
        // The capacity of 5 matches the five columns put below; only codPaymentId has a
        // primary-key position.
        final HashMap<String, TableInfo.Column> _columnsFinishingCardPayment = new HashMap<String, TableInfo.Column>(5);
        _columnsFinishingCardPayment.put("codPaymentId", new TableInfo.Column("codPaymentId", "INTEGER", true, 1, null, 1));
        _columnsFinishingCardPayment.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 0, null, 1));
        _columnsFinishingCardPayment.put("addressId", new TableInfo.Column("addressId", "TEXT", true, 0, null, 1));
        _columnsFinishingCardPayment.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
        _columnsFinishingCardPayment.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFinishingCardPayment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFinishingCardPayment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFinishingCardPayment = new TableInfo("FinishingCardPayment", _columnsFinishingCardPayment, _foreignKeysFinishingCardPayment, _indicesFinishingCardPayment);
        final TableInfo _existingFinishingCardPayment = TableInfo.read(_db, "FinishingCardPayment");
        if (! _infoFinishingCardPayment.equals(_existingFinishingCardPayment)) {
          return new RoomOpenHelper.ValidationResult(false, "FinishingCardPayment(com.zenberel.delivery.model.cod.FinishingCardPayment).\n"
                  + " Expected:\n" + _infoFinishingCardPayment + "\n"
                  + " Found:\n" + _existingFinishingCardPayment);
        }
        // Four columns, two of which form the primary key.
        final HashMap<String, TableInfo.Column> _columnsOrderVersionHistoryRecord = new HashMap<String, TableInfo.Column>(4);
        // Key position 1 puts orderId first in the composite key, matching PRIMARY KEY(`orderId`,
        // `orderVersion`).
        _columnsOrderVersionHistoryRecord.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, 1));
        // Key position 2 must stay in step with the column order inside the PRIMARY KEY clause;
        // swapping the two there without swapping the positions here fails validation.
        _columnsOrderVersionHistoryRecord.put("orderVersion", new TableInfo.Column("orderVersion", "INTEGER", true, 2, null, 1));
        _columnsOrderVersionHistoryRecord.put("recordDate", new TableInfo.Column("recordDate", "TEXT", true, 0, null, 1));
        _columnsOrderVersionHistoryRecord.put("order", new TableInfo.Column("order", "BLOB", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderVersionHistoryRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderVersionHistoryRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderVersionHistoryRecord = new TableInfo("OrderVersionHistoryRecord", _columnsOrderVersionHistoryRecord, _foreignKeysOrderVersionHistoryRecord, _indicesOrderVersionHistoryRecord);
        final TableInfo _existingOrderVersionHistoryRecord = TableInfo.read(_db, "OrderVersionHistoryRecord");
        if (! _infoOrderVersionHistoryRecord.equals(_existingOrderVersionHistoryRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "OrderVersionHistoryRecord(ru.mibetec.model.order.version_history.local.OrderVersionHistoryRecord).\n"
                  + " Expected:\n" + _infoOrderVersionHistoryRecord + "\n"
                  + " Found:\n" + _existingOrderVersionHistoryRecord);
        }
        // Two columns; id is the key at position 1 and timestamp is required.
        final HashMap<String, TableInfo.Column> _columnsPaidWaitingInterruption = new HashMap<String, TableInfo.Column>(2);
        _columnsPaidWaitingInterruption.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsPaidWaitingInterruption.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaidWaitingInterruption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaidWaitingInterruption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaidWaitingInterruption = new TableInfo("PaidWaitingInterruption", _columnsPaidWaitingInterruption, _foreignKeysPaidWaitingInterruption, _indicesPaidWaitingInterruption);
        final TableInfo _existingPaidWaitingInterruption = TableInfo.read(_db, "PaidWaitingInterruption");
        if (! _infoPaidWaitingInterruption.equals(_existingPaidWaitingInterruption)) {
          return new RoomOpenHelper.ValidationResult(false, "PaidWaitingInterruption(com.zenberel.delivery.model.order.waiting.PaidWaitingInterruption).\n"
                  + " Expected:\n" + _infoPaidWaitingInterruption + "\n"
                  + " Found:\n" + _existingPaidWaitingInterruption);
        }
        // The value column is the only one here with a false not-null flag, matching the plain
        // `value` TEXT column.
        final HashMap<String, TableInfo.Column> _columnsRequisites = new HashMap<String, TableInfo.Column>(4);
        _columnsRequisites.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsRequisites.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        _columnsRequisites.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsRequisites.put("cid", new TableInfo.Column("cid", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequisites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRequisites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRequisites = new TableInfo("requisites", _columnsRequisites, _foreignKeysRequisites, _indicesRequisites);
        final TableInfo _existingRequisites = TableInfo.read(_db, "requisites");
        if (! _infoRequisites.equals(_existingRequisites)) {
          return new RoomOpenHelper.ValidationResult(false, "requisites(ru.mibetec.model.courier.local.models.Requisite).\n"
                  + " Expected:\n" + _infoRequisites + "\n"
                  + " Found:\n" + _existingRequisites);
        }
        // Ten columns; typeId, color and region are the only ones with a false not-null flag.
        final HashMap<String, TableInfo.Column> _columnsVehicles = new HashMap<String, TableInfo.Column>(10);
        _columnsVehicles.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsVehicles.put("typeId", new TableInfo.Column("typeId", "TEXT", false, 0, null, 1));
        _columnsVehicles.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsVehicles.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
        _columnsVehicles.put("tonnage", new TableInfo.Column("tonnage", "TEXT", true, 0, null, 1));
        _columnsVehicles.put("volume", new TableInfo.Column("volume", "TEXT", true, 0, null, 1));
        _columnsVehicles.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, 1));
        _columnsVehicles.put("cid", new TableInfo.Column("cid", "INTEGER", true, 0, null, 1));
        _columnsVehicles.put("registrationPlate", new TableInfo.Column("registrationPlate", "TEXT", true, 0, null, 1));
        _columnsVehicles.put("isRegistrationFileUploaded", new TableInfo.Column("isRegistrationFileUploaded", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicles = new TableInfo("vehicles", _columnsVehicles, _foreignKeysVehicles, _indicesVehicles);
        final TableInfo _existingVehicles = TableInfo.read(_db, "vehicles");
        if (! _infoVehicles.equals(_existingVehicles)) {
          return new RoomOpenHelper.ValidationResult(false, "vehicles(ru.mibetec.model.courier.local.models.Vehicle).\n"
                  + " Expected:\n" + _infoVehicles + "\n"
                  + " Found:\n" + _existingVehicles);
        }
        // Reached only when all six comparisons above matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // No work after migrations; the FTS triggers dropped in onPreMigrate are not recreated here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "b7c96ccba14c8a03e9360c4de7b8598d", "aaab0172e77e42754a3e2f9aef4bfffd");
    // The helper configuration takes the database name from the Room configuration and uses the
    // RoomOpenHelper built above as its callback, so every open goes through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the Room configuration decides which SQLite helper implementation is
    // used.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * The tracker watches the same six table names that are created above; a table left out of this
   * list would not notify observers when it changes.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The shadow-table map and the view map are empty because the schema declares no FTS tables
    // and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "couriers","FinishingCardPayment","OrderVersionHistoryRecord","PaidWaitingInterruption","requisites","vehicles");
  }

  /**
   * Empties all six tables but keeps their structure, so the schema, the identity hash row and the
   * cached DAOs stay valid.
   */
  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, because the deletes and the VACUUM below can
    // block for a long time.
    super.assertNotMainThread();
    // Getting the writable database opens and validates the file first if it is not open yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the superclass so its own transaction bookkeeping stays
      // consistent with the deletes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `couriers`");
      _db.execSQL("DELETE FROM `FinishingCardPayment`");
      _db.execSQL("DELETE FROM `OrderVersionHistoryRecord`");
      _db.execSQL("DELETE FROM `PaidWaitingInterruption`");
      _db.execSQL("DELETE FROM `requisites`");
      _db.execSQL("DELETE FROM `vehicles`");
      // Skipped if any DELETE throws, in which case endTransaction rolls every table back and none
      // of the deletes are kept.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs on both paths, and the checkpoint and VACUUM below run even after a
      // failed delete.
      super.endTransaction();
      // A FULL write-ahead-log checkpoint returns a result row; the cursor is closed at once
      // because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still holds
      // an outer transaction on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the same DAO object on every call for the life of this database instance.
   */
  @Override
  public PendingCodPaymentDao finishingCardPaymentDao() {
    // Fast path without locking; it is correct because the field is volatile and is written only
    // once, inside the lock.
    if (_finishingCardPaymentDao != null) {
      return _finishingCardPaymentDao;
    } else {
      // All four getters lock on this, so building one DAO briefly blocks the first call of the
      // others.
      synchronized(this) {
        // The second check handles a race. If two threads both see null, the first one in the lock
        // builds the DAO, and the second one finds it set and returns that same object.
        if(_finishingCardPaymentDao == null) {
          _finishingCardPaymentDao = new FinishingCardPaymentDaoImpl(this);
        }
        return _finishingCardPaymentDao;
      }
    }
  }

  /**
   * Same fill-once pattern, returning a CourierDaoImpl typed as CourierBinder.
   */
  @Override
  public CourierBinder getCourierDao() {
    if (_courierDao != null) {
      return _courierDao;
    } else {
      synchronized(this) {
        if(_courierDao == null) {
          _courierDao = new CourierDaoImpl(this);
        }
        return _courierDao;
      }
    }
  }

  /**
   * Same fill-once pattern, returning an OrderVersionHistoryDaoImpl typed as OrderRecordDao.
   */
  @Override
  public OrderRecordDao getOrderVersionHistoryDao() {
    if (_orderVersionHistoryDao != null) {
      return _orderVersionHistoryDao;
    } else {
      synchronized(this) {
        if(_orderVersionHistoryDao == null) {
          _orderVersionHistoryDao = new OrderVersionHistoryDaoImpl(this);
        }
        return _orderVersionHistoryDao;
      }
    }
  }

  /**
   * Same fill-once pattern, returning a PaidWaitingInterruptionDao typed as PaidWaitingItemsStore.
   */
  @Override
  public PaidWaitingItemsStore paidWaitingInterruptionDao() {
    if (_paidWaitingInterruptionDao != null) {
      return _paidWaitingInterruptionDao;
    } else {
      synchronized(this) {
        if(_paidWaitingInterruptionDao == null) {
          _paidWaitingInterruptionDao = new PaidWaitingInterruptionDao(this);
        }
        return _paidWaitingInterruptionDao;
      }
    }
  }
}
