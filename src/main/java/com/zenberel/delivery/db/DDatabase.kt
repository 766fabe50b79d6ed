/*
 * Declares the Room database that gives the app's DAOs and carries the schema upgrade steps from
 * version 35 up to 63. Each step is a `Migration` built by the private `migration` helper from a
 * start version, an end version and a lambda of SQL statements, and the steps are gathered in the
 * shared `MIGRATIONS` list. `createDatabase` hands that list to Room's builder, and when the
 * database file is opened Room chains the steps whose versions lead from the on-disk version to
 * the target, calling each step's `migrate` in turn. If no such chain exists, the builder's
 * destructive fallback recreates every table empty. The `wrapper` field passes the same database
 * instance to the DAO provider types.
 */
package com.zenberel.delivery.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.data.room.resource.CoreDaoProvider
import app.data.room.resource.NetworkResourceDao
import app.data.room.resource.RoomDaoProvider
import com.zenberel.delivery.model.announcements.local.AnnouncementDao
import com.zenberel.delivery.model.balance.local.BalanceTransactionDao
import com.zenberel.delivery.model.banks.local.BankStorage
import com.zenberel.delivery.model.di.repositories.ContractDao
import com.zenberel.delivery.model.help.local.HelpDao
import com.zenberel.delivery.model.help.local.HelpType
import com.zenberel.delivery.model.messages.topic.message.local.MessageTopicDao
import com.zenberel.delivery.model.messages.topic.report.local.ReportTopicStore
import com.zenberel.delivery.model.subsidies.local.GovernmentSubsidyDao
import com.zenberel.delivery.notifications.action_push.local.ScreenNotificationDao
import ru.mibetec.base.translations.local.TranslationDao
import ru.mibetec.base.utils.recreateTableWithColumns
import ru.mibetec.model.appconfig.client.local.AppClientConfigDao
import ru.mibetec.model.appconfig.server.local.AppServerConfigDao
import ru.mibetec.model.location.config.local.CourierActivityConfigDao
import ru.mibetec.model.order_batch.local.OrderBatchDao
import ru.mibetec.model.region.local.RegionDao
import ru.mibetec.model.vehicle.local.VehicleTypeDao

/**
 * Room generates the concrete subclass of this abstract class and fills in every abstract DAO
 * getter. The instance is obtained through `createDatabase`, not through a constructor call.
 */
abstract class DDatabase : RoomDatabase() {
    /**
     * Built once per database instance, while the instance is being constructed. `Wrapper` is an
     * inner class, so it holds this database and passes it to `RoomDaoProvider`.
     */
    val wrapper = Wrapper()

    /**
     * Room implements each of these no-argument getters in its generated subclass. It goes by the
     * DAO return type and not by the method name, so getters such as `getBankDao` returning
     * `BankStorage` or `reportTopicDao` returning `ReportTopicStore` work the same way.
     */
    abstract fun regionDao(): RegionDao
    abstract fun getBankDao(): BankStorage
    abstract fun appServerConfigDao(): AppServerConfigDao
    abstract fun appClientConfigDao(): AppClientConfigDao
    abstract fun messageTopicDao(): MessageTopicDao
    abstract fun reportTopicDao(): ReportTopicStore
    abstract fun contractDao(): ContractDao
    abstract fun vehicleDao(): VehicleTypeDao
    abstract fun helpInstructionsDao(): HelpDao
    abstract fun announcementDao(): AnnouncementDao
    abstract fun translationDao(): TranslationDao
    abstract fun balanceTransactionDao(): BalanceTransactionDao
    abstract fun orderBatchDao(): OrderBatchDao
    abstract fun courierActivityConfigDao(): CourierActivityConfigDao
    abstract fun networkResourceStateDao(): NetworkResourceDao
    abstract fun screenNotificationDao(): ScreenNotificationDao
    abstract fun governmentSubsidyDao(): GovernmentSubsidyDao

    /**
     * Keeps the migration list and the factory at class level, so they can be used before any
     * database instance exists.
     */
    companion object {
        /**
         * Room looks each step up by its start and end versions, not by its position in this list.
         * Opening a version 44 file therefore runs 44→45, then the multi-version jump 45→49, then
         * 49→50 and onward step by step. After the last step, Room checks the resulting tables
         * against the entity definitions and throws if they differ. For that reason every CREATE
         * statement below must match its entity's columns, types, nullability and keys exactly.
         */
        val MIGRATIONS: List<Migration> = listOf(
            migration(35, 36) { database: SupportSQLiteDatabase ->
                // Attribution Entity (new table)
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `Attribution` (`attributionSource` TEXT NOT NULL, `mediaSource` TEXT NOT NULL, `campaign` TEXT, `installTime` INTEGER NOT NULL, PRIMARY KEY(`attributionSource`))"
                )
            },
            migration(36, 37) { database: SupportSQLiteDatabase ->
                // VehicleType Entity (breaking changes in table)
                database.execSQL("DROP TABLE `CourierTransportType`")
                // Plain DROP TABLE without IF EXISTS throws if the table is missing, so this step
                // assumes a version 36 schema that still has both tables. Any rows in them are
                // discarded.
                database.execSQL("DROP TABLE `VehicleType`")
                // Recreated empty with the new column set. Nothing from the dropped table is
                // carried over.
                database.execSQL("CREATE TABLE IF NOT EXISTS `VehicleType` (`id` INTEGER NOT NULL, `parentTypeId` INTEGER, `name` TEXT NOT NULL, `description` TEXT, `tags` TEXT NOT NULL, `isTransportType` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            },
            migration(37, 38) { database: SupportSQLiteDatabase ->
                // Attribution Entity (table removal)
                database.execSQL("DROP TABLE `Attribution`")
            },
            migration(38, 39) { database: SupportSQLiteDatabase ->
                // Contract Entity, Translation Entity (new table, changes in tables)
                database.execSQL("ALTER TABLE `ContractEntity` ADD COLUMN `base_guarantee_amount` TEXT NOT NULL DEFAULT 0")
                // As on the previous line, existing contract rows get the default 0. Because the
                // column has TEXT affinity, SQLite stores it as the text '0'.
                database.execSQL("ALTER TABLE `ContractEntity` ADD COLUMN `estimated_per_minute_guarantee_amount` TEXT NOT NULL DEFAULT 0")
                // The DEFAULT is what lets a NOT NULL column be added to a table that already has
                // rows. Without it, SQLite rejects the ALTER.
                database.execSQL("ALTER TABLE `ContractEntity` ADD COLUMN `estimated_total_guarantee_amount` TEXT NOT NULL DEFAULT 0")
                // This is the last of the four guarantee amount columns. After this step, each
                // existing contract row holds '0' in all four.
                database.execSQL("ALTER TABLE `ContractEntity` ADD COLUMN `passed_per_minute_guarantee_amount` TEXT NOT NULL DEFAULT 0")
                // New table keyed by `code`, so at most one value is stored per code.
                database.execSQL("CREATE TABLE IF NOT EXISTS `Translation` (`code` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`code`))")
            },
            migration(39, 40) { database: SupportSQLiteDatabase ->
                // App Server Config Entity (breaking changes in table)
                database.execSQL("ALTER TABLE `AppServerConfig` ADD COLUMN `isArchiveLoggingEnabled` INTEGER NOT NULL DEFAULT 0")
            },
            migration(40, 41) { database: SupportSQLiteDatabase ->
                // App Server Config Entity (breaking changes in table)
                database.execSQL("ALTER TABLE `AppServerConfig` ADD COLUMN `codPaymentLinkSmsResendIntervalSeconds` INTEGER NOT NULL DEFAULT 60")
            },
            migration(41, 42) { database: SupportSQLiteDatabase ->
                // App Server Config Entity (breaking changes in table)
                database.execSQL("ALTER TABLE `AppServerConfig` ADD COLUMN `isNeedAskDocsSelfEmploymentInRegistration` INTEGER NOT NULL DEFAULT 0")
            },
            migration(42, 43) { database: SupportSQLiteDatabase ->
                // Order view removal
                database.execSQL("DROP TABLE `OrderViewEntity`")
            },
            migration(43, 44) { database: SupportSQLiteDatabase ->
                // Contract Entity
                database.recreateTableWithColumns(
                    "ContractEntity",
                    "CREATE TABLE IF NOT EXISTS `ContractEntity` (`time_slot_contract_id` INTEGER, `time_slot_id` INTEGER, `is_drop_off_required` INTEGER NOT NULL, `started_datetime` TEXT, `finished_datetime` TEXT, `status` TEXT, `maxAllowedBuyoutAmount` TEXT, `contract_abandon_fee` TEXT, `contract_late_abandon_fee` TEXT, `charge_abandon_fee_as_late` INTEGER NOT NULL, `abandonFeeApplyStart` INTEGER, `base_guarantee_amount` TEXT NOT NULL, `estimated_per_minute_guarantee_amount` TEXT NOT NULL, `estimated_total_guarantee_amount` TEXT NOT NULL, `passed_per_minute_guarantee_amount` TEXT NOT NULL, `rulesTitle` TEXT, `rulesUrl` TEXT, `emptyRouteTitle` TEXT, `emptyRouteSubtitle` TEXT, `emptyRouteDescription` TEXT, `timeslotMode` TEXT NOT NULL, `isCompositePaymentEnabled` INTEGER NOT NULL, `guaranteedAmount` TEXT, PRIMARY KEY(`time_slot_contract_id`))",
                    "abandonFeeApplyStart" to null
                )
            },
            migration(44, 45) { database: SupportSQLiteDatabase ->
                // App Server Config Entity
                database.recreateTableWithColumns(
                    "AppServerConfig",
                    "CREATE TABLE IF NOT EXISTS `AppServerConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appMinVersion` INTEGER NOT NULL, `verificationSmsResendInterval` INTEGER NOT NULL, `timeToShowLatePointTimerMinutes` INTEGER NOT NULL, `timeToShowOrderAbandonCriticalMinutes` INTEGER NOT NULL, `timeToShowOrderAbandonWarningMinutes` INTEGER NOT NULL, `feeFreeWithdrawLimit` TEXT, `maxCheckinDistanceMeters` INTEGER NOT NULL, `isAllowedToChangeWaitingTime` INTEGER NOT NULL, `promoFirstOrderReward` INTEGER NOT NULL, `promoFifthOrderReward` INTEGER NOT NULL, `promoRegistrationReward` INTEGER NOT NULL, `availableOrdersRefreshIntervalMilliseconds` INTEGER NOT NULL, `isArchiveLoggingEnabled` INTEGER NOT NULL, `codPaymentLinkSmsResendIntervalSeconds` INTEGER NOT NULL, `isNeedAskDocsSelfEmploymentInRegistration` INTEGER NOT NULL, `orderBatchesListVisibilityMode` TEXT)",
                    "orderBatchesListVisibilityMode" to null
                )

                // Available Order Batches List Info Entity (new table)
                database.execSQL("CREATE TABLE IF NOT EXISTS `AvailableOrderBatchListInfo` (`id` INTEGER NOT NULL, `hiddenReason` TEXT, `debt` TEXT, PRIMARY KEY(`id`))")

                // Order Batch Entity and Cancelled Order Entity (breaking changes in table removed and table added)
                database.execSQL("DROP TABLE `CancelledOrder`")
                // Created fresh, right after `CancelledOrder` is dropped. Each of the four BLOB
                // columns is declared NOT NULL, so every inserted row must supply all of them.
                database.execSQL("CREATE TABLE IF NOT EXISTS `OrderBatch` (`id` INTEGER NOT NULL, `status` TEXT NOT NULL, `vehicleTypeId` INTEGER NOT NULL, `paymentAmount` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `nextDate` INTEGER, `shortDetails` BLOB NOT NULL, `fullDetails` BLOB NOT NULL, `addressPoints` BLOB NOT NULL, `orders` BLOB NOT NULL, `abandonFee` TEXT, `isAbandonAvailable` INTEGER NOT NULL, `sortOrder` INTEGER, PRIMARY KEY(`id`))")
            },
            migration(45, 49) { database: SupportSQLiteDatabase ->
                // App Server Config Entity
                database.recreateTableWithColumns(
                    "AppServerConfig",
                    "CREATE TABLE IF NOT EXISTS `AppServerConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appMinVersion` INTEGER NOT NULL, `verificationSmsResendInterval` INTEGER NOT NULL, `timeToShowLatePointTimerMinutes` INTEGER NOT NULL, `timeToShowOrderAbandonCriticalMinutes` INTEGER NOT NULL, `timeToShowOrderAbandonWarningMinutes` INTEGER NOT NULL, `feeFreeWithdrawLimit` TEXT, `maxCheckinDistanceMeters` INTEGER NOT NULL, `isAllowedToChangeWaitingTime` INTEGER NOT NULL, `promoFirstOrderReward` INTEGER NOT NULL, `promoFifthOrderReward` INTEGER NOT NULL, `promoRegistrationReward` INTEGER NOT NULL, `availableOrdersRefreshIntervalMilliseconds` INTEGER NOT NULL, `isArchiveLoggingEnabled` INTEGER NOT NULL, `codPaymentLinkSmsResendIntervalSeconds` INTEGER NOT NULL, `isNeedAskDocsSelfEmploymentInRegistration` INTEGER NOT NULL, `orderBatchesListVisibilityMode` TEXT, `maxDistanceFromPointForPaidWaitingMeters` INTEGER, `backpackPublicOfferUrl` TEXT)",
                    "maxDistanceFromPointForPaidWaitingMeters" to null,
                    "backpackPublicOfferUrl" to null
                )

                // Contract Entity
                database.recreateTableWithColumns(
                    "ContractEntity",
                    "CREATE TABLE IF NOT EXISTS `ContractEntity` (`time_slot_contract_id` INTEGER, `time_slot_id` INTEGER, `is_drop_off_required` INTEGER NOT NULL, `started_datetime` TEXT, `finished_datetime` TEXT, `status` TEXT, `maxAllowedBuyoutAmount` TEXT, `contract_abandon_fee` TEXT, `contract_late_abandon_fee` TEXT, `charge_abandon_fee_as_late` INTEGER NOT NULL, `abandonFeeApplyStart` INTEGER, `base_guarantee_amount` TEXT NOT NULL, `estimated_per_minute_guarantee_amount` TEXT NOT NULL, `estimated_total_guarantee_amount` TEXT NOT NULL, `passed_per_minute_guarantee_amount` TEXT NOT NULL, `rulesTitle` TEXT, `rulesUrl` TEXT, `emptyRouteTitle` TEXT, `emptyRouteSubtitle` TEXT, `emptyRouteDescription` TEXT, `timeslotMode` TEXT NOT NULL, `isCompositePaymentEnabled` INTEGER NOT NULL, `guaranteedAmount` TEXT, `manualAssignOrders` TEXT NOT NULL, `startPointArrivalInfo` TEXT, PRIMARY KEY(`time_slot_contract_id`))",
                    "manualAssignOrders" to "[]",
                    "startPointArrivalInfo" to null
                )

                // Help Instruction Entity and Help Section Entity (breaking changes in tables and table removal)
                database.execSQL("DROP TABLE HelpInstructionEntity")
                // Replaces the dropped `HelpInstructionEntity` with an empty table. `sectionId` is
                // nullable, so an instruction need not belong to a section.
                database.execSQL("CREATE TABLE IF NOT EXISTS `HelpInstruction` (`id` INTEGER NOT NULL, `sectionId` INTEGER, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // New section table. It has no foreign key from `HelpInstruction.sectionId`, so
                // SQLite does not enforce the link between the two.
                database.execSQL("CREATE TABLE IF NOT EXISTS `HelpSection` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))")

                // Region Entity
                database.execSQL("DROP TABLE Region")
                // The old `Region` table is dropped above, so regions start empty at version 49.
                // The two timezone columns are part of the new layout.
                database.execSQL("CREATE TABLE IF NOT EXISTS `Region` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `timezoneOffsetSeconds` INTEGER NOT NULL, `timezoneName` TEXT, PRIMARY KEY(`id`))")

                // TopUpBalanceMethod Entity
                database.recreateTableWithColumns(
                    "TopUpBalanceMethod",
                    "CREATE TABLE IF NOT EXISTS `TopUpBalanceMethod` (`providerName` TEXT NOT NULL, `parentId` INTEGER NOT NULL, `defaultAmount` TEXT, `minimalAmount` TEXT, PRIMARY KEY(`providerName`), FOREIGN KEY(`parentId`) REFERENCES `AppServerConfig`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                    "minimalAmount" to null
                )
                // Room's schema check also compares indices, so after `TopUpBalanceMethod` is
                // recreated this index must exist under exactly this name. The name follows Room's
                // index_<table>_<column> pattern for the `parentId` foreign key column.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_TopUpBalanceMethod_parentId` ON `TopUpBalanceMethod` (`parentId`)")
            },
            migration(49, 50) { database: SupportSQLiteDatabase ->
                // Available Order Batches List Info Entity
                database.execSQL("DROP TABLE `AvailableOrderBatchListInfo`")
                // Drop and recreate is used to add `refreshId`, so any stored list info row is
                // lost at version 50.
                database.execSQL("CREATE TABLE IF NOT EXISTS `AvailableOrderBatchListInfo` (`id` INTEGER NOT NULL, `hiddenReason` TEXT, `debt` TEXT, `refreshId` TEXT, PRIMARY KEY(`id`))")
            },
            migration(50, 51) { database: SupportSQLiteDatabase ->
                // Route Point Entity
                database.execSQL("DROP TABLE RoutePointEntity")
                // Rebuilt empty. The foreign key on `parentId` cascades updates and deletes from
                // `ContractEntity.time_slot_contract_id` to its route points, and a null
                // `parentId` is allowed.
                database.execSQL("CREATE TABLE IF NOT EXISTS `RoutePointEntity` (`pointId` INTEGER NOT NULL, `orderId` INTEGER NOT NULL, `parentId` INTEGER, `address` TEXT, `subwayStationName` TEXT, `subwayStationColor` TEXT, `estimatedArrivalDatetime` INTEGER, `estimatedLateArrivalDatetime` INTEGER, `estimatedVisitedDatetime` INTEGER, `executionStatus` TEXT, `compositePayAmount` TEXT NOT NULL, PRIMARY KEY(`pointId`), FOREIGN KEY(`parentId`) REFERENCES `ContractEntity`(`time_slot_contract_id`) ON UPDATE CASCADE ON DELETE CASCADE )")

                // App Server Config Entity
                database.recreateTableWithColumns(
                    "AppServerConfig",
                    "CREATE TABLE IF NOT EXISTS `AppServerConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appMinVersion` INTEGER NOT NULL, `verificationSmsResendInterval` INTEGER NOT NULL, `timeToShowLatePointTimerMinutes` INTEGER NOT NULL, `timeToShowOrderAbandonCriticalMinutes` INTEGER NOT NULL, `timeToShowOrderAbandonWarningMinutes` INTEGER NOT NULL, `feeFreeWithdrawLimit` TEXT, `maxCheckinDistanceMeters` INTEGER NOT NULL, `isAllowedToChangeWaitingTime` INTEGER NOT NULL, `promoFirstOrderReward` INTEGER NOT NULL, `promoFifthOrderReward` INTEGER NOT NULL, `promoRegistrationReward` INTEGER NOT NULL, `availableOrdersRefreshIntervalMilliseconds` INTEGER NOT NULL, `isArchiveLoggingEnabled` INTEGER NOT NULL, `codPaymentLinkSmsResendIntervalSeconds` INTEGER NOT NULL, `isNeedAskDocsSelfEmploymentInRegistration` INTEGER NOT NULL, `orderBatchesListVisibilityMode` TEXT, `maxDistanceFromPointForPaidWaitingMeters` INTEGER, `backpackPublicOfferUrl` TEXT, `isOrderFiltersLogicEnabled` INTEGER NOT NULL)",
                    "isOrderFiltersLogicEnabled" to 0
                )

                // Update Info Entity and Checkin Issue Entity (breaking changes in tables removed)
                database.execSQL("DROP TABLE UpdateInfo")
                // Both tables are dropped with no replacement, and neither drop uses IF EXISTS. A
                // file reaching this step without them would fail the migration.
                database.execSQL("DROP TABLE CheckinIssue")
            },
            migration(51, 52) { database: SupportSQLiteDatabase ->
                // Contract Entity
                database.recreateTableWithColumns(
                    "ContractEntity",
                    "CREATE TABLE IF NOT EXISTS `" + "ContractEntity" + "` (`time_slot_contract_id` INTEGER, `time_slot_id` INTEGER, `is_drop_off_required` INTEGER NOT NULL, `started_datetime` TEXT, `finished_datetime` TEXT, `status` TEXT, `maxAllowedBuyoutAmount` TEXT, `contract_abandon_fee` TEXT, `contract_late_abandon_fee` TEXT, `charge_abandon_fee_as_late` INTEGER NOT NULL, `abandonFeeApplyStart` INTEGER, `base_guarantee_amount` TEXT NOT NULL, `estimated_per_minute_guarantee_amount` TEXT NOT NULL, `estimated_total_guarantee_amount` TEXT NOT NULL, `passed_per_minute_guarantee_amount` TEXT NOT NULL, `rulesTitle` TEXT, `rulesUrl` TEXT, `emptyRouteTitle` TEXT, `emptyRouteSubtitle` TEXT, `emptyRouteDescription` TEXT, `timeslotMode` TEXT NOT NULL, `isCompositePaymentEnabled` INTEGER NOT NULL, `guaranteedAmount` TEXT, `manualAssignOrders` TEXT NOT NULL, `startPointArrivalInfo` TEXT, `isReturnToStartPointSupposed` INTEGER NOT NULL, `isManualOrdersSelectionAllowed` INTEGER NOT NULL, PRIMARY KEY(`time_slot_contract_id`))",
                    "isReturnToStartPointSupposed" to 0,
                    "isManualOrdersSelectionAllowed" to 0
                )
            },
            migration(52, 53) { database: SupportSQLiteDatabase ->
                // App Server Config Entity
                database.recreateTableWithColumns(
                    "AppServerConfig",
                    "CREATE TABLE IF NOT EXISTS `AppServerConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appMinVersion` INTEGER NOT NULL, `verificationSmsResendInterval` INTEGER NOT NULL, `timeToShowLatePointTimerMinutes` INTEGER NOT NULL, `timeToShowOrderAbandonCriticalMinutes` INTEGER NOT NULL, `timeToShowOrderAbandonWarningMinutes` INTEGER NOT NULL, `feeFreeWithdrawLimit` TEXT, `maxCheckinDistanceMeters` INTEGER NOT NULL, `isAllowedToChangeWaitingTime` INTEGER NOT NULL, `isReferralProgramEnabled` INTEGER NOT NULL, `promoFirstOrderReward` INTEGER NOT NULL, `promoFifthOrderReward` INTEGER NOT NULL, `promoRegistrationReward` INTEGER NOT NULL, `availableOrdersRefreshIntervalMilliseconds` INTEGER NOT NULL, `isArchiveLoggingEnabled` INTEGER NOT NULL, `codPaymentLinkSmsResendIntervalSeconds` INTEGER NOT NULL, `isNeedAskDocsSelfEmploymentInRegistration` INTEGER NOT NULL, `orderBatchesListVisibilityMode` TEXT, `maxDistanceFromPointForPaidWaitingMeters` INTEGER, `backpackPublicOfferUrl` TEXT, `isOrderFiltersLogicEnabled` INTEGER NOT NULL)",
                    "isReferralProgramEnabled" to 1
                )
            },
            migration(53, 54) { database: SupportSQLiteDatabase ->
                // Order Batch Entity, Available Order Batches List Info Entity
                database.execSQL("DELETE FROM OrderBatch")
                // Only rows are removed here; both tables keep their version 53 layout. Because
                // the schema is unchanged, no recreate is needed for validation.
                database.execSQL("DELETE FROM AvailableOrderBatchListInfo")
            },
            migration(54, 55) { database: SupportSQLiteDatabase ->
                // Order Batch Entity, Available Order Batches List Info Entity
                database.execSQL("DELETE FROM OrderBatch")
                // The same two DELETE statements run again for 54→55. A file at 53 therefore
                // clears these tables twice, which has no further effect on already empty tables.
                database.execSQL("DELETE FROM AvailableOrderBatchListInfo")
            },
            migration(55, 56) { database: SupportSQLiteDatabase ->
                val deafaultTypeString = HelpType.DEFAULT.name

                // Help Instruction Entity
                database.recreateTableWithColumns(
                    "HelpInstruction",
                    "CREATE TABLE IF NOT EXISTS `HelpInstruction` (`id` INTEGER NOT NULL, `sectionId` INTEGER, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))",
                    "type" to deafaultTypeString
                )

                // Help Section Entity
                database.recreateTableWithColumns(
                    "HelpSection",
                    "CREATE TABLE IF NOT EXISTS `HelpSection` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))",
                    "type" to deafaultTypeString
                )
            },
            migration(56, 57) { database: SupportSQLiteDatabase ->
                // Courier Activity Config Entity (new table)
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `CourierActivityConfig` (`localId` INTEGER, `paramsVersion` INTEGER NOT NULL, `maxAllowedLocationAccuracyMeters` INTEGER NOT NULL, `maxAllowedLocationAgeSeconds` INTEGER NOT NULL, `locationTrackingIntervalSeconds` INTEGER NOT NULL, `minLocationTrackingIntervalSeconds` INTEGER NOT NULL, `sendCourierActivityIntervalSeconds` INTEGER NOT NULL, PRIMARY KEY(`localId`))"
                )
            },
            migration(57, 58) { database: SupportSQLiteDatabase ->
                // BalanceTransaction Entity
                database.recreateTableWithColumns(
                    "BalanceTransaction",
                    "CREATE TABLE IF NOT EXISTS `BalanceTransaction` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transactionId` INTEGER NOT NULL, `balanceType` TEXT, `orderId` INTEGER, `amount` TEXT NOT NULL, `isPoints` INTEGER NOT NULL, `description` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, `associatedContractSummary` TEXT)",
                    "associatedContractSummary" to null
                )
            },
            migration(58, 59) { database: SupportSQLiteDatabase ->
                database.execSQL("DROP TABLE IF EXISTS ContractEntity")
                // The DROP above uses IF EXISTS, so this step also works when the table is absent.
                // Every stored contract is discarded, which is why the many new NOT NULL columns
                // need no defaults. `time_slot_contract_id` and `time_slot_id` become NOT NULL in
                // this layout.
                database.execSQL("CREATE TABLE IF NOT EXISTS ContractEntity (`time_slot_contract_id` INTEGER NOT NULL, `time_slot_id` INTEGER NOT NULL, `is_drop_off_required` INTEGER NOT NULL, `payment` TEXT NOT NULL, `started_datetime` TEXT, `rawStartPoint` TEXT NOT NULL, `finished_datetime` TEXT, `rawFinishPoint` TEXT NOT NULL, `status` TEXT NOT NULL, `group` TEXT NOT NULL, `maxAllowedBuyoutAmount` TEXT, `contract_abandon_fee` TEXT, `contract_late_abandon_fee` TEXT, `charge_abandon_fee_as_late` INTEGER NOT NULL, `abandonFeeApplyStart` INTEGER, `base_guarantee_amount` TEXT NOT NULL, `estimated_per_minute_guarantee_amount` TEXT NOT NULL, `estimated_total_guarantee_amount` TEXT NOT NULL, `passed_per_minute_guarantee_amount` TEXT NOT NULL, `rulesTitle` TEXT, `rulesUrl` TEXT, `note` TEXT, `vehicleTypeId` INTEGER NOT NULL, `emptyRouteTitle` TEXT, `emptyRouteSubtitle` TEXT, `emptyRouteDescription` TEXT, `timeslotMode` TEXT NOT NULL, `isCompositePaymentEnabled` INTEGER NOT NULL, `guaranteedAmount` TEXT, `guaranteedAmountPerMinute` TEXT, `manualAssignOrders` TEXT NOT NULL, `startPointArrivalInfo` TEXT, `isReturnToStartPointSupposed` INTEGER NOT NULL, `isManualOrdersSelectionAllowed` INTEGER NOT NULL, `isNewTimeslotTariff` INTEGER NOT NULL, `totalCourierPayment` TEXT NOT NULL, `isTotalCourierPaymentApproximate` INTEGER NOT NULL, `rawPayoutDistributionDate` TEXT NOT NULL, `rawShortTariffDetails` TEXT NOT NULL, `rawFullTariffDetails` TEXT NOT NULL, `rawSimilarTimeSlots` TEXT NOT NULL, PRIMARY KEY(`time_slot_contract_id`))")
            },
            migration(59, 60) { database: SupportSQLiteDatabase ->
                database.execSQL("DROP TABLE IF EXISTS ContractEntity")
                // This is the version 59 layout plus `rawPaymentDetailsRows`. It is again done by
                // drop and recreate, so contracts stored at version 59 do not survive into 60.
                database.execSQL("CREATE TABLE IF NOT EXISTS ContractEntity (`time_slot_contract_id` INTEGER NOT NULL, `time_slot_id` INTEGER NOT NULL, `is_drop_off_required` INTEGER NOT NULL, `payment` TEXT NOT NULL, `started_datetime` TEXT, `rawStartPoint` TEXT NOT NULL, `finished_datetime` TEXT, `rawFinishPoint` TEXT NOT NULL, `status` TEXT NOT NULL, `group` TEXT NOT NULL, `maxAllowedBuyoutAmount` TEXT, `contract_abandon_fee` TEXT, `contract_late_abandon_fee` TEXT, `charge_abandon_fee_as_late` INTEGER NOT NULL, `abandonFeeApplyStart` INTEGER, `base_guarantee_amount` TEXT NOT NULL, `estimated_per_minute_guarantee_amount` TEXT NOT NULL, `estimated_total_guarantee_amount` TEXT NOT NULL, `passed_per_minute_guarantee_amount` TEXT NOT NULL, `rulesTitle` TEXT, `rulesUrl` TEXT, `note` TEXT, `vehicleTypeId` INTEGER NOT NULL, `emptyRouteTitle` TEXT, `emptyRouteSubtitle` TEXT, `emptyRouteDescription` TEXT, `timeslotMode` TEXT NOT NULL, `isCompositePaymentEnabled` INTEGER NOT NULL, `guaranteedAmount` TEXT, `guaranteedAmountPerMinute` TEXT, `manualAssignOrders` TEXT NOT NULL, `startPointArrivalInfo` TEXT, `isReturnToStartPointSupposed` INTEGER NOT NULL, `isManualOrdersSelectionAllowed` INTEGER NOT NULL, `isNewTimeslotTariff` INTEGER NOT NULL, `totalCourierPayment` TEXT NOT NULL, `isTotalCourierPaymentApproximate` INTEGER NOT NULL, `rawPayoutDistributionDate` TEXT NOT NULL, `rawPaymentDetailsRows` TEXT NOT NULL, `rawShortTariffDetails` TEXT NOT NULL, `rawFullTariffDetails` TEXT NOT NULL, `rawSimilarTimeSlots` TEXT NOT NULL, PRIMARY KEY(`time_slot_contract_id`))")
            },
            migration(60, 61) { database: SupportSQLiteDatabase ->
                // Order Batch Entity, Available Order Batches List Info Entity
                database.execSQL("DELETE FROM OrderBatch")
                // This is the third step that empties these two tables while leaving their schema
                // as it is.
                database.execSQL("DELETE FROM AvailableOrderBatchListInfo")
            },
            migration(61, 62) { database: SupportSQLiteDatabase ->
                // Contract Entity
                database.recreateTableWithColumns(
                    "ContractEntity",
                    "CREATE TABLE IF NOT EXISTS `ContractEntity` (`time_slot_contract_id` INTEGER NOT NULL, `time_slot_id` INTEGER NOT NULL, `is_drop_off_required` INTEGER NOT NULL, `payment` TEXT NOT NULL, `started_datetime` TEXT, `rawStartPoint` TEXT NOT NULL, `finished_datetime` TEXT, `rawFinishPoint` TEXT NOT NULL, `status` TEXT NOT NULL, `group` TEXT NOT NULL, `maxAllowedBuyoutAmount` TEXT, `contract_abandon_fee` TEXT, `contract_late_abandon_fee` TEXT, `charge_abandon_fee_as_late` INTEGER NOT NULL, `abandonFeeApplyStart` INTEGER, `base_guarantee_amount` TEXT NOT NULL, `estimated_per_minute_guarantee_amount` TEXT NOT NULL, `estimated_total_guarantee_amount` TEXT NOT NULL, `passed_per_minute_guarantee_amount` TEXT NOT NULL, `rulesTitle` TEXT, `rulesUrl` TEXT, `note` TEXT, `vehicleTypeId` INTEGER NOT NULL, `emptyRouteTitle` TEXT, `emptyRouteSubtitle` TEXT, `emptyRouteDescription` TEXT, `timeslotMode` TEXT NOT NULL, `isCompositePaymentEnabled` INTEGER NOT NULL, `guaranteedAmount` TEXT, `guaranteedAmountPerMinute` TEXT, `manualAssignOrders` TEXT NOT NULL, `startPointArrivalInfo` TEXT, `isReturnToStartPointSupposed` INTEGER NOT NULL, `isManualOrdersSelectionAllowed` INTEGER NOT NULL, `isNewTimeslotTariff` INTEGER NOT NULL, `totalCourierPayment` TEXT NOT NULL, `isTotalCourierPaymentApproximate` INTEGER NOT NULL, `rawPayoutDistributionDate` TEXT NOT NULL, `rawPaymentDetailsRows` TEXT NOT NULL, `rawShortTariffDetails` TEXT NOT NULL, `rawFullTariffDetails` TEXT NOT NULL, `rawSimilarTimeSlots` TEXT NOT NULL, `bookable` INTEGER NOT NULL, PRIMARY KEY(`time_slot_contract_id`))",
                    "bookable" to 0
                )
            },
            migration(62, 63) { database: SupportSQLiteDatabase ->
                // App Server Config Entity
                database.execSQL("DROP TABLE IF EXISTS AppServerConfig")
                // Because the table was just dropped, the three new NOT NULL columns at the end
                // need no DEFAULT, and the stored config row is gone after this step. The foreign
                // key in `TopUpBalanceMethod` still points at `AppServerConfig(id)`, and this
                // table keeps the `id` column.
                database.execSQL("CREATE TABLE IF NOT EXISTS `AppServerConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appMinVersion` INTEGER NOT NULL, `verificationSmsResendInterval` INTEGER NOT NULL, `timeToShowLatePointTimerMinutes` INTEGER NOT NULL, `timeToShowOrderAbandonCriticalMinutes` INTEGER NOT NULL, `timeToShowOrderAbandonWarningMinutes` INTEGER NOT NULL, `feeFreeWithdrawLimit` TEXT, `maxCheckinDistanceMeters` INTEGER NOT NULL, `isAllowedToChangeWaitingTime` INTEGER NOT NULL, `isReferralProgramEnabled` INTEGER NOT NULL, `promoFirstOrderReward` INTEGER NOT NULL, `promoFifthOrderReward` INTEGER NOT NULL, `promoRegistrationReward` INTEGER NOT NULL, `availableOrdersRefreshIntervalMilliseconds` INTEGER NOT NULL, `isArchiveLoggingEnabled` INTEGER NOT NULL, `codPaymentLinkSmsResendIntervalSeconds` INTEGER NOT NULL, `isNeedAskDocsSelfEmploymentInRegistration` INTEGER NOT NULL, `orderBatchesListVisibilityMode` TEXT, `maxDistanceFromPointForPaidWaitingMeters` INTEGER, `backpackPublicOfferUrl` TEXT, `isOrderFiltersLogicEnabled` INTEGER NOT NULL, `isApiBasedDirectGeocodingEnabled` INTEGER NOT NULL, `isApiBasedReverseGeocodingEnabled` INTEGER NOT NULL, `isHeatmapEnabled` INTEGER NOT NULL)")
            }
        )

        /**
         * Each call builds a new database object on the file named `databaseName` in the app's
         * database directory. No caching happens here.
         */
        fun createDatabase(context: Context, databaseName: String): DDatabase {
            // With `allowMainThreadQueries`, Room does not throw when a DAO is used on the main
            // thread. With `fallbackToDestructiveMigration`, if no chain of steps leads from the
            // file's version to the target, Room drops and recreates all tables instead of
            // failing. For example, a file below version 35 has no starting step, so it is wiped.
            return Room.databaseBuilder(
                context,
                DDatabase::class.java,
                databaseName
            ).allowMainThreadQueries().fallbackToDestructiveMigration()
                .addMigrations(*MIGRATIONS.toTypedArray())
                .build()
        }

        // Wraps a migration block into a Room migration between the given versions
        private fun migration(
            startVersion: Int,
            endVersion: Int,
            block: (SupportSQLiteDatabase) -> Unit
        ): Migration {
            // The start and end versions passed to the `Migration` constructor are what Room
            // matches against the on-disk and target versions when it picks steps.
            return object : Migration(startVersion, endVersion) {
                /**
                 * Room calls this once per step during an upgrade and passes the database being
                 * upgraded.
                 */
                override fun migrate(database: SupportSQLiteDatabase) {
                    // This only forwards to the lambda, so all of the SQL for a step lives in its
                    // entry in `MIGRATIONS`.
                    block(database)
                }
            }
        }
    }

    /**
     * It must be an inner class to reach `this@DDatabase`, which is passed to `RoomDaoProvider`.
     * It adds `CoreDaoProvider` to the same object, and one instance is held in the `wrapper`
     * field.
     */
    inner class Wrapper : RoomDaoProvider(this@DDatabase), CoreDaoProvider
}
