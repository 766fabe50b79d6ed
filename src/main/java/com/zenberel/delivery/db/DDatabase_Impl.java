/*
 * Sets up the app's Room database on SQLite: 25 tables plus Room's bookkeeping table, and one
 * lazily built data-access object for each of seventeen DAO kinds. createOpenHelper wires a
 * RoomOpenHelper delegate. Its callbacks create or drop every table, turn on foreign keys at each
 * open and compare every live table with the expected columns, keys and indices.
 * createInvalidationTracker lists the same table names so observers learn of writes.
 * clearAllTables empties them all in one transaction. The DAO getters share the volatile fields
 * and the object's own monitor, so each DAO is built on its first request and then reused by every
 * thread.
 */
package com.zenberel.delivery.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenberel.delivery.model.announcements.local.AnnouncementDao;
import com.zenberel.delivery.model.announcements.local.AnnouncementDaoImpl;
import com.zenberel.delivery.model.balance.local.BalanceTransactionDao;
import com.zenberel.delivery.model.balance.local.BalanceTransactionDaoImpl;
import com.zenberel.delivery.model.banks.local.BankDaoImpl;
import com.zenberel.delivery.model.banks.local.BankStorage;
import com.zenberel.delivery.model.di.repositories.ContractDao;
import com.zenberel.delivery.model.di.repositories.ContractDaoImpl;
import com.zenberel.delivery.model.help.local.HelpDao;
import com.zenberel.delivery.model.help.local.HelpDaoImpl;
import com.zenberel.delivery.model.messages.topic.message.local.MessageTopicDao;
import com.zenberel.delivery.model.messages.topic.message.local.MessageTopicDao2;
import com.zenberel.delivery.model.messages.topic.report.local.ReportTopicDao;
import com.zenberel.delivery.model.messages.topic.report.local.ReportTopicStore;
import com.zenberel.delivery.model.subsidies.local.GovernmentSubsidyDao;
import com.zenberel.delivery.model.subsidies.local.SubsidyDaoImpl;
import com.zenberel.delivery.notifications.action_push.local.ScreenNotificationDao;
import com.zenberel.delivery.notifications.action_push.local.ScreenNotificationDaoImpl;

import app.data.room.resource.NetworkResourceDao;
import app.data.room.resource.RoomNetworkResourceDao;

import ru.mibetec.base.translations.local.TranslationDao;
import ru.mibetec.base.translations.local.TranslationDaoImpl;
import ru.mibetec.model.appconfig.client.local.AppClientConfigDao;
import ru.mibetec.model.appconfig.client.local.ClientConfigDao_Impl;
import ru.mibetec.model.appconfig.server.local.AppServerConfigDao;
import ru.mibetec.model.appconfig.server.local.AppServerConfigDaoImpl;
import ru.mibetec.model.location.config.local.CourierActivityConfigDao;
import ru.mibetec.model.location.config.local.CourierActivityConfigDaoImpl;
import ru.mibetec.model.order_batch.local.OrderBatchDao;
import ru.mibetec.model.order_batch.local.OrderBatchDaoImpl;
import ru.mibetec.model.region.local.RegionDao;
import ru.mibetec.model.region.local.RegionDaoImpl;
import ru.mibetec.model.vehicle.local.VehicleDaoImpl;
import ru.mibetec.model.vehicle.local.VehicleTypeDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Fills in the abstract DAO getters and Room hooks of DDatabase. The open connection handle lives
 * in the inherited mDatabase field, written in onOpen. Apart from that handle, the only state kept
 * here is the seventeen cached DAO references below.
 */
public final class DDatabase_Impl extends DDatabase {
   /**
    * Each DAO field starts null and is written once, inside synchronized(this), by its getter. The
    * volatile modifier makes that write visible to threads on the unlocked fast path, so they
    * never see a reference to a partly built object.
    */
   private volatile AnnouncementDao announcementDao;
   private volatile AppClientConfigDao appClientConfigDao;
   private volatile AppServerConfigDao appServerConfigDao;
   private volatile BalanceTransactionDao balanceTransactionDao;
   /**
    * Typed as BankStorage rather than a Dao-named interface; getBankDao fills it with a
    * BankDaoImpl.
    */
   private volatile BankStorage bankDao;
   private volatile ContractDao contractDao;
   private volatile CourierActivityConfigDao courierActivityConfigDao;
   /**
    * Declared as GovernmentSubsidyDao but filled with a SubsidyDaoImpl by governmentSubsidyDao.
    */
   private volatile GovernmentSubsidyDao governmentSubsidyDao;
   /**
    * Holds a HelpDaoImpl, handed out by the method helpInstructionsDao rather than one named after
    * the type.
    */
   private volatile HelpDao helpInstructionsDao;
   private volatile OrderBatchDao orderBatchDao;
   private volatile RegionDao regionDao;
   /**
    * Typed as ReportTopicStore; the object stored here is a ReportTopicDao built with this
    * database.
    */
   private volatile ReportTopicStore reportTopicDao;
   private volatile ScreenNotificationDao screenNotificationDao;
   private volatile TranslationDao translationDao;
   /**
    * Typed as VehicleTypeDao and filled with a VehicleDaoImpl by the vehicleDao getter.
    */
   private volatile VehicleTypeDao vehicleDao;
   /**
    * Filled with a RoomNetworkResourceDao, returned by networkResourceStateDao.
    */
   private volatile NetworkResourceDao networkResourceStateDao;
   /**
    * Filled with a MessageTopicDao2, the implementation used for the MessageTopicDao interface.
    */
   private volatile MessageTopicDao messageTopicDao;

   /**
    * Room calls this while the database object is being set up. It returns the
    * SupportSQLiteOpenHelper through which every connection is opened. The anonymous delegate
    * supplies the schema work: table creation, destructive drop, the create and open hooks,
    * pre-migration cleanup and schema validation.
    */
   @Override
   protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // 63 is the schema version handed to RoomOpenHelper. When the version stored in the file
      // differs, Room runs migrations, or drops and recreates tables when destructive fallback is
      // allowed, before validating. Any change to a CREATE statement or to an expected TableInfo
      // below needs a new version and matching hash strings. The two hash strings passed after the
      // delegate are the expected identity hash and a second, older-format hash Room also accepts.
      RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(63) {
         // Runs only when the file is new, before the onCreate callbacks. IF NOT EXISTS makes a
         // repeated run harmless for tables already present. Every column list here must match the
         // TableInfo built for the same table in onValidateSchema, or the next validation returns
         // a mismatch for that table.
         @Override
         public void createAllTables(SupportSQLiteDatabase _db) {
            // Standalone table keyed by id with no foreign keys; createdDate is INTEGER NOT NULL,
            // so the time is stored as a number rather than text.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `Announcement` (`id` INTEGER NOT NULL, `text` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // Two-column key/value table with a TEXT primary key, so each key can appear only
            // once.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `AppClientConfigEntry` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
            // AUTOINCREMENT on id means SQLite never hands out an id again once used, even after
            // the row is deleted. This table is the parent of CourierInstruction,
            // RequestBalanceRule and TopUpBalanceMethod, whose ON DELETE CASCADE keys remove their
            // rows with it. Only feeFreeWithdrawLimit, orderBatchesListVisibilityMode,
            // maxDistanceFromPointForPaidWaitingMeters and backpackPublicOfferUrl may hold NULL.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `AppServerConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appMinVersion` INTEGER NOT NULL, `verificationSmsResendInterval` INTEGER NOT NULL, `timeToShowLatePointTimerMinutes` INTEGER NOT NULL, `timeToShowOrderAbandonCriticalMinutes` INTEGER NOT NULL, `timeToShowOrderAbandonWarningMinutes` INTEGER NOT NULL, `feeFreeWithdrawLimit` TEXT, `maxCheckinDistanceMeters` INTEGER NOT NULL, `isAllowedToChangeWaitingTime` INTEGER NOT NULL, `isReferralProgramEnabled` INTEGER NOT NULL, `promoFirstOrderReward` INTEGER NOT NULL, `promoFifthOrderReward` INTEGER NOT NULL, `promoRegistrationReward` INTEGER NOT NULL, `availableOrdersRefreshIntervalMilliseconds` INTEGER NOT NULL, `isArchiveLoggingEnabled` INTEGER NOT NULL, `codPaymentLinkSmsResendIntervalSeconds` INTEGER NOT NULL, `isNeedAskDocsSelfEmploymentInRegistration` INTEGER NOT NULL, `orderBatchesListVisibilityMode` TEXT, `maxDistanceFromPointForPaidWaitingMeters` INTEGER, `backpackPublicOfferUrl` TEXT, `isOrderFiltersLogicEnabled` INTEGER NOT NULL, `isApiBasedDirectGeocodingEnabled` INTEGER NOT NULL, `isApiBasedReverseGeocodingEnabled` INTEGER NOT NULL, `isHeatmapEnabled` INTEGER NOT NULL)");
            // Keyed by id only; hiddenReason, debt and refreshId may all be NULL, and debt is kept
            // as TEXT rather than a numeric type.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `AvailableOrderBatchListInfo` (`id` INTEGER NOT NULL, `hiddenReason` TEXT, `debt` TEXT, `refreshId` TEXT, PRIMARY KEY(`id`))");
            // localId is an AUTOINCREMENT surrogate key kept apart from transactionId, so two rows
            // may carry the same transactionId without a key clash. amount is TEXT NOT NULL, while
            // balanceType, orderId and associatedContractSummary may be NULL.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `BalanceTransaction` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transactionId` INTEGER NOT NULL, `balanceType` TEXT, `orderId` INTEGER, `amount` TEXT NOT NULL, `isPoints` INTEGER NOT NULL, `description` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, `associatedContractSummary` TEXT)");
            // Keyed by id; courierWithdrawalFee is stored as TEXT NOT NULL, like the other
            // money-style values in this schema.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `Bank` (`id` INTEGER NOT NULL, `localName` TEXT NOT NULL, `courierWithdrawalFee` TEXT NOT NULL, PRIMARY KEY(`id`))");
            // Keyed by time_slot_contract_id and referenced by OrderEntity.parent_id and
            // RoutePointEntity.parentId. started_datetime and finished_datetime are nullable TEXT,
            // unlike the INTEGER dates used elsewhere, and every raw-prefixed column is TEXT NOT
            // NULL. One column is named group, a SQL keyword, so the backtick quoting on names
            // matters here.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `ContractEntity` (`time_slot_contract_id` INTEGER NOT NULL, `time_slot_id` INTEGER NOT NULL, `is_drop_off_required` INTEGER NOT NULL, `payment` TEXT NOT NULL, `started_datetime` TEXT, `rawStartPoint` TEXT NOT NULL, `finished_datetime` TEXT, `rawFinishPoint` TEXT NOT NULL, `status` TEXT NOT NULL, `group` TEXT NOT NULL, `maxAllowedBuyoutAmount` TEXT, `contract_abandon_fee` TEXT, `contract_late_abandon_fee` TEXT, `charge_abandon_fee_as_late` INTEGER NOT NULL, `abandonFeeApplyStart` INTEGER, `base_guarantee_amount` TEXT NOT NULL, `estimated_per_minute_guarantee_amount` TEXT NOT NULL, `estimated_total_guarantee_amount` TEXT NOT NULL, `passed_per_minute_guarantee_amount` TEXT NOT NULL, `rulesTitle` TEXT, `rulesUrl` TEXT, `note` TEXT, `vehicleTypeId` INTEGER NOT NULL, `emptyRouteTitle` TEXT, `emptyRouteSubtitle` TEXT, `emptyRouteDescription` TEXT, `timeslotMode` TEXT NOT NULL, `isCompositePaymentEnabled` INTEGER NOT NULL, `guaranteedAmount` TEXT, `guaranteedAmountPerMinute` TEXT, `manualAssignOrders` TEXT NOT NULL, `startPointArrivalInfo` TEXT, `isReturnToStartPointSupposed` INTEGER NOT NULL, `isManualOrdersSelectionAllowed` INTEGER NOT NULL, `isNewTimeslotTariff` INTEGER NOT NULL, `totalCourierPayment` TEXT NOT NULL, `isTotalCourierPaymentApproximate` INTEGER NOT NULL, `rawPayoutDistributionDate` TEXT NOT NULL, `rawPaymentDetailsRows` TEXT NOT NULL, `rawShortTariffDetails` TEXT NOT NULL, `rawFullTariffDetails` TEXT NOT NULL, `rawSimilarTimeSlots` TEXT NOT NULL, `bookable` INTEGER NOT NULL, PRIMARY KEY(`time_slot_contract_id`))");
            // localId is INTEGER PRIMARY KEY without NOT NULL, which makes it an alias of SQLite's
            // rowid. An insert that leaves it NULL gets an id assigned instead of failing.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `CourierActivityConfig` (`localId` INTEGER, `paramsVersion` INTEGER NOT NULL, `maxAllowedLocationAccuracyMeters` INTEGER NOT NULL, `maxAllowedLocationAgeSeconds` INTEGER NOT NULL, `locationTrackingIntervalSeconds` INTEGER NOT NULL, `minLocationTrackingIntervalSeconds` INTEGER NOT NULL, `sendCourierActivityIntervalSeconds` INTEGER NOT NULL, PRIMARY KEY(`localId`))");
            // Each instruction belongs to one AppServerConfig row through parentId. With foreign
            // keys on, deleting that config row deletes its instructions. The update rule is NO
            // ACTION, so changing a config id that instructions still point at is rejected.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `CourierInstruction` (`code` TEXT NOT NULL, `parentId` INTEGER NOT NULL, `contentHtml` TEXT NOT NULL, `isImportant` INTEGER NOT NULL, PRIMARY KEY(`code`), FOREIGN KEY(`parentId`) REFERENCES `AppServerConfig`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // Non-unique index on the child key, so lookups by parentId and cascade deletes need
            // no full scan; its exact name must also appear in the expected index set.
            _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CourierInstruction_parentId` ON `CourierInstruction` (`parentId`)");
            // Keyed by id; the isActive column is INTEGER NOT NULL.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `GovernmentSubsidy` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // sectionId may be NULL and carries no foreign key to HelpSection. The database
            // therefore accepts an instruction whose sectionId matches no section.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `HelpInstruction` (`id` INTEGER NOT NULL, `sectionId` INTEGER, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
            // Keyed by id with NOT NULL name, sortOrder and type.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `HelpSection` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
            // Keyed by id; isOrderRelated is INTEGER NOT NULL and name is TEXT NOT NULL.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageTopic` (`id` INTEGER NOT NULL, `isOrderRelated` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
            // shortDetails, fullDetails, addressPoints and orders are NOT NULL BLOB columns, so
            // each must be written as bytes on every insert; nextDate, abandonFee and sortOrder
            // may be NULL.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderBatch` (`id` INTEGER NOT NULL, `status` TEXT NOT NULL, `vehicleTypeId` INTEGER NOT NULL, `paymentAmount` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `nextDate` INTEGER, `shortDetails` BLOB NOT NULL, `fullDetails` BLOB NOT NULL, `addressPoints` BLOB NOT NULL, `orders` BLOB NOT NULL, `abandonFee` TEXT, `isAbandonAvailable` INTEGER NOT NULL, `sortOrder` INTEGER, PRIMARY KEY(`id`))");
            // order_id is a nullable INTEGER primary key, so it too is a rowid alias. parent_id
            // links to ContractEntity with CASCADE on both update and delete. Deleting contract 7
            // removes every order whose parent_id is 7, and renumbering 7 to 8 rewrites those
            // parent_id values to 8. A NULL parent_id is never checked.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderEntity` (`order_id` INTEGER, `interceptedOrderId` INTEGER, `matter` TEXT, `status` TEXT, `backpayment_amount` TEXT, `when_start` TEXT, `order_name` TEXT, `dispatcher_phone` TEXT, `contact_person` TEXT, `contact_phone` TEXT, `contact_phone_alt` TEXT, `require_loading` INTEGER NOT NULL, `note` TEXT, `note_for_courier` TEXT, `note_for_order` TEXT, `total_weight_kg` INTEGER, `total_weight_label` TEXT, `detail_currency_from_client` TEXT, `payment_method` TEXT, `backpayment_details` TEXT, `backpayment_complete` INTEGER NOT NULL, `is_backpayment_photo_required` INTEGER NOT NULL, `is_motobox_required` INTEGER NOT NULL, `parent_id` INTEGER, PRIMARY KEY(`order_id`), FOREIGN KEY(`parent_id`) REFERENCES `ContractEntity`(`time_slot_contract_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            // lat and lon are REAL NOT NULL, and timezoneOffsetSeconds is INTEGER NOT NULL; only
            // timezoneName may be NULL.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `Region` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `timezoneOffsetSeconds` INTEGER NOT NULL, `timezoneName` TEXT, PRIMARY KEY(`id`))");
            // Two-column table keyed by id, with a NOT NULL name.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `ReportTopic` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
            // Another AUTOINCREMENT child of AppServerConfig that is deleted with its parent row;
            // probability is REAL NOT NULL, and pathMask and baseUrl are NOT NULL text.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `RequestBalanceRule` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` INTEGER NOT NULL, `pathMask` TEXT NOT NULL, `probability` REAL NOT NULL, `baseUrl` TEXT NOT NULL, FOREIGN KEY(`parentId`) REFERENCES `AppServerConfig`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // Non-unique index on RequestBalanceRule.parentId, mirrored in the expected index set.
            _db.execSQL("CREATE INDEX IF NOT EXISTS `index_RequestBalanceRule_parentId` ON `RequestBalanceRule` (`parentId`)");
            // Composite primary key: a row is identified by the pair (ownerClassName, ownerId).
            // The same ownerId under two class names gives two rows, while a second row with the
            // same pair collides. lastSuccessfulUpdate may be NULL.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomNetworkResource` (`ownerClassName` TEXT NOT NULL, `ownerId` TEXT NOT NULL, `lastSuccessfulUpdate` INTEGER, PRIMARY KEY(`ownerClassName`, `ownerId`))");
            // Route points hang off ContractEntity through parentId with the same CASCADE rules as
            // OrderEntity. orderId is a plain NOT NULL column without a foreign key, so the
            // database does not check it against OrderEntity.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `RoutePointEntity` (`pointId` INTEGER NOT NULL, `orderId` INTEGER NOT NULL, `parentId` INTEGER, `address` TEXT, `subwayStationName` TEXT, `subwayStationColor` TEXT, `estimatedArrivalDatetime` INTEGER, `estimatedLateArrivalDatetime` INTEGER, `estimatedVisitedDatetime` INTEGER, `executionStatus` TEXT, `compositePayAmount` TEXT NOT NULL, PRIMARY KEY(`pointId`), FOREIGN KEY(`parentId`) REFERENCES `ContractEntity`(`time_slot_contract_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            // AUTOINCREMENT id; every other column is NOT NULL, so received, displayed, screen,
            // execution, priority and parametersString must all be supplied.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `ScreenNotification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `received` INTEGER NOT NULL, `displayed` INTEGER NOT NULL, `screen` TEXT NOT NULL, `execution` TEXT NOT NULL, `priority` TEXT NOT NULL, `parametersString` TEXT NOT NULL)");
            // Keyed by providerName rather than by parentId, so a provider name can occur only
            // once in the whole table, whichever config row it belongs to.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `TopUpBalanceMethod` (`providerName` TEXT NOT NULL, `parentId` INTEGER NOT NULL, `defaultAmount` TEXT, `minimalAmount` TEXT, PRIMARY KEY(`providerName`), FOREIGN KEY(`parentId`) REFERENCES `AppServerConfig`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // Non-unique index on TopUpBalanceMethod.parentId for lookups and cascade deletes from
            // AppServerConfig.
            _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TopUpBalanceMethod_parentId` ON `TopUpBalanceMethod` (`parentId`)");
            // Key/value table keyed by code; both columns are TEXT NOT NULL.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `Translation` (`code` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`code`))");
            // typeId links to VehicleType, and deleting a type deletes its models. Creating this
            // table before VehicleType exists is accepted, because SQLite resolves the parent
            // table of a foreign key only when rows are written.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `VehicleModel` (`id` INTEGER NOT NULL, `typeId` INTEGER NOT NULL, `name` TEXT NOT NULL, `tonnage` INTEGER, `volume` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`typeId`) REFERENCES `VehicleType`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // Non-unique index on VehicleModel.typeId, listed again in the expected index set.
            _db.execSQL("CREATE INDEX IF NOT EXISTS `index_VehicleModel_typeId` ON `VehicleModel` (`typeId`)");
            // parentTypeId is nullable and has no foreign key, so the type hierarchy is not
            // enforced by the database; tags is TEXT NOT NULL.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `VehicleType` (`id` INTEGER NOT NULL, `parentTypeId` INTEGER, `name` TEXT NOT NULL, `description` TEXT, `tags` TEXT NOT NULL, `isTransportType` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // Bookkeeping table Room reads at every open to confirm the file was built for this
            // schema.
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Writes the identity hash into a single fixed row. The text must equal the first hash
            // string passed to RoomOpenHelper below, or opening fails with an integrity error.
            // INSERT OR REPLACE keeps it a single row if this runs again.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f97dd1c8507b259d5796eac4a6c1d2a2')");
         }

         // Used when Room falls back to a destructive migration. Every entity table is dropped,
         // then each registered callback is told; room_master_table is not dropped here, and
         // createAllTables runs afterwards to rebuild the schema and rewrite the hash row.
         @Override
         public void dropAllTables(SupportSQLiteDatabase _db) {
            // IF EXISTS lets the drop pass even when the file being replaced came from a schema
            // that lacked one of these tables.
            _db.execSQL("DROP TABLE IF EXISTS `Announcement`");
            _db.execSQL("DROP TABLE IF EXISTS `AppClientConfigEntry`");
            _db.execSQL("DROP TABLE IF EXISTS `AppServerConfig`");
            _db.execSQL("DROP TABLE IF EXISTS `AvailableOrderBatchListInfo`");
            _db.execSQL("DROP TABLE IF EXISTS `BalanceTransaction`");
            _db.execSQL("DROP TABLE IF EXISTS `Bank`");
            _db.execSQL("DROP TABLE IF EXISTS `ContractEntity`");
            _db.execSQL("DROP TABLE IF EXISTS `CourierActivityConfig`");
            _db.execSQL("DROP TABLE IF EXISTS `CourierInstruction`");
            _db.execSQL("DROP TABLE IF EXISTS `GovernmentSubsidy`");
            _db.execSQL("DROP TABLE IF EXISTS `HelpInstruction`");
            _db.execSQL("DROP TABLE IF EXISTS `HelpSection`");
            _db.execSQL("DROP TABLE IF EXISTS `MessageTopic`");
            _db.execSQL("DROP TABLE IF EXISTS `OrderBatch`");
            _db.execSQL("DROP TABLE IF EXISTS `OrderEntity`");
            _db.execSQL("DROP TABLE IF EXISTS `Region`");
            _db.execSQL("DROP TABLE IF EXISTS `ReportTopic`");
            _db.execSQL("DROP TABLE IF EXISTS `RequestBalanceRule`");
            _db.execSQL("DROP TABLE IF EXISTS `RoomNetworkResource`");
            _db.execSQL("DROP TABLE IF EXISTS `RoutePointEntity`");
            _db.execSQL("DROP TABLE IF EXISTS `ScreenNotification`");
            _db.execSQL("DROP TABLE IF EXISTS `TopUpBalanceMethod`");
            _db.execSQL("DROP TABLE IF EXISTS `Translation`");
            _db.execSQL("DROP TABLE IF EXISTS `VehicleModel`");
            _db.execSQL("DROP TABLE IF EXISTS `VehicleType`");
            // mCallbacks is null when no callback was registered on the database builder, so the
            // loop is guarded.
            if (DDatabase_Impl.this.mCallbacks != null) {
               int i = 0;

               // The size is read once; callbacks run in registration order and each gets the same
               // database handle.
               for(int size = DDatabase_Impl.this.mCallbacks.size(); i < size; ++i) {
                  // Tells each callback that the previous contents are gone.
                  DDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(_db);
               }
            }

         }

         // Runs after createAllTables on a brand-new file; it only relays the event to the
         // registered callbacks and adds no schema work of its own.
         @Override
         protected void onCreate(SupportSQLiteDatabase _db) {
            // Same null guard as in dropAllTables: without registered callbacks there is nothing
            // to notify.
            if (DDatabase_Impl.this.mCallbacks != null) {
               int i = 0;

               for(int size = DDatabase_Impl.this.mCallbacks.size(); i < size; ++i) {
                  DDatabase_Impl.this.mCallbacks.get(i).onCreate(_db);
               }
            }

         }

         // Runs on every open, after creation, migration and validation have passed; the order of
         // the steps inside matters.
         @Override
         public void onOpen(SupportSQLiteDatabase _db) {
            // Publishes the open handle to the base class first, so later steps and callbacks can
            // run work through the database.
            DDatabase_Impl.this.mDatabase = _db;
            _db.execSQL("PRAGMA foreign_keys = ON");
            // Sets up Room's change tracking on this connection. It precedes the callbacks, so the
            // tracker already exists when any callback touches the data.
            DDatabase_Impl.this.internalInitInvalidationTracker(_db);
            // Open callbacks run last, once foreign keys and tracking are in place.
            if (DDatabase_Impl.this.mCallbacks != null) {
               int i = 0;

               for(int size = DDatabase_Impl.this.mCallbacks.size(); i < size; ++i) {
                  DDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
               }
            }

         }

         // Runs before any migration step.
         @Override
         public void onPreMigrate(SupportSQLiteDatabase _db) {
            // Removes the triggers Room keeps for full-text search tables, so migrations can alter
            // tables without those triggers firing.
            DBUtil.dropFtsSyncTriggers(_db);
         }

         // Builds the expected TableInfo for each table in turn and reads the real one from the
         // file. The first mismatch returns an invalid result naming the table and entity class
         // with both descriptions, and later tables are skipped. Only when all 25 match does the
         // last branch return a valid result. Column arguments are name, declared type, the NOT
         // NULL flag, position in the primary key (0 if none), default value and a source marker.
         @Override
         protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
            // Three columns with id at key position 1. The empty foreign key and index sets are
            // compared too, so an extra foreign key or index in the file would also count as a
            // mismatch.
            HashMap _columnsAnnouncement = new HashMap(3);
            _columnsAnnouncement.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            _columnsAnnouncement.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
            _columnsAnnouncement.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, 1));
            HashSet _foreignKeysAnnouncement = new HashSet(0);
            HashSet _indicesAnnouncement = new HashSet(0);
            TableInfo _infoAnnouncement = new TableInfo("Announcement", _columnsAnnouncement, _foreignKeysAnnouncement, _indicesAnnouncement);
            // Reads the columns, foreign keys and indices of the live table as SQLite reports
            // them, for an exact comparison with the expected description.
            TableInfo _existingAnnouncement = TableInfo.read(_db, "Announcement");
            if (!_infoAnnouncement.equals(_existingAnnouncement)) {
               // Example: if the file's Announcement.text were nullable, the NOT NULL flags would
               // differ and this branch would return false. Its message then lists the Expected
               // description followed by the Found one, and the open helper reports that text
               // instead of opening.
               return new RoomOpenHelper.ValidationResult(false, "Announcement(com.zenberel.delivery.model.announcements.local.Announcement).\n Expected:\n" + _infoAnnouncement + "\n" + " Found:\n" + _existingAnnouncement);
            } else {
               // key is the TEXT primary key at position 1; value is NOT NULL.
               HashMap _columnsAppClientConfigEntry = new HashMap(2);
               _columnsAppClientConfigEntry.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
               _columnsAppClientConfigEntry.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
               HashSet _foreignKeysAppClientConfigEntry = new HashSet(0);
               HashSet _indicesAppClientConfigEntry = new HashSet(0);
               TableInfo _infoAppClientConfigEntry = new TableInfo("AppClientConfigEntry", _columnsAppClientConfigEntry, _foreignKeysAppClientConfigEntry, _indicesAppClientConfigEntry);
               TableInfo _existingAppClientConfigEntry = TableInfo.read(_db, "AppClientConfigEntry");
               if (!_infoAppClientConfigEntry.equals(_existingAppClientConfigEntry)) {
                  return new RoomOpenHelper.ValidationResult(false, "AppClientConfigEntry(ru.mibetec.model.appconfig.client.local.AppClientConfigEntry).\n Expected:\n" + _infoAppClientConfigEntry + "\n" + " Found:\n" + _existingAppClientConfigEntry);
               } else {
                  // 24 columns. id is NOT NULL here because the CREATE statement declares it NOT
                  // NULL next to AUTOINCREMENT. The four nullable columns are exactly those built
                  // with false as the third argument.
                  HashMap _columnsAppServerConfig = new HashMap(24);
                  _columnsAppServerConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                  _columnsAppServerConfig.put("appMinVersion", new TableInfo.Column("appMinVersion", "INTEGER", true, 0, null, 1));
                  _columnsAppServerConfig.put("verificationSmsResendInterval", new TableInfo.Column("verificationSmsResendInterval", "INTEGER", true, 0, null, 1));
                  _columnsAppServerConfig.put("timeToShowLatePointTimerMinutes", new TableInfo.Column("timeToShowLatePointTimerMinutes", "INTEGER", true, 0, null, 1));
                  _columnsAppServerConfig.put("timeToShowOrderAbandonCriticalMinutes", new TableInfo.Column("timeToShowOrderAbandonCriticalMinutes", "INTEGER", true, 0, null, 1));
                  _columnsAppServerConfig.put("timeToShowOrderAbandonWarningMinutes", new TableInfo.Column("timeToShowOrderAbandonWarningMinutes", "INTEGER", true, 0, null, 1));
                  // false as the third argument marks feeFreeWithdrawLimit as nullable, matching
                  // the bare TEXT in the CREATE statement.
                  _columnsAppServerConfig.put("feeFreeWithdrawLimit", new TableInfo.Column("feeFreeWithdrawLimit", "TEXT", false, 0, null, 1));
                  _columnsAppServerConfig.put("maxCheckinDistanceMeters", new TableInfo.Column("maxCheckinDistanceMeters", "INTEGER", true, 0, null, 1));
                  _columnsAppServerConfig.put("isAllowedToChangeWaitingTime", new TableInfo.Column("isAllowedToChangeWaitingTime", "INTEGER", true, 0, null, 1));
                  _columnsAppServerConfig.put("isReferralProgramEnabled", new TableInfo.Column("isReferralProgramEnabled", "INTEGER", true, 0, null, 1));
                  _columnsAppServerConfig.put("promoFirstOrderReward", new TableInfo.Column("promoFirstOrderReward", "INTEGER", true, 0, null, 1));
                  _columnsAppServerConfig.put("promoFifthOrderReward", new TableInfo.Column("promoFifthOrderReward", "INTEGER", true, 0, null, 1));
                  _columnsAppServerConfig.put("promoRegistrationReward", new TableInfo.Column("promoRegistrationReward", "INTEGER", true, 0, null, 1));
                  _columnsAppServerConfig.put("availableOrdersRefreshIntervalMilliseconds", new TableInfo.Column("availableOrdersRefreshIntervalMilliseconds", "INTEGER", true, 0, null, 1));
                  _columnsAppServerConfig.put("isArchiveLoggingEnabled", new TableInfo.Column("isArchiveLoggingEnabled", "INTEGER", true, 0, null, 1));
                  _columnsAppServerConfig.put("codPaymentLinkSmsResendIntervalSeconds", new TableInfo.Column("codPaymentLinkSmsResendIntervalSeconds", "INTEGER", true, 0, null, 1));
                  _columnsAppServerConfig.put("isNeedAskDocsSelfEmploymentInRegistration", new TableInfo.Column("isNeedAskDocsSelfEmploymentInRegistration", "INTEGER", true, 0, null, 1));
                  _columnsAppServerConfig.put("orderBatchesListVisibilityMode", new TableInfo.Column("orderBatchesListVisibilityMode", "TEXT", false, 0, null, 1));
                  _columnsAppServerConfig.put("maxDistanceFromPointForPaidWaitingMeters", new TableInfo.Column("maxDistanceFromPointForPaidWaitingMeters", "INTEGER", false, 0, null, 1));
                  _columnsAppServerConfig.put("backpackPublicOfferUrl", new TableInfo.Column("backpackPublicOfferUrl", "TEXT", false, 0, null, 1));
                  _columnsAppServerConfig.put("isOrderFiltersLogicEnabled", new TableInfo.Column("isOrderFiltersLogicEnabled", "INTEGER", true, 0, null, 1));
                  _columnsAppServerConfig.put("isApiBasedDirectGeocodingEnabled", new TableInfo.Column("isApiBasedDirectGeocodingEnabled", "INTEGER", true, 0, null, 1));
                  _columnsAppServerConfig.put("isApiBasedReverseGeocodingEnabled", new TableInfo.Column("isApiBasedReverseGeocodingEnabled", "INTEGER", true, 0, null, 1));
                  _columnsAppServerConfig.put("isHeatmapEnabled", new TableInfo.Column("isHeatmapEnabled", "INTEGER", true, 0, null, 1));
                  // The parent side carries no foreign keys or indices; the links are declared on
                  // CourierInstruction, RequestBalanceRule and TopUpBalanceMethod instead.
                  HashSet _foreignKeysAppServerConfig = new HashSet(0);
                  HashSet _indicesAppServerConfig = new HashSet(0);
                  TableInfo _infoAppServerConfig = new TableInfo("AppServerConfig", _columnsAppServerConfig, _foreignKeysAppServerConfig, _indicesAppServerConfig);
                  TableInfo _existingAppServerConfig = TableInfo.read(_db, "AppServerConfig");
                  if (!_infoAppServerConfig.equals(_existingAppServerConfig)) {
                     return new RoomOpenHelper.ValidationResult(false, "AppServerConfig(ru.mibetec.model.appconfig.server.local.AppServerConfig).\n Expected:\n" + _infoAppServerConfig + "\n" + " Found:\n" + _existingAppServerConfig);
                  } else {
                     // Four columns, id the only key and the only NOT NULL column.
                     HashMap _columnsAvailableOrderBatchListInfo = new HashMap(4);
                     _columnsAvailableOrderBatchListInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                     _columnsAvailableOrderBatchListInfo.put("hiddenReason", new TableInfo.Column("hiddenReason", "TEXT", false, 0, null, 1));
                     _columnsAvailableOrderBatchListInfo.put("debt", new TableInfo.Column("debt", "TEXT", false, 0, null, 1));
                     _columnsAvailableOrderBatchListInfo.put("refreshId", new TableInfo.Column("refreshId", "TEXT", false, 0, null, 1));
                     HashSet _foreignKeysAvailableOrderBatchListInfo = new HashSet(0);
                     HashSet _indicesAvailableOrderBatchListInfo = new HashSet(0);
                     TableInfo _infoAvailableOrderBatchListInfo = new TableInfo("AvailableOrderBatchListInfo", _columnsAvailableOrderBatchListInfo, _foreignKeysAvailableOrderBatchListInfo, _indicesAvailableOrderBatchListInfo);
                     TableInfo _existingAvailableOrderBatchListInfo = TableInfo.read(_db, "AvailableOrderBatchListInfo");
                     if (!_infoAvailableOrderBatchListInfo.equals(_existingAvailableOrderBatchListInfo)) {
                        return new RoomOpenHelper.ValidationResult(false, "AvailableOrderBatchListInfo(ru.mibetec.model.order_batch.storage.AvailableOrderBatchListInfo).\n Expected:\n" + _infoAvailableOrderBatchListInfo + "\n" + " Found:\n" + _existingAvailableOrderBatchListInfo);
                     } else {
                        // Nine columns. localId holds key position 1, while transactionId is an
                        // ordinary NOT NULL column with position 0.
                        HashMap _columnsBalanceTransaction = new HashMap(9);
                        _columnsBalanceTransaction.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, 1));
                        _columnsBalanceTransaction.put("transactionId", new TableInfo.Column("transactionId", "INTEGER", true, 0, null, 1));
                        _columnsBalanceTransaction.put("balanceType", new TableInfo.Column("balanceType", "TEXT", false, 0, null, 1));
                        _columnsBalanceTransaction.put("orderId", new TableInfo.Column("orderId", "INTEGER", false, 0, null, 1));
                        _columnsBalanceTransaction.put("amount", new TableInfo.Column("amount", "TEXT", true, 0, null, 1));
                        _columnsBalanceTransaction.put("isPoints", new TableInfo.Column("isPoints", "INTEGER", true, 0, null, 1));
                        _columnsBalanceTransaction.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                        _columnsBalanceTransaction.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, 1));
                        _columnsBalanceTransaction.put("associatedContractSummary", new TableInfo.Column("associatedContractSummary", "TEXT", false, 0, null, 1));
                        HashSet _foreignKeysBalanceTransaction = new HashSet(0);
                        HashSet _indicesBalanceTransaction = new HashSet(0);
                        TableInfo _infoBalanceTransaction = new TableInfo("BalanceTransaction", _columnsBalanceTransaction, _foreignKeysBalanceTransaction, _indicesBalanceTransaction);
                        TableInfo _existingBalanceTransaction = TableInfo.read(_db, "BalanceTransaction");
                        if (!_infoBalanceTransaction.equals(_existingBalanceTransaction)) {
                           return new RoomOpenHelper.ValidationResult(false, "BalanceTransaction(com.zenberel.delivery.model.balance.local.BalanceTransaction).\n Expected:\n" + _infoBalanceTransaction + "\n" + " Found:\n" + _existingBalanceTransaction);
                        } else {
                           // Three columns, all NOT NULL, keyed by id.
                           HashMap _columnsBank = new HashMap(3);
                           _columnsBank.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                           _columnsBank.put("localName", new TableInfo.Column("localName", "TEXT", true, 0, null, 1));
                           _columnsBank.put("courierWithdrawalFee", new TableInfo.Column("courierWithdrawalFee", "TEXT", true, 0, null, 1));
                           HashSet _foreignKeysBank = new HashSet(0);
                           HashSet _indicesBank = new HashSet(0);
                           TableInfo _infoBank = new TableInfo("Bank", _columnsBank, _foreignKeysBank, _indicesBank);
                           TableInfo _existingBank = TableInfo.read(_db, "Bank");
                           if (!_infoBank.equals(_existingBank)) {
                              return new RoomOpenHelper.ValidationResult(false, "Bank(com.zenberel.delivery.model.banks.local.Bank).\n Expected:\n" + _infoBank + "\n" + " Found:\n" + _existingBank);
                           } else {
                              // 43 columns, the largest set here. A column added to the entity
                              // without the same change to the CREATE statement and to this map
                              // makes the comparison fail on the next open.
                              HashMap _columnsContractEntity = new HashMap(43);
                              _columnsContractEntity.put("time_slot_contract_id", new TableInfo.Column("time_slot_contract_id", "INTEGER", true, 1, null, 1));
                              _columnsContractEntity.put("time_slot_id", new TableInfo.Column("time_slot_id", "INTEGER", true, 0, null, 1));
                              _columnsContractEntity.put("is_drop_off_required", new TableInfo.Column("is_drop_off_required", "INTEGER", true, 0, null, 1));
                              _columnsContractEntity.put("payment", new TableInfo.Column("payment", "TEXT", true, 0, null, 1));
                              // started_datetime and finished_datetime are nullable TEXT, matching
                              // the CREATE statement.
                              _columnsContractEntity.put("started_datetime", new TableInfo.Column("started_datetime", "TEXT", false, 0, null, 1));
                              _columnsContractEntity.put("rawStartPoint", new TableInfo.Column("rawStartPoint", "TEXT", true, 0, null, 1));
                              _columnsContractEntity.put("finished_datetime", new TableInfo.Column("finished_datetime", "TEXT", false, 0, null, 1));
                              _columnsContractEntity.put("rawFinishPoint", new TableInfo.Column("rawFinishPoint", "TEXT", true, 0, null, 1));
                              _columnsContractEntity.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                              // The column named group is checked like any other; the map key
                              // needs no quoting.
                              _columnsContractEntity.put("group", new TableInfo.Column("group", "TEXT", true, 0, null, 1));
                              _columnsContractEntity.put("maxAllowedBuyoutAmount", new TableInfo.Column("maxAllowedBuyoutAmount", "TEXT", false, 0, null, 1));
                              _columnsContractEntity.put("contract_abandon_fee", new TableInfo.Column("contract_abandon_fee", "TEXT", false, 0, null, 1));
                              _columnsContractEntity.put("contract_late_abandon_fee", new TableInfo.Column("contract_late_abandon_fee", "TEXT", false, 0, null, 1));
                              _columnsContractEntity.put("charge_abandon_fee_as_late", new TableInfo.Column("charge_abandon_fee_as_late", "INTEGER", true, 0, null, 1));
                              _columnsContractEntity.put("abandonFeeApplyStart", new TableInfo.Column("abandonFeeApplyStart", "INTEGER", false, 0, null, 1));
                              _columnsContractEntity.put("base_guarantee_amount", new TableInfo.Column("base_guarantee_amount", "TEXT", true, 0, null, 1));
                              _columnsContractEntity.put("estimated_per_minute_guarantee_amount", new TableInfo.Column("estimated_per_minute_guarantee_amount", "TEXT", true, 0, null, 1));
                              _columnsContractEntity.put("estimated_total_guarantee_amount", new TableInfo.Column("estimated_total_guarantee_amount", "TEXT", true, 0, null, 1));
                              _columnsContractEntity.put("passed_per_minute_guarantee_amount", new TableInfo.Column("passed_per_minute_guarantee_amount", "TEXT", true, 0, null, 1));
                              _columnsContractEntity.put("rulesTitle", new TableInfo.Column("rulesTitle", "TEXT", false, 0, null, 1));
                              _columnsContractEntity.put("rulesUrl", new TableInfo.Column("rulesUrl", "TEXT", false, 0, null, 1));
                              _columnsContractEntity.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
                              _columnsContractEntity.put("vehicleTypeId", new TableInfo.Column("vehicleTypeId", "INTEGER", true, 0, null, 1));
                              _columnsContractEntity.put("emptyRouteTitle", new TableInfo.Column("emptyRouteTitle", "TEXT", false, 0, null, 1));
                              _columnsContractEntity.put("emptyRouteSubtitle", new TableInfo.Column("emptyRouteSubtitle", "TEXT", false, 0, null, 1));
                              _columnsContractEntity.put("emptyRouteDescription", new TableInfo.Column("emptyRouteDescription", "TEXT", false, 0, null, 1));
                              _columnsContractEntity.put("timeslotMode", new TableInfo.Column("timeslotMode", "TEXT", true, 0, null, 1));
                              _columnsContractEntity.put("isCompositePaymentEnabled", new TableInfo.Column("isCompositePaymentEnabled", "INTEGER", true, 0, null, 1));
                              _columnsContractEntity.put("guaranteedAmount", new TableInfo.Column("guaranteedAmount", "TEXT", false, 0, null, 1));
                              _columnsContractEntity.put("guaranteedAmountPerMinute", new TableInfo.Column("guaranteedAmountPerMinute", "TEXT", false, 0, null, 1));
                              _columnsContractEntity.put("manualAssignOrders", new TableInfo.Column("manualAssignOrders", "TEXT", true, 0, null, 1));
                              _columnsContractEntity.put("startPointArrivalInfo", new TableInfo.Column("startPointArrivalInfo", "TEXT", false, 0, null, 1));
                              _columnsContractEntity.put("isReturnToStartPointSupposed", new TableInfo.Column("isReturnToStartPointSupposed", "INTEGER", true, 0, null, 1));
                              _columnsContractEntity.put("isManualOrdersSelectionAllowed", new TableInfo.Column("isManualOrdersSelectionAllowed", "INTEGER", true, 0, null, 1));
                              _columnsContractEntity.put("isNewTimeslotTariff", new TableInfo.Column("isNewTimeslotTariff", "INTEGER", true, 0, null, 1));
                              _columnsContractEntity.put("totalCourierPayment", new TableInfo.Column("totalCourierPayment", "TEXT", true, 0, null, 1));
                              _columnsContractEntity.put("isTotalCourierPaymentApproximate", new TableInfo.Column("isTotalCourierPaymentApproximate", "INTEGER", true, 0, null, 1));
                              _columnsContractEntity.put("rawPayoutDistributionDate", new TableInfo.Column("rawPayoutDistributionDate", "TEXT", true, 0, null, 1));
                              _columnsContractEntity.put("rawPaymentDetailsRows", new TableInfo.Column("rawPaymentDetailsRows", "TEXT", true, 0, null, 1));
                              _columnsContractEntity.put("rawShortTariffDetails", new TableInfo.Column("rawShortTariffDetails", "TEXT", true, 0, null, 1));
                              _columnsContractEntity.put("rawFullTariffDetails", new TableInfo.Column("rawFullTariffDetails", "TEXT", true, 0, null, 1));
                              _columnsContractEntity.put("rawSimilarTimeSlots", new TableInfo.Column("rawSimilarTimeSlots", "TEXT", true, 0, null, 1));
                              _columnsContractEntity.put("bookable", new TableInfo.Column("bookable", "INTEGER", true, 0, null, 1));
                              // ContractEntity references nothing itself, even though OrderEntity
                              // and RoutePointEntity reference it, so its own foreign key set is
                              // empty.
                              HashSet _foreignKeysContractEntity = new HashSet(0);
                              HashSet _indicesContractEntity = new HashSet(0);
                              TableInfo _infoContractEntity = new TableInfo("ContractEntity", _columnsContractEntity, _foreignKeysContractEntity, _indicesContractEntity);
                              TableInfo _existingContractEntity = TableInfo.read(_db, "ContractEntity");
                              if (!_infoContractEntity.equals(_existingContractEntity)) {
                                 return new RoomOpenHelper.ValidationResult(false, "ContractEntity(com.zenberel.delivery.model.contract.model.entity.ContractEntity).\n Expected:\n" + _infoContractEntity + "\n" + " Found:\n" + _existingContractEntity);
                              } else {
                                 // localId has NOT NULL false yet key position 1, mirroring the
                                 // INTEGER PRIMARY KEY declared without NOT NULL. Marking it NOT
                                 // NULL here would break validation for files built by that CREATE
                                 // statement.
                                 HashMap _columnsCourierActivityConfig = new HashMap(7);
                                 _columnsCourierActivityConfig.put("localId", new TableInfo.Column("localId", "INTEGER", false, 1, null, 1));
                                 _columnsCourierActivityConfig.put("paramsVersion", new TableInfo.Column("paramsVersion", "INTEGER", true, 0, null, 1));
                                 _columnsCourierActivityConfig.put("maxAllowedLocationAccuracyMeters", new TableInfo.Column("maxAllowedLocationAccuracyMeters", "INTEGER", true, 0, null, 1));
                                 _columnsCourierActivityConfig.put("maxAllowedLocationAgeSeconds", new TableInfo.Column("maxAllowedLocationAgeSeconds", "INTEGER", true, 0, null, 1));
                                 _columnsCourierActivityConfig.put("locationTrackingIntervalSeconds", new TableInfo.Column("locationTrackingIntervalSeconds", "INTEGER", true, 0, null, 1));
                                 _columnsCourierActivityConfig.put("minLocationTrackingIntervalSeconds", new TableInfo.Column("minLocationTrackingIntervalSeconds", "INTEGER", true, 0, null, 1));
                                 _columnsCourierActivityConfig.put("sendCourierActivityIntervalSeconds", new TableInfo.Column("sendCourierActivityIntervalSeconds", "INTEGER", true, 0, null, 1));
                                 HashSet _foreignKeysCourierActivityConfig = new HashSet(0);
                                 HashSet _indicesCourierActivityConfig = new HashSet(0);
                                 TableInfo _infoCourierActivityConfig = new TableInfo("CourierActivityConfig", _columnsCourierActivityConfig, _foreignKeysCourierActivityConfig, _indicesCourierActivityConfig);
                                 TableInfo _existingCourierActivityConfig = TableInfo.read(_db, "CourierActivityConfig");
                                 if (!_infoCourierActivityConfig.equals(_existingCourierActivityConfig)) {
                                    return new RoomOpenHelper.ValidationResult(false, "CourierActivityConfig(ru.mibetec.model.location.config.local.CourierActivityConfig).\n Expected:\n" + _infoCourierActivityConfig + "\n" + " Found:\n" + _existingCourierActivityConfig);
                                 } else {
                                    // Four columns keyed by code, plus one foreign key and one
                                    // index.
                                    HashMap _columnsCourierInstruction = new HashMap(4);
                                    _columnsCourierInstruction.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, 1));
                                    _columnsCourierInstruction.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, 1));
                                    _columnsCourierInstruction.put("contentHtml", new TableInfo.Column("contentHtml", "TEXT", true, 0, null, 1));
                                    _columnsCourierInstruction.put("isImportant", new TableInfo.Column("isImportant", "INTEGER", true, 0, null, 1));
                                    HashSet _foreignKeysCourierInstruction = new HashSet(1);
                                    // ForeignKey takes the parent table, the ON DELETE action, the
                                    // ON UPDATE action, then the child and parent column lists.
                                    // CASCADE is therefore the delete rule and NO ACTION the
                                    // update rule, in line with the DDL.
                                    _foreignKeysCourierInstruction.add(new TableInfo.ForeignKey("AppServerConfig", "CASCADE", "NO ACTION", Arrays.asList("parentId"), Arrays.asList("id")));
                                    HashSet _indicesCourierInstruction = new HashSet(1);
                                    // false marks the index as non-unique; its name and column
                                    // list must match the CREATE INDEX statement.
                                    _indicesCourierInstruction.add(new TableInfo.Index("index_CourierInstruction_parentId", false, Arrays.asList("parentId")));
                                    TableInfo _infoCourierInstruction = new TableInfo("CourierInstruction", _columnsCourierInstruction, _foreignKeysCourierInstruction, _indicesCourierInstruction);
                                    TableInfo _existingCourierInstruction = TableInfo.read(_db, "CourierInstruction");
                                    if (!_infoCourierInstruction.equals(_existingCourierInstruction)) {
                                       return new RoomOpenHelper.ValidationResult(false, "CourierInstruction(ru.mibetec.model.appconfig.server.local.CourierInstruction).\n Expected:\n" + _infoCourierInstruction + "\n" + " Found:\n" + _existingCourierInstruction);
                                    } else {
                                       // Three NOT NULL columns keyed by id.
                                       HashMap _columnsGovernmentSubsidy = new HashMap(3);
                                       _columnsGovernmentSubsidy.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                       _columnsGovernmentSubsidy.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                                       _columnsGovernmentSubsidy.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
                                       HashSet _foreignKeysGovernmentSubsidy = new HashSet(0);
                                       HashSet _indicesGovernmentSubsidy = new HashSet(0);
                                       TableInfo _infoGovernmentSubsidy = new TableInfo("GovernmentSubsidy", _columnsGovernmentSubsidy, _foreignKeysGovernmentSubsidy, _indicesGovernmentSubsidy);
                                       TableInfo _existingGovernmentSubsidy = TableInfo.read(_db, "GovernmentSubsidy");
                                       if (!_infoGovernmentSubsidy.equals(_existingGovernmentSubsidy)) {
                                          return new RoomOpenHelper.ValidationResult(false, "GovernmentSubsidy(com.zenberel.delivery.model.subsidies.local.GovernmentSubsidy).\n Expected:\n" + _infoGovernmentSubsidy + "\n" + " Found:\n" + _existingGovernmentSubsidy);
                                       } else {
                                          // sectionId is the only nullable column; there is no
                                          // foreign key entry because none is declared.
                                          HashMap _columnsHelpInstruction = new HashMap(6);
                                          _columnsHelpInstruction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                          _columnsHelpInstruction.put("sectionId", new TableInfo.Column("sectionId", "INTEGER", false, 0, null, 1));
                                          _columnsHelpInstruction.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                                          _columnsHelpInstruction.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                                          _columnsHelpInstruction.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1));
                                          _columnsHelpInstruction.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                                          HashSet _foreignKeysHelpInstruction = new HashSet(0);
                                          HashSet _indicesHelpInstruction = new HashSet(0);
                                          TableInfo _infoHelpInstruction = new TableInfo("HelpInstruction", _columnsHelpInstruction, _foreignKeysHelpInstruction, _indicesHelpInstruction);
                                          TableInfo _existingHelpInstruction = TableInfo.read(_db, "HelpInstruction");
                                          if (!_infoHelpInstruction.equals(_existingHelpInstruction)) {
                                             return new RoomOpenHelper.ValidationResult(false, "HelpInstruction(com.zenberel.delivery.model.help.local.HelpInstruction).\n Expected:\n" + _infoHelpInstruction + "\n" + " Found:\n" + _existingHelpInstruction);
                                          } else {
                                             // Four NOT NULL columns keyed by id.
                                             HashMap _columnsHelpSection = new HashMap(4);
                                             _columnsHelpSection.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                             _columnsHelpSection.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                                             _columnsHelpSection.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1));
                                             _columnsHelpSection.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                                             HashSet _foreignKeysHelpSection = new HashSet(0);
                                             HashSet _indicesHelpSection = new HashSet(0);
                                             TableInfo _infoHelpSection = new TableInfo("HelpSection", _columnsHelpSection, _foreignKeysHelpSection, _indicesHelpSection);
                                             TableInfo _existingHelpSection = TableInfo.read(_db, "HelpSection");
                                             if (!_infoHelpSection.equals(_existingHelpSection)) {
                                                return new RoomOpenHelper.ValidationResult(false, "HelpSection(com.zenberel.delivery.model.help.local.HelpSection).\n Expected:\n" + _infoHelpSection + "\n" + " Found:\n" + _existingHelpSection);
                                             } else {
                                                // Three NOT NULL columns keyed by id.
                                                HashMap _columnsMessageTopic = new HashMap(3);
                                                _columnsMessageTopic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                _columnsMessageTopic.put("isOrderRelated", new TableInfo.Column("isOrderRelated", "INTEGER", true, 0, null, 1));
                                                _columnsMessageTopic.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                                                HashSet _foreignKeysMessageTopic = new HashSet(0);
                                                HashSet _indicesMessageTopic = new HashSet(0);
                                                TableInfo _infoMessageTopic = new TableInfo("MessageTopic", _columnsMessageTopic, _foreignKeysMessageTopic, _indicesMessageTopic);
                                                TableInfo _existingMessageTopic = TableInfo.read(_db, "MessageTopic");
                                                if (!_infoMessageTopic.equals(_existingMessageTopic)) {
                                                   return new RoomOpenHelper.ValidationResult(false, "MessageTopic(com.zenberel.delivery.model.messages.topic.message.local.MessageTopic).\n Expected:\n" + _infoMessageTopic + "\n" + " Found:\n" + _existingMessageTopic);
                                                } else {
                                                   // Fourteen columns. The four BLOB columns are
                                                   // expected with type BLOB and NOT NULL; nextDate,
                                                   // abandonFee and sortOrder are nullable.
                                                   HashMap _columnsOrderBatch = new HashMap(14);
                                                   _columnsOrderBatch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                   _columnsOrderBatch.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                                                   _columnsOrderBatch.put("vehicleTypeId", new TableInfo.Column("vehicleTypeId", "INTEGER", true, 0, null, 1));
                                                   _columnsOrderBatch.put("paymentAmount", new TableInfo.Column("paymentAmount", "TEXT", true, 0, null, 1));
                                                   _columnsOrderBatch.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0, null, 1));
                                                   _columnsOrderBatch.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0, null, 1));
                                                   _columnsOrderBatch.put("nextDate", new TableInfo.Column("nextDate", "INTEGER", false, 0, null, 1));
                                                   _columnsOrderBatch.put("shortDetails", new TableInfo.Column("shortDetails", "BLOB", true, 0, null, 1));
                                                   _columnsOrderBatch.put("fullDetails", new TableInfo.Column("fullDetails", "BLOB", true, 0, null, 1));
                                                   _columnsOrderBatch.put("addressPoints", new TableInfo.Column("addressPoints", "BLOB", true, 0, null, 1));
                                                   _columnsOrderBatch.put("orders", new TableInfo.Column("orders", "BLOB", true, 0, null, 1));
                                                   _columnsOrderBatch.put("abandonFee", new TableInfo.Column("abandonFee", "TEXT", false, 0, null, 1));
                                                   _columnsOrderBatch.put("isAbandonAvailable", new TableInfo.Column("isAbandonAvailable", "INTEGER", true, 0, null, 1));
                                                   _columnsOrderBatch.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", false, 0, null, 1));
                                                   HashSet _foreignKeysOrderBatch = new HashSet(0);
                                                   HashSet _indicesOrderBatch = new HashSet(0);
                                                   TableInfo _infoOrderBatch = new TableInfo("OrderBatch", _columnsOrderBatch, _foreignKeysOrderBatch, _indicesOrderBatch);
                                                   TableInfo _existingOrderBatch = TableInfo.read(_db, "OrderBatch");
                                                   if (!_infoOrderBatch.equals(_existingOrderBatch)) {
                                                      return new RoomOpenHelper.ValidationResult(false, "OrderBatch(ru.mibetec.model.order_batch.local.OrderBatch).\n Expected:\n" + _infoOrderBatch + "\n" + " Found:\n" + _existingOrderBatch);
                                                   } else {
                                                      // order_id is nullable with key position 1, as in
                                                      // CourierActivityConfig. Only require_loading,
                                                      // backpayment_complete,
                                                      // is_backpayment_photo_required and
                                                      // is_motobox_required are NOT NULL; every other
                                                      // column may be NULL.
                                                      HashMap _columnsOrderEntity = new HashMap(24);
                                                      _columnsOrderEntity.put("order_id", new TableInfo.Column("order_id", "INTEGER", false, 1, null, 1));
                                                      _columnsOrderEntity.put("interceptedOrderId", new TableInfo.Column("interceptedOrderId", "INTEGER", false, 0, null, 1));
                                                      _columnsOrderEntity.put("matter", new TableInfo.Column("matter", "TEXT", false, 0, null, 1));
                                                      _columnsOrderEntity.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                                                      _columnsOrderEntity.put("backpayment_amount", new TableInfo.Column("backpayment_amount", "TEXT", false, 0, null, 1));
                                                      _columnsOrderEntity.put("when_start", new TableInfo.Column("when_start", "TEXT", false, 0, null, 1));
                                                      _columnsOrderEntity.put("order_name", new TableInfo.Column("order_name", "TEXT", false, 0, null, 1));
                                                      _columnsOrderEntity.put("dispatcher_phone", new TableInfo.Column("dispatcher_phone", "TEXT", false, 0, null, 1));
                                                      _columnsOrderEntity.put("contact_person", new TableInfo.Column("contact_person", "TEXT", false, 0, null, 1));
                                                      _columnsOrderEntity.put("contact_phone", new TableInfo.Column("contact_phone", "TEXT", false, 0, null, 1));
                                                      _columnsOrderEntity.put("contact_phone_alt", new TableInfo.Column("contact_phone_alt", "TEXT", false, 0, null, 1));
                                                      _columnsOrderEntity.put("require_loading", new TableInfo.Column("require_loading", "INTEGER", true, 0, null, 1));
                                                      _columnsOrderEntity.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
                                                      _columnsOrderEntity.put("note_for_courier", new TableInfo.Column("note_for_courier", "TEXT", false, 0, null, 1));
                                                      _columnsOrderEntity.put("note_for_order", new TableInfo.Column("note_for_order", "TEXT", false, 0, null, 1));
                                                      _columnsOrderEntity.put("total_weight_kg", new TableInfo.Column("total_weight_kg", "INTEGER", false, 0, null, 1));
                                                      _columnsOrderEntity.put("total_weight_label", new TableInfo.Column("total_weight_label", "TEXT", false, 0, null, 1));
                                                      _columnsOrderEntity.put("detail_currency_from_client", new TableInfo.Column("detail_currency_from_client", "TEXT", false, 0, null, 1));
                                                      _columnsOrderEntity.put("payment_method", new TableInfo.Column("payment_method", "TEXT", false, 0, null, 1));
                                                      _columnsOrderEntity.put("backpayment_details", new TableInfo.Column("backpayment_details", "TEXT", false, 0, null, 1));
                                                      _columnsOrderEntity.put("backpayment_complete", new TableInfo.Column("backpayment_complete", "INTEGER", true, 0, null, 1));
                                                      _columnsOrderEntity.put("is_backpayment_photo_required", new TableInfo.Column("is_backpayment_photo_required", "INTEGER", true, 0, null, 1));
                                                      _columnsOrderEntity.put("is_motobox_required", new TableInfo.Column("is_motobox_required", "INTEGER", true, 0, null, 1));
                                                      _columnsOrderEntity.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", false, 0, null, 1));
                                                      HashSet _foreignKeysOrderEntity = new HashSet(1);
                                                      // CASCADE for both delete and update, unlike the NO
                                                      // ACTION update rule on the AppServerConfig
                                                      // children; the child column parent_id maps onto
                                                      // time_slot_contract_id.
                                                      _foreignKeysOrderEntity.add(new TableInfo.ForeignKey("ContractEntity", "CASCADE", "CASCADE", Arrays.asList("parent_id"), Arrays.asList("time_slot_contract_id")));
                                                      // No index on parent_id is expected, matching the
                                                      // CREATE statements, which declare none for this
                                                      // table.
                                                      HashSet _indicesOrderEntity = new HashSet(0);
                                                      TableInfo _infoOrderEntity = new TableInfo("OrderEntity", _columnsOrderEntity, _foreignKeysOrderEntity, _indicesOrderEntity);
                                                      TableInfo _existingOrderEntity = TableInfo.read(_db, "OrderEntity");
                                                      if (!_infoOrderEntity.equals(_existingOrderEntity)) {
                                                         return new RoomOpenHelper.ValidationResult(false, "OrderEntity(com.zenberel.delivery.model.contract.model.entity.OrderEntity).\n Expected:\n" + _infoOrderEntity + "\n" + " Found:\n" + _existingOrderEntity);
                                                      } else {
                                                         // Six columns; lat and lon are expected as REAL, and
                                                         // only timezoneName is nullable.
                                                         HashMap _columnsRegion = new HashMap(6);
                                                         _columnsRegion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                         _columnsRegion.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                                                         _columnsRegion.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
                                                         _columnsRegion.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, 1));
                                                         _columnsRegion.put("timezoneOffsetSeconds", new TableInfo.Column("timezoneOffsetSeconds", "INTEGER", true, 0, null, 1));
                                                         _columnsRegion.put("timezoneName", new TableInfo.Column("timezoneName", "TEXT", false, 0, null, 1));
                                                         HashSet _foreignKeysRegion = new HashSet(0);
                                                         HashSet _indicesRegion = new HashSet(0);
                                                         TableInfo _infoRegion = new TableInfo("Region", _columnsRegion, _foreignKeysRegion, _indicesRegion);
                                                         TableInfo _existingRegion = TableInfo.read(_db, "Region");
                                                         if (!_infoRegion.equals(_existingRegion)) {
                                                            return new RoomOpenHelper.ValidationResult(false, "Region(ru.mibetec.model.region.local.Region).\n Expected:\n" + _infoRegion + "\n" + " Found:\n" + _existingRegion);
                                                         } else {
                                                            // Two NOT NULL columns keyed by id.
                                                            HashMap _columnsReportTopic = new HashMap(2);
                                                            _columnsReportTopic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                            _columnsReportTopic.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                                                            HashSet _foreignKeysReportTopic = new HashSet(0);
                                                            HashSet _indicesReportTopic = new HashSet(0);
                                                            TableInfo _infoReportTopic = new TableInfo("ReportTopic", _columnsReportTopic, _foreignKeysReportTopic, _indicesReportTopic);
                                                            TableInfo _existingReportTopic = TableInfo.read(_db, "ReportTopic");
                                                            if (!_infoReportTopic.equals(_existingReportTopic)) {
                                                               return new RoomOpenHelper.ValidationResult(false, "ReportTopic(com.zenberel.delivery.model.messages.topic.report.local.ReportTopic).\n Expected:\n" + _infoReportTopic + "\n" + " Found:\n" + _existingReportTopic);
                                                            } else {
                                                               // Five NOT NULL columns, with an AUTOINCREMENT id at
                                                               // key position 1.
                                                               HashMap _columnsRequestBalanceRule = new HashMap(5);
                                                               _columnsRequestBalanceRule.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                               _columnsRequestBalanceRule.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, 1));
                                                               _columnsRequestBalanceRule.put("pathMask", new TableInfo.Column("pathMask", "TEXT", true, 0, null, 1));
                                                               _columnsRequestBalanceRule.put("probability", new TableInfo.Column("probability", "REAL", true, 0, null, 1));
                                                               _columnsRequestBalanceRule.put("baseUrl", new TableInfo.Column("baseUrl", "TEXT", true, 0, null, 1));
                                                               HashSet _foreignKeysRequestBalanceRule = new HashSet(1);
                                                               // Same shape as the CourierInstruction foreign key:
                                                               // delete cascades from AppServerConfig, and update
                                                               // is NO ACTION.
                                                               _foreignKeysRequestBalanceRule.add(new TableInfo.ForeignKey("AppServerConfig", "CASCADE", "NO ACTION", Arrays.asList("parentId"), Arrays.asList("id")));
                                                               HashSet _indicesRequestBalanceRule = new HashSet(1);
                                                               _indicesRequestBalanceRule.add(new TableInfo.Index("index_RequestBalanceRule_parentId", false, Arrays.asList("parentId")));
                                                               TableInfo _infoRequestBalanceRule = new TableInfo("RequestBalanceRule", _columnsRequestBalanceRule, _foreignKeysRequestBalanceRule, _indicesRequestBalanceRule);
                                                               TableInfo _existingRequestBalanceRule = TableInfo.read(_db, "RequestBalanceRule");
                                                               if (!_infoRequestBalanceRule.equals(_existingRequestBalanceRule)) {
                                                                  return new RoomOpenHelper.ValidationResult(false, "RequestBalanceRule(ru.mibetec.model.appconfig.server.local.RequestBalanceRule).\n Expected:\n" + _infoRequestBalanceRule + "\n" + " Found:\n" + _existingRequestBalanceRule);
                                                               } else {
                                                                  // Positions 1 and 2 describe the composite key in
                                                                  // order. Swapping them would describe a key of
                                                                  // (ownerId, ownerClassName) and no longer match the
                                                                  // table.
                                                                  HashMap _columnsRoomNetworkResource = new HashMap(3);
                                                                  _columnsRoomNetworkResource.put("ownerClassName", new TableInfo.Column("ownerClassName", "TEXT", true, 1, null, 1));
                                                                  _columnsRoomNetworkResource.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 2, null, 1));
                                                                  _columnsRoomNetworkResource.put("lastSuccessfulUpdate", new TableInfo.Column("lastSuccessfulUpdate", "INTEGER", false, 0, null, 1));
                                                                  HashSet _foreignKeysRoomNetworkResource = new HashSet(0);
                                                                  HashSet _indicesRoomNetworkResource = new HashSet(0);
                                                                  TableInfo _infoRoomNetworkResource = new TableInfo("RoomNetworkResource", _columnsRoomNetworkResource, _foreignKeysRoomNetworkResource, _indicesRoomNetworkResource);
                                                                  TableInfo _existingRoomNetworkResource = TableInfo.read(_db, "RoomNetworkResource");
                                                                  if (!_infoRoomNetworkResource.equals(_existingRoomNetworkResource)) {
                                                                     return new RoomOpenHelper.ValidationResult(false, "RoomNetworkResource(ru.mibetec.base.model.base.RoomNetworkResource.State).\n Expected:\n" + _infoRoomNetworkResource + "\n" + " Found:\n" + _existingRoomNetworkResource);
                                                                  } else {
                                                                     // Eleven columns; pointId is the key, and parentId
                                                                     // is nullable so a point need not belong to a
                                                                     // contract.
                                                                     HashMap _columnsRoutePointEntity = new HashMap(11);
                                                                     _columnsRoutePointEntity.put("pointId", new TableInfo.Column("pointId", "INTEGER", true, 1, null, 1));
                                                                     _columnsRoutePointEntity.put("orderId", new TableInfo.Column("orderId", "INTEGER", true, 0, null, 1));
                                                                     _columnsRoutePointEntity.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, 1));
                                                                     _columnsRoutePointEntity.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
                                                                     _columnsRoutePointEntity.put("subwayStationName", new TableInfo.Column("subwayStationName", "TEXT", false, 0, null, 1));
                                                                     _columnsRoutePointEntity.put("subwayStationColor", new TableInfo.Column("subwayStationColor", "TEXT", false, 0, null, 1));
                                                                     _columnsRoutePointEntity.put("estimatedArrivalDatetime", new TableInfo.Column("estimatedArrivalDatetime", "INTEGER", false, 0, null, 1));
                                                                     _columnsRoutePointEntity.put("estimatedLateArrivalDatetime", new TableInfo.Column("estimatedLateArrivalDatetime", "INTEGER", false, 0, null, 1));
                                                                     _columnsRoutePointEntity.put("estimatedVisitedDatetime", new TableInfo.Column("estimatedVisitedDatetime", "INTEGER", false, 0, null, 1));
                                                                     _columnsRoutePointEntity.put("executionStatus", new TableInfo.Column("executionStatus", "TEXT", false, 0, null, 1));
                                                                     _columnsRoutePointEntity.put("compositePayAmount", new TableInfo.Column("compositePayAmount", "TEXT", true, 0, null, 1));
                                                                     HashSet _foreignKeysRoutePointEntity = new HashSet(1);
                                                                     // The child column is named parentId here, not
                                                                     // parent_id as in OrderEntity, though both point at
                                                                     // time_slot_contract_id with CASCADE both ways.
                                                                     _foreignKeysRoutePointEntity.add(new TableInfo.ForeignKey("ContractEntity", "CASCADE", "CASCADE", Arrays.asList("parentId"), Arrays.asList("time_slot_contract_id")));
                                                                     HashSet _indicesRoutePointEntity = new HashSet(0);
                                                                     TableInfo _infoRoutePointEntity = new TableInfo("RoutePointEntity", _columnsRoutePointEntity, _foreignKeysRoutePointEntity, _indicesRoutePointEntity);
                                                                     TableInfo _existingRoutePointEntity = TableInfo.read(_db, "RoutePointEntity");
                                                                     if (!_infoRoutePointEntity.equals(_existingRoutePointEntity)) {
                                                                        return new RoomOpenHelper.ValidationResult(false, "RoutePointEntity(com.zenberel.delivery.model.contract.model.entity.RoutePointEntity).\n Expected:\n" + _infoRoutePointEntity + "\n" + " Found:\n" + _existingRoutePointEntity);
                                                                     } else {
                                                                        // Seven columns, all NOT NULL, keyed by the
                                                                        // AUTOINCREMENT id.
                                                                        HashMap _columnsScreenNotification = new HashMap(7);
                                                                        _columnsScreenNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                                        _columnsScreenNotification.put("received", new TableInfo.Column("received", "INTEGER", true, 0, null, 1));
                                                                        _columnsScreenNotification.put("displayed", new TableInfo.Column("displayed", "INTEGER", true, 0, null, 1));
                                                                        _columnsScreenNotification.put("screen", new TableInfo.Column("screen", "TEXT", true, 0, null, 1));
                                                                        _columnsScreenNotification.put("execution", new TableInfo.Column("execution", "TEXT", true, 0, null, 1));
                                                                        _columnsScreenNotification.put("priority", new TableInfo.Column("priority", "TEXT", true, 0, null, 1));
                                                                        _columnsScreenNotification.put("parametersString", new TableInfo.Column("parametersString", "TEXT", true, 0, null, 1));
                                                                        HashSet _foreignKeysScreenNotification = new HashSet(0);
                                                                        HashSet _indicesScreenNotification = new HashSet(0);
                                                                        TableInfo _infoScreenNotification = new TableInfo("ScreenNotification", _columnsScreenNotification, _foreignKeysScreenNotification, _indicesScreenNotification);
                                                                        TableInfo _existingScreenNotification = TableInfo.read(_db, "ScreenNotification");
                                                                        if (!_infoScreenNotification.equals(_existingScreenNotification)) {
                                                                           return new RoomOpenHelper.ValidationResult(false, "ScreenNotification(com.zenberel.delivery.notifications.action_push.local.ScreenNotification).\n Expected:\n" + _infoScreenNotification + "\n" + " Found:\n" + _existingScreenNotification);
                                                                        } else {
                                                                           // providerName is the TEXT key; defaultAmount and
                                                                           // minimalAmount are nullable.
                                                                           HashMap _columnsTopUpBalanceMethod = new HashMap(4);
                                                                           _columnsTopUpBalanceMethod.put("providerName", new TableInfo.Column("providerName", "TEXT", true, 1, null, 1));
                                                                           _columnsTopUpBalanceMethod.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, 1));
                                                                           _columnsTopUpBalanceMethod.put("defaultAmount", new TableInfo.Column("defaultAmount", "TEXT", false, 0, null, 1));
                                                                           _columnsTopUpBalanceMethod.put("minimalAmount", new TableInfo.Column("minimalAmount", "TEXT", false, 0, null, 1));
                                                                           HashSet _foreignKeysTopUpBalanceMethod = new HashSet(1);
                                                                           // Delete cascades from AppServerConfig; a config id
                                                                           // still in use cannot be changed.
                                                                           _foreignKeysTopUpBalanceMethod.add(new TableInfo.ForeignKey("AppServerConfig", "CASCADE", "NO ACTION", Arrays.asList("parentId"), Arrays.asList("id")));
                                                                           HashSet _indicesTopUpBalanceMethod = new HashSet(1);
                                                                           _indicesTopUpBalanceMethod.add(new TableInfo.Index("index_TopUpBalanceMethod_parentId", false, Arrays.asList("parentId")));
                                                                           TableInfo _infoTopUpBalanceMethod = new TableInfo("TopUpBalanceMethod", _columnsTopUpBalanceMethod, _foreignKeysTopUpBalanceMethod, _indicesTopUpBalanceMethod);
                                                                           TableInfo _existingTopUpBalanceMethod = TableInfo.read(_db, "TopUpBalanceMethod");
                                                                           if (!_infoTopUpBalanceMethod.equals(_existingTopUpBalanceMethod)) {
                                                                              return new RoomOpenHelper.ValidationResult(false, "TopUpBalanceMethod(ru.mibetec.model.appconfig.server.local.TopUpBalanceMethod).\n Expected:\n" + _infoTopUpBalanceMethod + "\n" + " Found:\n" + _existingTopUpBalanceMethod);
                                                                           } else {
                                                                              // Two TEXT NOT NULL columns keyed by code.
                                                                              HashMap _columnsTranslation = new HashMap(2);
                                                                              _columnsTranslation.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, 1));
                                                                              _columnsTranslation.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                                                                              HashSet _foreignKeysTranslation = new HashSet(0);
                                                                              HashSet _indicesTranslation = new HashSet(0);
                                                                              TableInfo _infoTranslation = new TableInfo("Translation", _columnsTranslation, _foreignKeysTranslation, _indicesTranslation);
                                                                              TableInfo _existingTranslation = TableInfo.read(_db, "Translation");
                                                                              if (!_infoTranslation.equals(_existingTranslation)) {
                                                                                 return new RoomOpenHelper.ValidationResult(false, "Translation(ru.mibetec.base.translations.local.Translation).\n Expected:\n" + _infoTranslation + "\n" + " Found:\n" + _existingTranslation);
                                                                              } else {
                                                                                 // Five columns; tonnage and volume are nullable.
                                                                                 HashMap _columnsVehicleModel = new HashMap(5);
                                                                                 _columnsVehicleModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                                                 _columnsVehicleModel.put("typeId", new TableInfo.Column("typeId", "INTEGER", true, 0, null, 1));
                                                                                 _columnsVehicleModel.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                                                                                 _columnsVehicleModel.put("tonnage", new TableInfo.Column("tonnage", "INTEGER", false, 0, null, 1));
                                                                                 _columnsVehicleModel.put("volume", new TableInfo.Column("volume", "TEXT", false, 0, null, 1));
                                                                                 HashSet _foreignKeysVehicleModel = new HashSet(1);
                                                                                 // Deleting a VehicleType row deletes the models
                                                                                 // whose typeId points at it; the update rule is NO
                                                                                 // ACTION.
                                                                                 _foreignKeysVehicleModel.add(new TableInfo.ForeignKey("VehicleType", "CASCADE", "NO ACTION", Arrays.asList("typeId"), Arrays.asList("id")));
                                                                                 HashSet _indicesVehicleModel = new HashSet(1);
                                                                                 _indicesVehicleModel.add(new TableInfo.Index("index_VehicleModel_typeId", false, Arrays.asList("typeId")));
                                                                                 TableInfo _infoVehicleModel = new TableInfo("VehicleModel", _columnsVehicleModel, _foreignKeysVehicleModel, _indicesVehicleModel);
                                                                                 TableInfo _existingVehicleModel = TableInfo.read(_db, "VehicleModel");
                                                                                 if (!_infoVehicleModel.equals(_existingVehicleModel)) {
                                                                                    return new RoomOpenHelper.ValidationResult(false, "VehicleModel(ru.mibetec.model.vehicle.local.VehicleModel).\n Expected:\n" + _infoVehicleModel + "\n" + " Found:\n" + _existingVehicleModel);
                                                                                 } else {
                                                                                    // Seven columns; parentTypeId and description are
                                                                                    // nullable, and there are no foreign keys or
                                                                                    // indices.
                                                                                    HashMap _columnsVehicleType = new HashMap(7);
                                                                                    _columnsVehicleType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                                                                    _columnsVehicleType.put("parentTypeId", new TableInfo.Column("parentTypeId", "INTEGER", false, 0, null, 1));
                                                                                    _columnsVehicleType.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                                                                                    _columnsVehicleType.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                                                                                    _columnsVehicleType.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, 1));
                                                                                    _columnsVehicleType.put("isTransportType", new TableInfo.Column("isTransportType", "INTEGER", true, 0, null, 1));
                                                                                    _columnsVehicleType.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1));
                                                                                    HashSet _foreignKeysVehicleType = new HashSet(0);
                                                                                    HashSet _indicesVehicleType = new HashSet(0);
                                                                                    TableInfo _infoVehicleType = new TableInfo("VehicleType", _columnsVehicleType, _foreignKeysVehicleType, _indicesVehicleType);
                                                                                    TableInfo _existingVehicleType = TableInfo.read(_db, "VehicleType");
                                                                                    // The last table uses one conditional instead of
                                                                                    // another nested branch: on a mismatch it returns
                                                                                    // the invalid result, otherwise the single valid
                                                                                    // result with a null message, which lets the open go
                                                                                    // on.
                                                                                    return !_infoVehicleType.equals(_existingVehicleType) ? new RoomOpenHelper.ValidationResult(false, "VehicleType(ru.mibetec.model.vehicle.local.VehicleType).\n Expected:\n" + _infoVehicleType + "\n" + " Found:\n" + _existingVehicleType) : new RoomOpenHelper.ValidationResult(true, null);
                                                                                 }
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         // Nothing needs doing after migrations; the per-open setup lives in onOpen.
         @Override
         public void onPostMigrate(SupportSQLiteDatabase _db) {
         }
      }, "f97dd1c8507b259d5796eac4a6c1d2a2", "f7c7f55678ddf0d0b5d896e98e020dfc");
      // Passes the configured file name and the delegate-backed callback to the builder; a null
      // name, as for an in-memory configuration, yields an in-memory database.
      SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
      // The factory held in the configuration picks the concrete helper; Room opens every
      // connection through the helper returned here.
      return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
   }

   /**
    * Room calls this once to build the tracker that tells observers when a write touches one of
    * the named tables.
    */
   @Override
   protected InvalidationTracker createInvalidationTracker() {
      // There are no full-text shadow tables and no views in this schema, so both maps stay empty.
      HashMap _shadowTablesMap = new HashMap(0);
      HashMap _viewTables = new HashMap(0);
      // The table names must stay in step with the CREATE statements. A table left out here would
      // never notify its observers, and a name with no matching table would fail when tracking is
      // set up.
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Announcement", "AppClientConfigEntry", "AppServerConfig", "AvailableOrderBatchListInfo", "BalanceTransaction", "Bank", "ContractEntity", "CourierActivityConfig", "CourierInstruction", "GovernmentSubsidy", "HelpInstruction", "HelpSection", "MessageTopic", "OrderBatch", "OrderEntity", "Region", "ReportTopic", "RequestBalanceRule", "RoomNetworkResource", "RoutePointEntity", "ScreenNotification", "TopUpBalanceMethod", "Translation", "VehicleModel", "VehicleType");
   }

   /**
    * Empties every entity table while keeping the schema, then compacts the file. Each exit path,
    * success or failure, goes through the same cleanup in the finally block.
    */
   @Override
   public void clearAllTables() {
      // Room rejects this call on the main thread unless main-thread queries were allowed, since
      // the deletes, checkpoint and VACUUM are slow.
      super.assertNotMainThread();
      SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      // API 21 is the dividing line: from that level deferred foreign key checks are used, and
      // below it enforcement is switched off for the duration.
      boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= 21;

      try {
         if (!_supportsDeferForeignKeys) {
            _db.execSQL("PRAGMA foreign_keys = FALSE");
         }

         // One transaction makes the wipe all-or-nothing; if any DELETE throws, every table keeps
         // its rows.
         super.beginTransaction();
         if (_supportsDeferForeignKeys) {
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
         }

         // DELETE keeps the tables and room_master_table, so no validation problem follows. The
         // AUTOINCREMENT counters are not reset: new ids in AppServerConfig, BalanceTransaction,
         // RequestBalanceRule and ScreenNotification keep counting past the highest id ever used.
         _db.execSQL("DELETE FROM `Announcement`");
         _db.execSQL("DELETE FROM `AppClientConfigEntry`");
         _db.execSQL("DELETE FROM `AppServerConfig`");
         _db.execSQL("DELETE FROM `AvailableOrderBatchListInfo`");
         _db.execSQL("DELETE FROM `BalanceTransaction`");
         _db.execSQL("DELETE FROM `Bank`");
         _db.execSQL("DELETE FROM `ContractEntity`");
         _db.execSQL("DELETE FROM `CourierActivityConfig`");
         _db.execSQL("DELETE FROM `CourierInstruction`");
         _db.execSQL("DELETE FROM `GovernmentSubsidy`");
         _db.execSQL("DELETE FROM `HelpInstruction`");
         _db.execSQL("DELETE FROM `HelpSection`");
         _db.execSQL("DELETE FROM `MessageTopic`");
         _db.execSQL("DELETE FROM `OrderBatch`");
         _db.execSQL("DELETE FROM `OrderEntity`");
         _db.execSQL("DELETE FROM `Region`");
         _db.execSQL("DELETE FROM `ReportTopic`");
         _db.execSQL("DELETE FROM `RequestBalanceRule`");
         _db.execSQL("DELETE FROM `RoomNetworkResource`");
         _db.execSQL("DELETE FROM `RoutePointEntity`");
         _db.execSQL("DELETE FROM `ScreenNotification`");
         _db.execSQL("DELETE FROM `TopUpBalanceMethod`");
         _db.execSQL("DELETE FROM `Translation`");
         _db.execSQL("DELETE FROM `VehicleModel`");
         _db.execSQL("DELETE FROM `VehicleType`");
         // Marks the transaction for commit. If any DELETE threw, this line is never reached and
         // endTransaction rolls everything back.
         super.setTransactionSuccessful();
      } finally {
         // Runs on success and on failure alike, committing or rolling back the transaction begun
         // above.
         super.endTransaction();
         if (!_supportsDeferForeignKeys) {
            // Below API 21 this turns enforcement back on even after a failure, so later writes on
            // this connection are checked again.
            _db.execSQL("PRAGMA foreign_keys = TRUE");
         }

         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // VACUUM cannot run inside a transaction. If a caller still holds an outer transaction,
         // compaction is skipped rather than failing.
         if (!_db.inTransaction()) {
            // Rebuilds the file so the pages freed by the deletes are given back and the file
            // shrinks.
            _db.execSQL("VACUUM");
         }

      }

   }

   /**
    * Double-checked lazy creation: the unlocked read returns the cached DAO in the common case.
    * Only early callers enter the lock, and the second null check inside it keeps two threads that
    * both passed the first check from building two instances. Every DAO receives this database as
    * its only constructor argument.
    */
   @Override
   public AnnouncementDao announcementDao() {
      if (this.announcementDao != null) {
         return this.announcementDao;
      } else {
         synchronized(this) {
            if (this.announcementDao == null) {
               // Built while holding the lock, so the volatile write publishes a fully constructed
               // object.
               this.announcementDao = new AnnouncementDaoImpl(this);
            }

            return this.announcementDao;
         }
      }
   }

   /**
    * The instance built here is a ClientConfigDao_Impl, returned as AppClientConfigDao. Like every
    * getter here, it is created at most once per database object.
    */
   @Override
   public AppClientConfigDao appClientConfigDao() {
      // Fast path: once the field is set, callers return without taking the lock.
      if (this.appClientConfigDao != null) {
         return this.appClientConfigDao;
      } else {
         synchronized(this) {
            if (this.appClientConfigDao == null) {
               // ClientConfigDao_Impl gets this database as its only constructor argument.
               this.appClientConfigDao = new ClientConfigDao_Impl(this);
            }

            return this.appClientConfigDao;
         }
      }
   }

   /**
    * Returns the AppServerConfigDao backed by AppServerConfigDaoImpl, following the same locked
    * build-once pattern.
    */
   @Override
   public AppServerConfigDao appServerConfigDao() {
      if (this.appServerConfigDao != null) {
         return this.appServerConfigDao;
      } else {
         // All getters lock the database object itself, so a first-time build of one DAO briefly
         // holds up first-time builds of the others, but not reads of DAOs already cached.
         synchronized(this) {
            if (this.appServerConfigDao == null) {
               this.appServerConfigDao = new AppServerConfigDaoImpl(this);
            }

            return this.appServerConfigDao;
         }
      }
   }

   /**
    * Returns the BalanceTransactionDao, built as a BalanceTransactionDaoImpl on first use.
    */
   @Override
   public BalanceTransactionDao balanceTransactionDao() {
      if (this.balanceTransactionDao != null) {
         return this.balanceTransactionDao;
      } else {
         synchronized(this) {
            // The repeated null check matters: a thread that waited for the lock finds the field
            // already set and returns that instance.
            if (this.balanceTransactionDao == null) {
               this.balanceTransactionDao = new BalanceTransactionDaoImpl(this);
            }

            return this.balanceTransactionDao;
         }
      }
   }

   /**
    * The getter is named getBankDao and returns the BankStorage interface; the object behind it is
    * a BankDaoImpl.
    */
   @Override
   public BankStorage getBankDao() {
      if (this.bankDao != null) {
         return this.bankDao;
      } else {
         synchronized(this) {
            if (this.bankDao == null) {
               // Built once under the lock; later calls return the same BankDaoImpl through the
               // fast path.
               this.bankDao = new BankDaoImpl(this);
            }

            return this.bankDao;
         }
      }
   }

   /**
    * Returns the ContractDao, built as a ContractDaoImpl on first call and then shared.
    */
   @Override
   public ContractDao contractDao() {
      if (this.contractDao != null) {
         return this.contractDao;
      } else {
         synchronized(this) {
            if (this.contractDao == null) {
               this.contractDao = new ContractDaoImpl(this);
            }

            return this.contractDao;
         }
      }
   }

   /**
    * Returns the CourierActivityConfigDao backed by CourierActivityConfigDaoImpl.
    */
   @Override
   public CourierActivityConfigDao courierActivityConfigDao() {
      if (this.courierActivityConfigDao != null) {
         return this.courierActivityConfigDao;
      } else {
         synchronized(this) {
            if (this.courierActivityConfigDao == null) {
               this.courierActivityConfigDao = new CourierActivityConfigDaoImpl(this);
            }

            return this.courierActivityConfigDao;
         }
      }
   }

   /**
    * Returns the GovernmentSubsidyDao; the implementation stored is SubsidyDaoImpl.
    */
   @Override
   public GovernmentSubsidyDao governmentSubsidyDao() {
      if (this.governmentSubsidyDao != null) {
         return this.governmentSubsidyDao;
      } else {
         synchronized(this) {
            if (this.governmentSubsidyDao == null) {
               this.governmentSubsidyDao = new SubsidyDaoImpl(this);
            }

            return this.governmentSubsidyDao;
         }
      }
   }

   /**
    * Returns the HelpDao held in the helpInstructionsDao field, implemented by HelpDaoImpl.
    */
   @Override
   public HelpDao helpInstructionsDao() {
      if (this.helpInstructionsDao != null) {
         return this.helpInstructionsDao;
      } else {
         synchronized(this) {
            if (this.helpInstructionsDao == null) {
               this.helpInstructionsDao = new HelpDaoImpl(this);
            }

            return this.helpInstructionsDao;
         }
      }
   }

   /**
    * Returns the MessageTopicDao, implemented here by MessageTopicDao2.
    */
   @Override
   public MessageTopicDao messageTopicDao() {
      if (this.messageTopicDao != null) {
         return this.messageTopicDao;
      } else {
         synchronized(this) {
            if (this.messageTopicDao == null) {
               this.messageTopicDao = new MessageTopicDao2(this);
            }

            return this.messageTopicDao;
         }
      }
   }

   /**
    * Returns the NetworkResourceDao, implemented by RoomNetworkResourceDao and built on first
    * request.
    */
   @Override
   public NetworkResourceDao networkResourceStateDao() {
      if (this.networkResourceStateDao != null) {
         return this.networkResourceStateDao;
      } else {
         synchronized(this) {
            if (this.networkResourceStateDao == null) {
               this.networkResourceStateDao = new RoomNetworkResourceDao(this);
            }

            return this.networkResourceStateDao;
         }
      }
   }

   /**
    * Returns the OrderBatchDao, built as an OrderBatchDaoImpl.
    */
   @Override
   public OrderBatchDao orderBatchDao() {
      if (this.orderBatchDao != null) {
         return this.orderBatchDao;
      } else {
         synchronized(this) {
            if (this.orderBatchDao == null) {
               this.orderBatchDao = new OrderBatchDaoImpl(this);
            }

            return this.orderBatchDao;
         }
      }
   }

   /**
    * Returns the RegionDao backed by RegionDaoImpl, using the same double-checked pattern.
    */
   @Override
   public RegionDao regionDao() {
      if (this.regionDao != null) {
         return this.regionDao;
      } else {
         synchronized(this) {
            if (this.regionDao == null) {
               this.regionDao = new RegionDaoImpl(this);
            }

            return this.regionDao;
         }
      }
   }

   /**
    * Returns the ReportTopicStore interface; the object behind it is a ReportTopicDao built with
    * this database.
    */
   @Override
   public ReportTopicStore reportTopicDao() {
      if (this.reportTopicDao != null) {
         return this.reportTopicDao;
      } else {
         synchronized(this) {
            if (this.reportTopicDao == null) {
               this.reportTopicDao = new ReportTopicDao(this);
            }

            return this.reportTopicDao;
         }
      }
   }

   /**
    * Returns the ScreenNotificationDao backed by ScreenNotificationDaoImpl.
    */
   @Override
   public ScreenNotificationDao screenNotificationDao() {
      if (this.screenNotificationDao != null) {
         return this.screenNotificationDao;
      } else {
         synchronized(this) {
            if (this.screenNotificationDao == null) {
               this.screenNotificationDao = new ScreenNotificationDaoImpl(this);
            }

            return this.screenNotificationDao;
         }
      }
   }

   /**
    * Returns the TranslationDao backed by TranslationDaoImpl.
    */
   @Override
   public TranslationDao translationDao() {
      if (this.translationDao != null) {
         return this.translationDao;
      } else {
         synchronized(this) {
            if (this.translationDao == null) {
               this.translationDao = new TranslationDaoImpl(this);
            }

            return this.translationDao;
         }
      }
   }

   /**
    * Returns the VehicleTypeDao; the stored implementation is VehicleDaoImpl.
    */
   @Override
   public VehicleTypeDao vehicleDao() {
      if (this.vehicleDao != null) {
         return this.vehicleDao;
      } else {
         synchronized(this) {
            if (this.vehicleDao == null) {
               // As with every getter here, the object built inside the lock is the one all later
               // callers share.
               this.vehicleDao = new VehicleDaoImpl(this);
            }

            return this.vehicleDao;
         }
      }
   }
}
