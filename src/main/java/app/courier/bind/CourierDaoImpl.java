/*
 * Stores couriers in a Room-backed SQLite database and reads them back. Each courier's requisites
 * and vehicles are kept in their own tables and linked to it by a cid column that holds the
 * courier id. The constructor prepares three INSERT OR REPLACE adapters, which turn an object into
 * bound parameters, and one shared DELETE statement; each write method runs one of these inside
 * its own transaction. getCouriers reads every courier row and collects the ids, loads the
 * matching requisites and vehicles with chunked IN queries, then rebuilds each row into a
 * CourierEntity with its embedded groups and pairs it with its two lists. Writing and reading use
 * the same converter instances, so a column is read back by the same converter that wrote it.
 */
package app.courier.bind;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.data.room.converter.BigDecimalConverter;
import app.data.room.converter.DateTimeConverter;
import app.data.room.converter.LocalDateConverter;
import app.data.room.converter.StringListConverter;

import com.zenberel.delivery.model.balance.local.Balance;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import ru.mibetec.model.courier.local.converters.AchievementListConverter;
import ru.mibetec.model.courier.local.converters.BalancesListConverter;
import ru.mibetec.model.courier.local.converters.CourierStatusConverter;
import ru.mibetec.model.courier.local.converters.DeviceStatusConverter;
import ru.mibetec.model.courier.local.converters.JsonModelListConverter;
import ru.mibetec.model.courier.local.converters.MainScreenConverter;
import ru.mibetec.model.courier.local.converters.PhotoConverter;
import ru.mibetec.model.courier.local.converters.QuarantineDocumentsConverter;
import ru.mibetec.model.courier.local.converters.RequisiteStatusConverter;
import ru.mibetec.model.courier.local.converters.SelfEmployedStatusConverter;
import ru.mibetec.model.courier.local.converters.VehicleTagListConverter;
import ru.mibetec.model.courier.local.models.Achievement;
import ru.mibetec.model.courier.local.models.ContactNote;
import ru.mibetec.model.courier.local.models.ContractsStatistics;
import ru.mibetec.model.courier.local.models.CourierEntity;
import ru.mibetec.model.courier.local.models.CourierWithRelations;
import ru.mibetec.model.courier.local.models.DeviceStatus;
import ru.mibetec.model.courier.local.models.MainScreen;
import ru.mibetec.model.courier.local.models.Photo;
import ru.mibetec.model.courier.local.models.Quarantine;
import ru.mibetec.model.courier.local.models.ReferralStatistics;
import ru.mibetec.model.courier.local.models.Requisite;
import ru.mibetec.model.courier.local.models.Reminder;
import ru.mibetec.model.courier.local.models.SelfEmployedStatus;
import ru.mibetec.model.courier.local.models.Statistics;
import ru.mibetec.model.courier.local.models.VacsPaymentData;
import ru.mibetec.model.courier.local.models.Vehicle;
import ru.mibetec.model.vehicle.local.CourierTransportType;
import ru.mibetec.model.vehicle.local.VehicleTag;

/**
 * Concrete database class for the abstract CourierBinder, built over the RoomDatabase passed to
 * the constructor. Its overridden methods write and read couriers, requisites and vehicles.
 * bindCourier keeps the superclass behaviour and only wraps it in a transaction. An instance keeps
 * no courier data between calls. Its only state is the database handle, the prepared adapters and
 * statement, and the converter instances.
 */
public final class CourierDaoImpl extends CourierBinder {
  /**
   * The database that runs every statement in this class. The write methods begin and end their
   * transactions on it, and the read methods open their cursors through it.
   */
  private final RoomDatabase __db;

  /**
   * Writes CourierEntity objects into couriers. Its bind step spreads one entity and its seven
   * embedded objects across 93 positional parameters.
   */
  private final androidx.room.EntityInsertionAdapter<CourierEntity> __insertionAdapterOfCourierEntity;

  /**
   * Writes Requisite objects into requisites as four columns. The cid value is what later ties
   * each row to a courier.
   */
  private final androidx.room.EntityInsertionAdapter<Requisite> __insertionAdapterOfRequisite;

  /**
   * Writes Vehicle objects into vehicles as ten columns, linked to a courier through cid in the
   * same way as requisites.
   */
  private final androidx.room.EntityInsertionAdapter<Vehicle> __insertionAdapterOfVehicle;

  /**
   * Compiled DELETE that setCourierId reuses across calls. acquire hands the statement out and
   * release gives it back, so every acquire needs a matching release or later calls fall back to
   * compiling a fresh statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCourierStatement;

  /**
   * Each converter field is a single instance, created with the DAO and shared by the bind code in
   * the constructor and by the reading code. This one turns the courier status into the text
   * stored in the status column and turns that text back into a status in getCouriers.
   */
  private final CourierStatusConverter statusConverter = new CourierStatusConverter();

  /**
   * Used for two columns, passportEmitterDate and dateOfBirth. Dates are stored as the text that
   * formatLocalDate returns and are rebuilt with parseLocalDate, so the two methods must stay
   * inverse or stored dates come back wrong.
   */
  private final LocalDateConverter localDateConverter = new LocalDateConverter();

  /**
   * One instance serves four list columns: maskedBankCardNumbers, bankCardIntegrationCodes,
   * rawEditableFields and rawHiddenFields. Each list is stored as a single text value made by
   * toJsonArray and read back with fromJsonArray.
   */
  private final StringListConverter stringListConverter = new StringListConverter();

  /**
   * Serves balanceLicHoldAmount and the two earnings amounts in contract statistics. Amounts are
   * stored as the text formatBigDecimal produces, not as a floating column, so the digits are kept
   * as the converter writes them.
   */
  private final BigDecimalConverter bigDecimalConverter = new BigDecimalConverter();

  /**
   * Serves registeredDate and banEndTime. A null DateTime is expected to format to null, which the
   * bind code then stores as SQL NULL.
   */
  private final DateTimeConverter dateTimeConverter = new DateTimeConverter();

  /**
   * Turns DeviceStatus into the text of the deviceStatus column and back.
   */
  private final DeviceStatusConverter deviceStatusConverter = new DeviceStatusConverter();

  /**
   * Turns SelfEmployedStatus into the text of the selfEmployedStatus column and back.
   */
  private final SelfEmployedStatusConverter selfEmployedStatusConverter = new SelfEmployedStatusConverter();

  /**
   * Stores the achievements list as one text value and rebuilds it from that text.
   */
  private final AchievementListConverter achievementsConverter = new AchievementListConverter();

  /**
   * Handles the recommenders column. The list it returns in getCouriers is typed as ContactNote
   * elements.
   */
  private final JsonModelListConverter recommendersConverter = new JsonModelListConverter();

  /**
   * Stores the photos list in one column.
   */
  private final PhotoConverter photosConverter = new PhotoConverter();

  /**
   * Stores the balances list in one column. Reading it back yields Balance objects.
   */
  private final BalancesListConverter balancesConverter = new BalancesListConverter();

  /**
   * Stores the defaultMainScreen value as text.
   */
  private final MainScreenConverter mainScreenConverter = new MainScreenConverter();

  /**
   * Writes the monthly statistics list with toJson but reads it with fromJsonToObject, so those
   * two methods are the pair that must match.
   */
  private final Statistics.MonthStatistics.Converter monthStatisticsConverter = new Statistics.MonthStatistics.Converter();

  /**
   * Turns the periodic statistics object into the statistics_periodic column and back.
   */
  private final Statistics.PeriodStatistics.PeriodStatisticsConverter statisticsPeriodicConverter = new Statistics.PeriodStatistics.PeriodStatisticsConverter();

  /**
   * Stores the transport type's tag list in courier_transport_type_tags.
   */
  private final VehicleTagListConverter vehicleTagsConverter = new VehicleTagListConverter();

  /**
   * Stores the quarantine document list in quarantine_documents.
   */
  private final QuarantineDocumentsConverter quarantineDocumentsConverter = new QuarantineDocumentsConverter();

  /**
   * Turns a requisite's status into text for the requisites table and back when requisites are
   * loaded.
   */
  private final RequisiteStatusConverter requisiteStatusConverter = new RequisiteStatusConverter();

  /**
   * Builds the adapters and the delete statement against the given database. No SQL runs here:
   * each statement's text is requested through createQuery when the statement is first acquired.
   */
  public CourierDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose createQuery supplies the SQL and whose bind fills one statement per
    // entity. EntityInsertionAdapter runs this pair once for each object passed to insert.
    this.__insertionAdapterOfCourierEntity = new androidx.room.EntityInsertionAdapter<CourierEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list and the bind indexes must stay in step, because parameter n fills the
        // n-th listed column. A new field needs a column name here, one more placeholder, and a
        // bind at the matching index; otherwise every later value shifts into the wrong column. OR
        // REPLACE makes a row whose key already exists overwrite the old row instead of failing.
        return "INSERT OR REPLACE INTO `couriers` (`id`,`status`,`databaseId`,`email`,`working`,`name`,`surname`,`middleName`,`address`,`addressPostalIndex`,`regionId`,`phone`,`passportNumber`,`passportEmitterDate`,`passportAddress`,`passportPostalIndex`,`dateOfBirth`,`inn`,`isTimetableAvailable`,`isTimetableEnabled`,`bankId`,`bankAccount`,`bankIdLegal`,`bankAccountLegal`,`maskedBankCardNumbers`,`hasActiveTimeslots`,`isBankIntegrationEnabled`,`isBankIntegrationAllowed`,`rating`,`balanceLicHoldAmount`,`statusReadableName`,`registeredDate`,`deviceStatus`,`isLegal`,`ogrn`,`isRequestCallAllowed`,`bankCardIntegrationCodes`,`bankAccountNumber`,`withdrawalBankId`,`appReferralLink`,`isRouteExists`,`isTimeslotsEnabled`,`isOrderBatchesEnabled`,`isOrderListTabHidden`,`isSingleTapBookingEnabled`,`unseenTimeSlotDaysCount`,`shouldShowCompletedContractsCount`,`completedContractsCount`,`selfEmployedStatus`,`sberbankCodLogin`,`sberbankCodPassword`,`timeSlotVisibilityDaysCount`,`banTitle`,`banDetails`,`banContact`,`banEndTime`,`promoCode`,`earningsIncreasedPercent`,`rawEditableFields`,`rawHiddenFields`,`achievements`,`recommenders`,`photos`,`balances`,`defaultMainScreen`,`tapToGoAccessCode`,`hasBicycle`,`isBackpackSectionAvailable`,`isBackpackPublicOfferAccepted`,`recruiter_statistics_registeredCouriersCount`,`recruiter_statistics_completedOrdersCouriersCount`,`recruiter_statistics_completedFiveOrdersCouriersCount`,`contracts_statistics_completedContractsCount`,`contracts_statistics_cancelledContractsCount`,`contracts_statistics_recentDaysNumber`,`contracts_statistics_recentCompletedContractsCount`,`contracts_statistics_recentCancelledContractsCount`,`contracts_statistics_recentEarningsInContractsAmount`,`contracts_statistics_totalEarningsInContractsAmount`,`statistics_ordersCashlessCount`,`statistics_totalOrdersCount`,`statistics_iBoxOrdersCount`,`statistics_monthlyStatisticsList`,`statistics_periodic`,`courier_transport_type_code`,`courier_transport_type_name`,`courier_transport_type_tags`,`vacs_vacsBankName`,`vacs_vacsAccountNumber`,`reminder_text`,`reminder_important`,`quarantine_description`,`quarantine_documents`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills parameters 1 to 93 in column order. Primitive fields are bound directly. Each
      // reference field is checked first and bound as NULL when null, since bindString does not
      // accept a null value.
      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, CourierEntity value) {
        statement.bindLong(1, value.getId());
        // A converter may return null, for example for a null status. That case is stored as SQL
        // NULL rather than handed to bindString.
        final String _tmp = statusConverter.serialize(value.getStatus());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindLong(3, value.getDatabaseId());
        if (value.getEmail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getEmail());
        }
        // Booleans are stored as 1 or 0. When getCouriers reads them back, any nonzero value
        // becomes true.
        final int _tmp_1 = value.getWorking() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        if (value.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getName());
        }
        if (value.getSurname() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getSurname());
        }
        if (value.getMiddleName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getMiddleName());
        }
        if (value.getAddress() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getAddress());
        }
        if (value.getAddressPostalIndex() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getAddressPostalIndex());
        }
        // regionId is a primitive, so this column always gets a number and never NULL.
        statement.bindLong(11, value.getRegionId());
        if (value.getPhone() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getPhone());
        }
        if (value.getPassportNumber() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getPassportNumber());
        }
        // The date is formatted first and then null-checked, so a null date and a null formatter
        // result are both stored as NULL.
        final String _tmp_2 = localDateConverter.formatLocalDate(value.getPassportEmitterDate());
        if (_tmp_2 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_2);
        }
        if (value.getPassportAddress() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getPassportAddress());
        }
        if (value.getPassportPostalIndex() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getPassportPostalIndex());
        }
        final String _tmp_3 = localDateConverter.formatLocalDate(value.getDateOfBirth());
        if (_tmp_3 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_3);
        }
        if (value.getInn() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getInn());
        }
        final int _tmp_4 = value.isTimetableAvailable() ? 1 : 0;
        statement.bindLong(19, _tmp_4);
        final int _tmp_5 = value.isTimetableEnabled() ? 1 : 0;
        statement.bindLong(20, _tmp_5);
        if (value.getBankId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getBankId());
        }
        if (value.getBankAccount() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getBankAccount());
        }
        if (value.getBankIdLegal() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getBankIdLegal());
        }
        if (value.getBankAccountLegal() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, value.getBankAccountLegal());
        }
        // The whole list goes into one text column. An empty list and a null list may therefore
        // store different values, depending on what toJsonArray returns for each.
        final String _tmp_6 = stringListConverter.toJsonArray(value.getMaskedBankCardNumbers());
        if (_tmp_6 == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, _tmp_6);
        }
        final int _tmp_7 = value.getHasActiveTimeslots() ? 1 : 0;
        statement.bindLong(26, _tmp_7);
        final int _tmp_8 = value.isBankIntegrationEnabled() ? 1 : 0;
        statement.bindLong(27, _tmp_8);
        final int _tmp_9 = value.isBankIntegrationAllowed() ? 1 : 0;
        statement.bindLong(28, _tmp_9);
        // The rating is bound as a double, and getCouriers reads it back with getDouble.
        statement.bindDouble(29, value.getRating());
        // The amount is stored as text rather than a double, so the value that comes back is
        // whatever parseBigDecimal rebuilds from this string.
        final String _tmp_10 = bigDecimalConverter.formatBigDecimal(value.getBalanceLicHoldAmount());
        if (_tmp_10 == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, _tmp_10);
        }
        if (value.getStatusReadableName() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, value.getStatusReadableName());
        }
        final String _tmp_11 = dateTimeConverter.formatDateTime(value.getRegisteredDate());
        if (_tmp_11 == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp_11);
        }
        final String _tmp_12 = deviceStatusConverter.serialize(value.getDeviceStatus());
        if (_tmp_12 == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, _tmp_12);
        }
        final int _tmp_13 = value.isLegal() ? 1 : 0;
        statement.bindLong(34, _tmp_13);
        if (value.getOgrn() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, value.getOgrn());
        }
        final int _tmp_14 = value.isRequestCallAllowed() ? 1 : 0;
        statement.bindLong(36, _tmp_14);
        final String _tmp_15 = stringListConverter.toJsonArray(value.getBankCardIntegrationCodes());
        if (_tmp_15 == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, _tmp_15);
        }
        if (value.getBankAccountNumber() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, value.getBankAccountNumber());
        }
        // withdrawalBankId is a boxed Integer. null is stored as NULL, and getCouriers checks
        // isNull to restore null instead of reading a number.
        if (value.getWithdrawalBankId() == null) {
          statement.bindNull(39);
        } else {
          statement.bindLong(39, value.getWithdrawalBankId());
        }
        if (value.getAppReferralLink() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, value.getAppReferralLink());
        }
        final int _tmp_16 = value.isRouteExists() ? 1 : 0;
        statement.bindLong(41, _tmp_16);
        final int _tmp_17 = value.isTimeslotsEnabled() ? 1 : 0;
        statement.bindLong(42, _tmp_17);
        final int _tmp_18 = value.isOrderBatchesEnabled() ? 1 : 0;
        statement.bindLong(43, _tmp_18);
        final int _tmp_19 = value.isOrderListTabHidden() ? 1 : 0;
        statement.bindLong(44, _tmp_19);
        final int _tmp_20 = value.isSingleTapBookingEnabled() ? 1 : 0;
        statement.bindLong(45, _tmp_20);
        // Primitive count bound as a long. An int value widens without loss.
        statement.bindLong(46, value.getUnseenTimeSlotDaysCount());
        final int _tmp_21 = value.getShouldShowCompletedContractsCount() ? 1 : 0;
        statement.bindLong(47, _tmp_21);
        statement.bindLong(48, value.getCompletedContractsCount());
        // The status is fetched once into a local and then serialized. A null result from the
        // converter is stored as NULL.
        final SelfEmployedStatus __tmpSelfEmployedStatus = value.getSelfEmployedStatus();
        final String _tmp_22 = selfEmployedStatusConverter.serialize(__tmpSelfEmployedStatus);
        if (_tmp_22 == null) {
          statement.bindNull(49);
        } else {
          statement.bindString(49, _tmp_22);
        }
        if (value.getSberbankCodLogin() == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, value.getSberbankCodLogin());
        }
        if (value.getSberbankCodPassword() == null) {
          statement.bindNull(51);
        } else {
          statement.bindString(51, value.getSberbankCodPassword());
        }
        statement.bindLong(52, value.getTimeSlotVisibilityDaysCount());
        if (value.getBanTitle() == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, value.getBanTitle());
        }
        if (value.getBanDetails() == null) {
          statement.bindNull(54);
        } else {
          statement.bindString(54, value.getBanDetails());
        }
        if (value.getBanContact() == null) {
          statement.bindNull(55);
        } else {
          statement.bindString(55, value.getBanContact());
        }
        final String _tmp_23 = dateTimeConverter.formatDateTime(value.getBanEndTime());
        if (_tmp_23 == null) {
          statement.bindNull(56);
        } else {
          statement.bindString(56, _tmp_23);
        }
        if (value.getPromoCode() == null) {
          statement.bindNull(57);
        } else {
          statement.bindString(57, value.getPromoCode());
        }
        // Boxed like withdrawalBankId, so a missing percentage stays distinguishable from zero
        // after a round trip.
        if (value.getEarningsIncreasedPercent() == null) {
          statement.bindNull(58);
        } else {
          statement.bindLong(58, value.getEarningsIncreasedPercent());
        }
        final String _tmp_24 = stringListConverter.toJsonArray(value.getRawEditableFields());
        if (_tmp_24 == null) {
          statement.bindNull(59);
        } else {
          statement.bindString(59, _tmp_24);
        }
        final String _tmp_25 = stringListConverter.toJsonArray(value.getRawHiddenFields());
        if (_tmp_25 == null) {
          statement.bindNull(60);
        } else {
          statement.bindString(60, _tmp_25);
        }
        // Every list column has its own converter, and a null JSON result becomes NULL. This block
        // and the next three follow that same pattern for achievements, recommenders, photos and
        // balances.
        final String _tmp_26 = achievementsConverter.toJson(value.getAchievements());
        if (_tmp_26 == null) {
          statement.bindNull(61);
        } else {
          statement.bindString(61, _tmp_26);
        }
        final String _tmp_27 = recommendersConverter.toJson(value.getRecommenders());
        if (_tmp_27 == null) {
          statement.bindNull(62);
        } else {
          statement.bindString(62, _tmp_27);
        }
        final String _tmp_28 = photosConverter.toJson(value.getPhotos());
        if (_tmp_28 == null) {
          statement.bindNull(63);
        } else {
          statement.bindString(63, _tmp_28);
        }
        final String _tmp_29 = balancesConverter.toJson(value.getBalances());
        if (_tmp_29 == null) {
          statement.bindNull(64);
        } else {
          statement.bindString(64, _tmp_29);
        }
        // A single object rather than a list, but stored the same way: as JSON text, or NULL when
        // the converter returns null.
        final String _tmp_30 = mainScreenConverter.toJson(value.getDefaultMainScreen());
        if (_tmp_30 == null) {
          statement.bindNull(65);
        } else {
          statement.bindString(65, _tmp_30);
        }
        if (value.getTapToGoAccessCode() == null) {
          statement.bindNull(66);
        } else {
          statement.bindString(66, value.getTapToGoAccessCode());
        }
        final int _tmp_31 = value.getHasBicycle() ? 1 : 0;
        statement.bindLong(67, _tmp_31);
        final int _tmp_32 = value.isBackpackSectionAvailable() ? 1 : 0;
        statement.bindLong(68, _tmp_32);
        final int _tmp_33 = value.isBackpackPublicOfferAccepted() ? 1 : 0;
        statement.bindLong(69, _tmp_33);
        // Each embedded object owns a fixed run of parameters. A null ReferralStatistics fills
        // parameters 70 to 72 with NULL, and a present one binds its three counts. bindLong takes
        // primitives, so a present object always writes numbers; that lets getCouriers tell the
        // two cases apart by checking whether all three columns are NULL.
        final ReferralStatistics _tmpRecruiterStatistics = value.getRecruiterStatistics();
        if (_tmpRecruiterStatistics != null) {
          statement.bindLong(70, _tmpRecruiterStatistics.getRegisteredCouriersCount());
          statement.bindLong(71, _tmpRecruiterStatistics.getCompletedOrdersCouriersCount());
          statement.bindLong(72, _tmpRecruiterStatistics.getCompletedFiveOrdersCouriersCount());
        } else {
          statement.bindNull(70);
          statement.bindNull(71);
          statement.bindNull(72);
        }
        // Parameters 73 to 79. The five counts are always numbers when the object exists. The two
        // amounts go through the BigDecimal converter and may still be NULL inside a present
        // object.
        final ContractsStatistics _tmpContractsStatistics = value.getContractsStatistics();
        if (_tmpContractsStatistics != null) {
          statement.bindLong(73, _tmpContractsStatistics.getCompletedContractsCount());
          statement.bindLong(74, _tmpContractsStatistics.getCancelledContractsCount());
          statement.bindLong(75, _tmpContractsStatistics.getRecentDaysNumber());
          statement.bindLong(76, _tmpContractsStatistics.getRecentCompletedContractsCount());
          statement.bindLong(77, _tmpContractsStatistics.getRecentCancelledContractsCount());
          final String _tmp_34 = bigDecimalConverter.formatBigDecimal(_tmpContractsStatistics.getRecentEarningsInContractsAmount());
          if (_tmp_34 == null) {
            statement.bindNull(78);
          } else {
            statement.bindString(78, _tmp_34);
          }
          final String _tmp_35 = bigDecimalConverter.formatBigDecimal(_tmpContractsStatistics.getTotalEarningsInContractsAmount());
          if (_tmp_35 == null) {
            statement.bindNull(79);
          } else {
            statement.bindString(79, _tmp_35);
          }
        } else {
          statement.bindNull(73);
          statement.bindNull(74);
          statement.bindNull(75);
          statement.bindNull(76);
          statement.bindNull(77);
          statement.bindNull(78);
          statement.bindNull(79);
        }
        // Parameters 80 to 84. The three order counts are primitives, and the monthly list and
        // periodic object are stored as JSON text that may be NULL.
        final Statistics _tmpStatistics = value.getStatistics();
        if (_tmpStatistics != null) {
          statement.bindLong(80, _tmpStatistics.getOrdersCashlessCount());
          statement.bindLong(81, _tmpStatistics.getTotalOrdersCount());
          statement.bindLong(82, _tmpStatistics.getIBoxOrdersCount());
          final String _tmp_36 = monthStatisticsConverter.toJson(_tmpStatistics.getMonthlyStatisticsList());
          if (_tmp_36 == null) {
            statement.bindNull(83);
          } else {
            statement.bindString(83, _tmp_36);
          }
          final String _tmp_37 = statisticsPeriodicConverter.toJson(_tmpStatistics.getPeriodic());
          if (_tmp_37 == null) {
            statement.bindNull(84);
          } else {
            statement.bindString(84, _tmp_37);
          }
        } else {
          statement.bindNull(80);
          statement.bindNull(81);
          statement.bindNull(82);
          statement.bindNull(83);
          statement.bindNull(84);
        }
        // Parameters 85 to 87. The code is a primitive, so a present transport type always writes
        // a non-NULL code even when its name and tags are null.
        final CourierTransportType _tmpCourierTransportType = value.getCourierTransportType();
        if (_tmpCourierTransportType != null) {
          statement.bindLong(85, _tmpCourierTransportType.getCode());
          if (_tmpCourierTransportType.getName() == null) {
            statement.bindNull(86);
          } else {
            statement.bindString(86, _tmpCourierTransportType.getName());
          }
          final String _tmp_38 = vehicleTagsConverter.toJson(_tmpCourierTransportType.getTags());
          if (_tmp_38 == null) {
            statement.bindNull(87);
          } else {
            statement.bindString(87, _tmp_38);
          }
        } else {
          statement.bindNull(85);
          statement.bindNull(86);
          statement.bindNull(87);
        }
        // Parameters 88 and 89, both nullable strings. A present object whose two fields are null
        // writes the same two NULLs as an absent object, so getCouriers reads that row's value
        // back as null.
        final VacsPaymentData _tmpVacsPaymentData = value.getVacsPaymentData();
        if (_tmpVacsPaymentData != null) {
          if (_tmpVacsPaymentData.getVacsBankName() == null) {
            statement.bindNull(88);
          } else {
            statement.bindString(88, _tmpVacsPaymentData.getVacsBankName());
          }
          if (_tmpVacsPaymentData.getVacsAccountNumber() == null) {
            statement.bindNull(89);
          } else {
            statement.bindString(89, _tmpVacsPaymentData.getVacsAccountNumber());
          }
        } else {
          statement.bindNull(88);
          statement.bindNull(89);
        }
        // Parameters 90 and 91. important is always written as 1 or 0 when a reminder exists, so a
        // present reminder never reads back as null even with null text.
        final Reminder _tmpReminder = value.getReminder();
        if (_tmpReminder != null) {
          if (_tmpReminder.getText() == null) {
            statement.bindNull(90);
          } else {
            statement.bindString(90, _tmpReminder.getText());
          }
          final int _tmp_39 = _tmpReminder.getImportant() ? 1 : 0;
          statement.bindLong(91, _tmp_39);
        } else {
          statement.bindNull(90);
          statement.bindNull(91);
        }
        // Parameters 92 and 93, the last two of the 93. As with the payment data, a quarantine
        // whose description is null and whose documents convert to null is stored exactly like an
        // absent one.
        final Quarantine _tmpQuarantine = value.getQuarantine();
        if (_tmpQuarantine != null) {
          if (_tmpQuarantine.getDescription() == null) {
            statement.bindNull(92);
          } else {
            statement.bindString(92, _tmpQuarantine.getDescription());
          }
          final String _tmp_40 = quarantineDocumentsConverter.toJson(_tmpQuarantine.getDocuments());
          if (_tmp_40 == null) {
            statement.bindNull(93);
          } else {
            statement.bindString(93, _tmp_40);
          }
        } else {
          statement.bindNull(92);
          statement.bindNull(93);
        }
      }
    };
    // Requisite rows are tied to a courier only through the cid value. Nothing here checks that a
    // courier with that id exists.
    this.__insertionAdapterOfRequisite = new androidx.room.EntityInsertionAdapter<Requisite>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a requisite that clashes with an existing row on the table's key
        // replaces it.
        return "INSERT OR REPLACE INTO `requisites` (`key`,`value`,`status`,`cid`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Requisite value) {
        if (value.getKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getKey());
        }
        if (value.getValue() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getValue());
        }
        // The status goes through the requisite converter, and a null result is stored as NULL.
        final String _tmp = requisiteStatusConverter.serialize(value.getStatus());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        // cid is a primitive int, so every stored requisite carries a courier id.
        statement.bindLong(4, value.getCid());
      }
    };
    // Same scheme as the requisite adapter, over the ten vehicle columns.
    this.__insertionAdapterOfVehicle = new androidx.room.EntityInsertionAdapter<Vehicle>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `vehicles` (`id`,`typeId`,`name`,`color`,`tonnage`,`volume`,`region`,`cid`,`registrationPlate`,`isRegistrationFileUploaded`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Vehicle value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getTypeId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTypeId());
        }
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getColor() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getColor());
        }
        if (value.getTonnage() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getTonnage());
        }
        if (value.getVolume() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getVolume());
        }
        if (value.getRegion() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getRegion());
        }
        // cid links the vehicle to a courier. It is always a number because the getter returns a
        // primitive.
        statement.bindLong(8, value.getCid());
        if (value.getRegistrationPlate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getRegistrationPlate());
        }
        // Stored as 1 or 0, matching the nonzero test in loadVehiclesForCouriers.
        final int _tmp = value.isRegistrationFileUploaded() ? 1 : 0;
        statement.bindLong(10, _tmp);
      }
    };
    // The only SQL that takes an argument outside the adapters. setCourierId binds the courier id
    // to its single placeholder.
    this.__preparedStmtOfDeleteCourierStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // == is SQLite's equality operator and means the same as =.
        final String _query = "delete from couriers where id == ?";
        return _query;
      }
    };
  }

  /**
   * Fills the lists already held in _map, which is keyed by courier id, with that courier's
   * requisites. It returns nothing; callers see the results through the same list objects. Keys
   * with no requisite rows keep whatever list they had, which is empty when called from
   * getCouriers. Rows are appended, so calling it twice on one map duplicates entries.
   */
  private void loadRequisitesForCouriers(final androidx.collection.LongSparseArray<ArrayList<Requisite>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are loaded in chunks of 999 keys.
    if (_map.size() > 999) {
      // 999 stays within SQLite's traditional limit on bound parameters per statement. For 2500
      // ids, the loop hands off one chunk of 999, then another 999, and the check after the loop
      // sends the remaining 502. Each chunk holds the caller's own list objects, so rows found for
      // a chunk land in the caller's map.
      androidx.collection.LongSparseArray<ArrayList<Requisite>> _tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<Requisite>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // Once a chunk holds 999 keys, it is loaded and a fresh chunk is started. The counter
        // resets so the next 999 keys go into the new one.
        if (_tmpIndex == 999) {
          loadRequisitesForCouriers(_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<Requisite>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the leftover keys that did not fill a whole chunk. With exactly 1998 keys the
      // counter is zero here and no extra query runs.
      if (_tmpIndex > 0) {
        loadRequisitesForCouriers(_tmpInnerMap);
      }
      // Returns so the unsplit query below is not also run over the full key set after the chunks.
      return;
    }
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    // The query selects all four requisite columns for the listed courier ids. For three keys,
    // appendPlaceholders adds ?,?,? and the closing parenthesis is appended next.
    _stringBuilder.append("SELECT `key`,`value`,`status`,`cid` FROM `requisites` WHERE `cid` IN (");
    final int _inputSize = _map.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of keys, because the ids are the only values bound.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the map's own order, starting at index 1 as SQLite parameters do.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Runs on the calling thread with no cancellation signal. The cursor is read once from start
    // to end.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _stmt, false, null);
    try {
      // cid is the link column. Without it no row can be matched to a courier, so the loader
      // returns and leaves every list unchanged; the finally block still closes the cursor.
      final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "cid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // getColumnIndex returns -1 for a missing column instead of throwing. Each -1 below gives
      // that field a default (null, or 0 for cid) rather than failing.
      final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "key");
      final int _cursorIndexOfValue = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "value");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfCid = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "cid");
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A row is added only when its cid has a list in the map. Rows for other courier ids are
        // skipped.
        final ArrayList<Requisite> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Requisite _item_1;
          final String _tmpKey_1;
          if (_cursorIndexOfKey == -1) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
          }
          final String _tmpValue;
          if (_cursorIndexOfValue == -1) {
            _tmpValue = null;
          } else {
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
          }
          final Requisite.Status _tmpStatus;
          if (_cursorIndexOfStatus == -1) {
            _tmpStatus = null;
          } else {
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStatus);
            // The stored status text goes back through the same converter that wrote it. NULL text
            // gives whatever deserialize returns for null.
            _tmpStatus = requisiteStatusConverter.deserialize(_tmp);
          }
          final int _tmpCid;
          if (_cursorIndexOfCid == -1) {
            _tmpCid = 0;
          } else {
            // cid is stored as an int in the Requisite, while the map lookup above used the same
            // column read as a long.
            _tmpCid = _cursor.getInt(_cursorIndexOfCid);
          }
          // Fields are passed to the Requisite constructor in key, value, status, cid order.
          _item_1 = new Requisite(_tmpKey_1,_tmpValue,_tmpStatus,_tmpCid);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closing in finally frees the cursor on every path, including the early return when cid is
      // missing.
      _cursor.close();
    }
  }

  /**
   * Follows the same flow as loadRequisitesForCouriers, over the vehicles table. It fills the
   * caller's per-courier lists, splits more than 999 ids into chunks, and skips rows whose cid has
   * no list.
   */
  private void loadVehiclesForCouriers(final androidx.collection.LongSparseArray<ArrayList<Vehicle>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are loaded in chunks of 999 keys.
    if (_map.size() > 999) {
      // For 1000 ids the loop sends one chunk of 999, and the check after the loop sends the last
      // one.
      androidx.collection.LongSparseArray<ArrayList<Vehicle>> _tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<Vehicle>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadVehiclesForCouriers(_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<Vehicle>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadVehiclesForCouriers(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`typeId`,`name`,`color`,`tonnage`,`volume`,`region`,`cid`,`registrationPlate`,`isRegistrationFileUploaded` FROM `vehicles` WHERE `cid` IN (");
    final int _inputSize = _map.size();
    // One placeholder per courier id, then the closing parenthesis. Five keys give five question
    // marks.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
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
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "cid");
      // Without a cid column no vehicle can be matched to a courier, so the method stops and every
      // list keeps its prior contents.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfTypeId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "typeId");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "color");
      final int _cursorIndexOfTonnage = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "tonnage");
      final int _cursorIndexOfVolume = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "volume");
      final int _cursorIndexOfRegion = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "region");
      final int _cursorIndexOfCid = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "cid");
      final int _cursorIndexOfRegistrationPlate = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "registrationPlate");
      final int _cursorIndexOfIsRegistrationFileUploaded = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "isRegistrationFileUploaded");
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only vehicles whose cid is one of the requested courier ids are added.
        final ArrayList<Vehicle> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Vehicle _item_1;
          final String _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpTypeId;
          if (_cursorIndexOfTypeId == -1) {
            _tmpTypeId = null;
          } else {
            _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
          }
          final String _tmpName;
          if (_cursorIndexOfName == -1) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpColor;
          if (_cursorIndexOfColor == -1) {
            _tmpColor = null;
          } else {
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
          }
          final String _tmpTonnage;
          if (_cursorIndexOfTonnage == -1) {
            _tmpTonnage = null;
          } else {
            _tmpTonnage = _cursor.getString(_cursorIndexOfTonnage);
          }
          final String _tmpVolume;
          if (_cursorIndexOfVolume == -1) {
            _tmpVolume = null;
          } else {
            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
          }
          final String _tmpRegion;
          if (_cursorIndexOfRegion == -1) {
            _tmpRegion = null;
          } else {
            _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
          }
          final int _tmpCid;
          if (_cursorIndexOfCid == -1) {
            _tmpCid = 0;
          } else {
            _tmpCid = _cursor.getInt(_cursorIndexOfCid);
          }
          final String _tmpRegistrationPlate;
          if (_cursorIndexOfRegistrationPlate == -1) {
            _tmpRegistrationPlate = null;
          } else {
            _tmpRegistrationPlate = _cursor.getString(_cursorIndexOfRegistrationPlate);
          }
          final boolean _tmpIsRegistrationFileUploaded;
          if (_cursorIndexOfIsRegistrationFileUploaded == -1) {
            // A missing column counts as not uploaded.
            _tmpIsRegistrationFileUploaded = false;
          } else {
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRegistrationFileUploaded);
            // Any nonzero stored value reads as true, matching the 1 or 0 that the vehicle adapter
            // writes.
            _tmpIsRegistrationFileUploaded = _tmp != 0;
          }
          // Arguments follow the order of the vehicles column list, which the Vehicle constructor
          // is expected to take.
          _item_1 = new Vehicle(_tmpId,_tmpTypeId,_tmpName,_tmpColor,_tmpTonnage,_tmpVolume,_tmpRegion,_tmpCid,_tmpRegistrationPlate,_tmpIsRegistrationFileUploaded);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Stores one courier row in its own transaction. The courier's requisites and vehicles are not
   * touched; they are written through setRequisites and setVehicles. An existing row with the same
   * key is replaced because of OR REPLACE.
   */
  @Override
  public void setCourierEntity(final CourierEntity courier) {
    // Room checks that this blocking call is not being made inside one of its coroutine-based
    // transactions before the transaction starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCourierEntity.insert(courier);
      // Marking the transaction successful before endTransaction is what commits it. If insert
      // throws, this line is skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the superclass bindCourier inside one transaction. Its database writes therefore commit
   * together, or none of them do if it throws.
   */
  @Override
  public void bindCourier(final CourierWithRelations courierWithRelations) {
    // The transaction begins before delegating. Any transaction begun by methods called underneath
    // is nested into this one on Android, and the whole unit rolls back if any of them ends
    // without marking success.
    __db.beginTransaction();
    try {
      super.bindCourier(courierWithRelations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts every requisite in the list within one transaction. If one row fails, the rows already
   * inserted in this call are rolled back. An empty list still begins and commits a transaction
   * but writes nothing.
   */
  @Override
  public void setRequisites(final List<Requisite> requisites) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRequisite.insert(requisites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same pattern as setRequisites, for vehicles. The whole list commits at once or, on failure,
   * not at all.
   */
  @Override
  public void setVehicles(final List<Vehicle> vehicles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVehicle.insert(vehicles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every courier row paired with its requisites and vehicles, in cursor order; an empty
   * table gives an empty list. It makes two passes over the same cursor. The first creates a list
   * per courier id, the loaders fill those lists, and the second builds the result objects.
   */
  @Override
  public List<CourierWithRelations> getCouriers() {
    // Columns are found by name through getColumnIndexOrThrow, not by position. A table missing
    // any expected column throws IllegalArgumentException before any row is read.
    final String _sql = "select * from couriers";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The true flag lets Room's helper copy the cursor when it decides that is needed. The cursor
    // is walked twice below.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
    try {
      // Unlike the relation loaders, these lookups throw on a missing column. Every later read
      // therefore uses a valid index.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDatabaseId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "databaseId");
      final int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIsWorking = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "working");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSurname = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
      final int _cursorIndexOfMiddleName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
      final int _cursorIndexOfAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddressPostalIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "addressPostalIndex");
      final int _cursorIndexOfRegionId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
      final int _cursorIndexOfPhone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfPassportNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "passportNumber");
      final int _cursorIndexOfPassportEmitterDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "passportEmitterDate");
      final int _cursorIndexOfPassportAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "passportAddress");
      final int _cursorIndexOfPassportPostalIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "passportPostalIndex");
      final int _cursorIndexOfDateOfBirth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfBirth");
      final int _cursorIndexOfInn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
      final int _cursorIndexOfIsTimetableAvailable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isTimetableAvailable");
      final int _cursorIndexOfIsTimetableEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isTimetableEnabled");
      final int _cursorIndexOfBankId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bankId");
      final int _cursorIndexOfBankAccount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bankAccount");
      final int _cursorIndexOfBankIdLegal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bankIdLegal");
      final int _cursorIndexOfBankAccountLegal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bankAccountLegal");
      final int _cursorIndexOfMaskedBankCardNumbers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "maskedBankCardNumbers");
      final int _cursorIndexOfHasActiveTimeslots = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hasActiveTimeslots");
      final int _cursorIndexOfIsBankIntegrationEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isBankIntegrationEnabled");
      final int _cursorIndexOfIsBankIntegrationAllowed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isBankIntegrationAllowed");
      final int _cursorIndexOfRating = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfBalanceLicHoldAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "balanceLicHoldAmount");
      final int _cursorIndexOfStatusReadableName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "statusReadableName");
      final int _cursorIndexOfRegisteredDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "registeredDate");
      final int _cursorIndexOfDeviceStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deviceStatus");
      final int _cursorIndexOfIsLegal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isLegal");
      final int _cursorIndexOfOgrn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ogrn");
      final int _cursorIndexOfIsRequestCallAllowed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isRequestCallAllowed");
      final int _cursorIndexOfBankCardIntegrationCodes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bankCardIntegrationCodes");
      final int _cursorIndexOfBankAccountNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bankAccountNumber");
      final int _cursorIndexOfWithdrawalBankId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "withdrawalBankId");
      final int _cursorIndexOfAppReferralLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "appReferralLink");
      final int _cursorIndexOfIsRouteExists = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isRouteExists");
      final int _cursorIndexOfIsTimeslotsEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isTimeslotsEnabled");
      final int _cursorIndexOfIsOrderBatchesEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isOrderBatchesEnabled");
      final int _cursorIndexOfIsOrderListTabHidden = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isOrderListTabHidden");
      final int _cursorIndexOfIsSingleTapBookingEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isSingleTapBookingEnabled");
      final int _cursorIndexOfUnseenTimeSlotDaysCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "unseenTimeSlotDaysCount");
      final int _cursorIndexOfShouldShowCompletedContractsCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shouldShowCompletedContractsCount");
      final int _cursorIndexOfCompletedContractsCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "completedContractsCount");
      final int _cursorIndexOfSelfEmployedStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selfEmployedStatus");
      final int _cursorIndexOfSberbankCodLogin = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sberbankCodLogin");
      final int _cursorIndexOfSberbankCodPassword = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sberbankCodPassword");
      final int _cursorIndexOfTimeSlotVisibilityDaysCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeSlotVisibilityDaysCount");
      final int _cursorIndexOfBanTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "banTitle");
      final int _cursorIndexOfBanDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "banDetails");
      final int _cursorIndexOfBanContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "banContact");
      final int _cursorIndexOfBanEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "banEndTime");
      final int _cursorIndexOfPromoCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "promoCode");
      final int _cursorIndexOfEarningsIncreasedPercent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "earningsIncreasedPercent");
      final int _cursorIndexOfRawEditableFields = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rawEditableFields");
      final int _cursorIndexOfRawHiddenFields = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rawHiddenFields");
      final int _cursorIndexOfAchievements = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "achievements");
      final int _cursorIndexOfRecommenders = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recommenders");
      final int _cursorIndexOfPhotos = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
      final int _cursorIndexOfBalances = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "balances");
      final int _cursorIndexOfDefaultMainScreen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "defaultMainScreen");
      final int _cursorIndexOfTapToGoAccessCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tapToGoAccessCode");
      final int _cursorIndexOfHasBicycle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hasBicycle");
      final int _cursorIndexOfIsBackpackSectionAvailable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isBackpackSectionAvailable");
      final int _cursorIndexOfIsBackpackPublicOfferAccepted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isBackpackPublicOfferAccepted");
      final int _cursorIndexOfRecruiterRegisteredCouriersCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recruiter_statistics_registeredCouriersCount");
      final int _cursorIndexOfRecruiterCompletedOrdersCouriersCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recruiter_statistics_completedOrdersCouriersCount");
      final int _cursorIndexOfRecruiterCompletedFiveOrdersCouriersCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recruiter_statistics_completedFiveOrdersCouriersCount");
      final int _cursorIndexOfContractsCompletedContractsCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contracts_statistics_completedContractsCount");
      final int _cursorIndexOfContractsCancelledContractsCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contracts_statistics_cancelledContractsCount");
      final int _cursorIndexOfContractsRecentDaysNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contracts_statistics_recentDaysNumber");
      final int _cursorIndexOfContractsRecentCompletedContractsCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contracts_statistics_recentCompletedContractsCount");
      final int _cursorIndexOfContractsRecentCancelledContractsCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contracts_statistics_recentCancelledContractsCount");
      final int _cursorIndexOfContractsRecentEarningsInContractsAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contracts_statistics_recentEarningsInContractsAmount");
      final int _cursorIndexOfContractsTotalEarningsInContractsAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contracts_statistics_totalEarningsInContractsAmount");
      final int _cursorIndexOfStatisticsOrdersCashlessCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "statistics_ordersCashlessCount");
      final int _cursorIndexOfStatisticsTotalOrdersCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "statistics_totalOrdersCount");
      final int _cursorIndexOfStatisticsIBoxOrdersCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "statistics_iBoxOrdersCount");
      final int _cursorIndexOfStatisticsMonthlyStatisticsList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "statistics_monthlyStatisticsList");
      final int _cursorIndexOfStatisticsPeriodic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "statistics_periodic");
      final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "courier_transport_type_code");
      final int _cursorIndexOfName_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "courier_transport_type_name");
      final int _cursorIndexOfTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "courier_transport_type_tags");
      final int _cursorIndexOfVacsBankName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vacs_vacsBankName");
      final int _cursorIndexOfVacsAccountNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vacs_vacsAccountNumber");
      final int _cursorIndexOfText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_text");
      final int _cursorIndexOfIsImportant = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_important");
      final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "quarantine_description");
      final int _cursorIndexOfDocuments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "quarantine_documents");
      // Both maps are keyed by courier id. The lists created for them here become the lists placed
      // in the returned objects.
      final androidx.collection.LongSparseArray<ArrayList<Requisite>> _collectionRequisites = new androidx.collection.LongSparseArray<ArrayList<Requisite>>();
      final androidx.collection.LongSparseArray<ArrayList<Vehicle>> _collectionVehicles = new androidx.collection.LongSparseArray<ArrayList<Vehicle>>();
      // The first pass only collects ids. Each courier gets an empty list in both maps before any
      // relation is loaded.
      while (_cursor.moveToNext()) {
        // The int id column is read as a long because the sparse array is keyed by long.
        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
        ArrayList<Requisite> _tmpRelation = _collectionRequisites.get(_tmpKey);
        // If two rows share an id, the second finds the list already stored and reuses it, so both
        // results share one list.
        if (_tmpRelation == null) {
          _tmpRelation = new ArrayList<Requisite>();
          _collectionRequisites.put(_tmpKey, _tmpRelation);
        }
        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
        ArrayList<Vehicle> _tmpRelation_1 = _collectionVehicles.get(_tmpKey_1);
        if (_tmpRelation_1 == null) {
          _tmpRelation_1 = new ArrayList<Vehicle>();
          _collectionVehicles.put(_tmpKey_1, _tmpRelation_1);
        }
      }
      // Rewinds to before the first row, so the next moveToNext in the second pass lands on row
      // zero.
      _cursor.moveToPosition(-1);
      // These calls fill the lists collected above in place. They must run before the second pass,
      // which reads the lists by id.
      loadRequisitesForCouriers(_collectionRequisites);
      loadVehiclesForCouriers(_collectionVehicles);
      // Sized to the row count, since the result holds exactly one entry per courier row.
      final List<CourierWithRelations> _result = new ArrayList<CourierWithRelations>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CourierEntity _tmpCourier;
        // A row whose courier columns are all null yields no courier entity.
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfDatabaseId) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfIsWorking) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSurname) && _cursor.isNull(_cursorIndexOfMiddleName) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfAddressPostalIndex) && _cursor.isNull(_cursorIndexOfRegionId) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfPassportNumber) && _cursor.isNull(_cursorIndexOfPassportEmitterDate) && _cursor.isNull(_cursorIndexOfPassportAddress) && _cursor.isNull(_cursorIndexOfPassportPostalIndex) && _cursor.isNull(_cursorIndexOfDateOfBirth) && _cursor.isNull(_cursorIndexOfInn) && _cursor.isNull(_cursorIndexOfIsTimetableAvailable) && _cursor.isNull(_cursorIndexOfIsTimetableEnabled) && _cursor.isNull(_cursorIndexOfBankId) && _cursor.isNull(_cursorIndexOfBankAccount) && _cursor.isNull(_cursorIndexOfBankIdLegal) && _cursor.isNull(_cursorIndexOfBankAccountLegal) && _cursor.isNull(_cursorIndexOfMaskedBankCardNumbers) && _cursor.isNull(_cursorIndexOfHasActiveTimeslots) && _cursor.isNull(_cursorIndexOfIsBankIntegrationEnabled) && _cursor.isNull(_cursorIndexOfIsBankIntegrationAllowed) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfBalanceLicHoldAmount) && _cursor.isNull(_cursorIndexOfStatusReadableName) && _cursor.isNull(_cursorIndexOfRegisteredDate) && _cursor.isNull(_cursorIndexOfDeviceStatus) && _cursor.isNull(_cursorIndexOfIsLegal) && _cursor.isNull(_cursorIndexOfOgrn) && _cursor.isNull(_cursorIndexOfIsRequestCallAllowed) && _cursor.isNull(_cursorIndexOfBankCardIntegrationCodes) && _cursor.isNull(_cursorIndexOfBankAccountNumber) && _cursor.isNull(_cursorIndexOfWithdrawalBankId) && _cursor.isNull(_cursorIndexOfAppReferralLink) && _cursor.isNull(_cursorIndexOfIsRouteExists) && _cursor.isNull(_cursorIndexOfIsTimeslotsEnabled) && _cursor.isNull(_cursorIndexOfIsOrderBatchesEnabled) && _cursor.isNull(_cursorIndexOfIsOrderListTabHidden) && _cursor.isNull(_cursorIndexOfIsSingleTapBookingEnabled) && _cursor.isNull(_cursorIndexOfUnseenTimeSlotDaysCount) && _cursor.isNull(_cursorIndexOfShouldShowCompletedContractsCount) && _cursor.isNull(_cursorIndexOfCompletedContractsCount) && _cursor.isNull(_cursorIndexOfSelfEmployedStatus) && _cursor.isNull(_cursorIndexOfSberbankCodLogin) && _cursor.isNull(_cursorIndexOfSberbankCodPassword) && _cursor.isNull(_cursorIndexOfTimeSlotVisibilityDaysCount) && _cursor.isNull(_cursorIndexOfBanTitle) && _cursor.isNull(_cursorIndexOfBanDetails) && _cursor.isNull(_cursorIndexOfBanContact) && _cursor.isNull(_cursorIndexOfBanEndTime) && _cursor.isNull(_cursorIndexOfPromoCode) && _cursor.isNull(_cursorIndexOfEarningsIncreasedPercent) && _cursor.isNull(_cursorIndexOfRawEditableFields) && _cursor.isNull(_cursorIndexOfRawHiddenFields) && _cursor.isNull(_cursorIndexOfAchievements) && _cursor.isNull(_cursorIndexOfRecommenders) && _cursor.isNull(_cursorIndexOfPhotos) && _cursor.isNull(_cursorIndexOfBalances) && _cursor.isNull(_cursorIndexOfDefaultMainScreen) && _cursor.isNull(_cursorIndexOfTapToGoAccessCode) && _cursor.isNull(_cursorIndexOfHasBicycle) && _cursor.isNull(_cursorIndexOfIsBackpackSectionAvailable) && _cursor.isNull(_cursorIndexOfIsBackpackPublicOfferAccepted) && _cursor.isNull(_cursorIndexOfRecruiterRegisteredCouriersCount) && _cursor.isNull(_cursorIndexOfRecruiterCompletedOrdersCouriersCount) && _cursor.isNull(_cursorIndexOfRecruiterCompletedFiveOrdersCouriersCount) && _cursor.isNull(_cursorIndexOfContractsCompletedContractsCount) && _cursor.isNull(_cursorIndexOfContractsCancelledContractsCount) && _cursor.isNull(_cursorIndexOfContractsRecentDaysNumber) && _cursor.isNull(_cursorIndexOfContractsRecentCompletedContractsCount) && _cursor.isNull(_cursorIndexOfContractsRecentCancelledContractsCount) && _cursor.isNull(_cursorIndexOfContractsRecentEarningsInContractsAmount) && _cursor.isNull(_cursorIndexOfContractsTotalEarningsInContractsAmount) && _cursor.isNull(_cursorIndexOfStatisticsOrdersCashlessCount) && _cursor.isNull(_cursorIndexOfStatisticsTotalOrdersCount) && _cursor.isNull(_cursorIndexOfStatisticsIBoxOrdersCount) && _cursor.isNull(_cursorIndexOfStatisticsMonthlyStatisticsList) && _cursor.isNull(_cursorIndexOfStatisticsPeriodic) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfTags) && _cursor.isNull(_cursorIndexOfVacsBankName) && _cursor.isNull(_cursorIndexOfVacsAccountNumber) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfIsImportant) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDocuments)) {
          // With every column NULL there is nothing to build. The row still produces a result
          // entry, with a null courier and its two lists.
          _tmpCourier = null;
        } else {
          final int _tmpId;
          // The id is read here as an int for the entity, while the relation maps use the same
          // column as a long.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final CourierEntity.Status _tmpStatus;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfStatus);
          // Status text, including NULL, goes through the same converter the insert used.
          _tmpStatus = statusConverter.deserialize(_tmp);
          final int _tmpDatabaseId;
          _tmpDatabaseId = _cursor.getInt(_cursorIndexOfDatabaseId);
          final String _tmpEmail;
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          final boolean _tmpIsWorking;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsWorking);
          // The stored 1 or 0 becomes a boolean; any nonzero value is true.
          _tmpIsWorking = _tmp_1 != 0;
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpSurname;
          _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
          final String _tmpMiddleName;
          _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
          final String _tmpAddress;
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          final String _tmpAddressPostalIndex;
          _tmpAddressPostalIndex = _cursor.getString(_cursorIndexOfAddressPostalIndex);
          final int _tmpRegionId;
          _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
          final String _tmpPhone;
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          final String _tmpPassportNumber;
          _tmpPassportNumber = _cursor.getString(_cursorIndexOfPassportNumber);
          final LocalDate _tmpPassportEmitterDate;
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfPassportEmitterDate);
          // Each date column is read as text and parsed by the same LocalDate converter that
          // formatted it on insert.
          _tmpPassportEmitterDate = localDateConverter.parseLocalDate(_tmp_2);
          final String _tmpPassportAddress;
          _tmpPassportAddress = _cursor.getString(_cursorIndexOfPassportAddress);
          final String _tmpPassportPostalIndex;
          _tmpPassportPostalIndex = _cursor.getString(_cursorIndexOfPassportPostalIndex);
          final LocalDate _tmpDateOfBirth;
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfDateOfBirth);
          _tmpDateOfBirth = localDateConverter.parseLocalDate(_tmp_3);
          final String _tmpInn;
          _tmpInn = _cursor.getString(_cursorIndexOfInn);
          final boolean _tmpIsTimetableAvailable;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsTimetableAvailable);
          _tmpIsTimetableAvailable = _tmp_4 != 0;
          final boolean _tmpIsTimetableEnabled;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsTimetableEnabled);
          _tmpIsTimetableEnabled = _tmp_5 != 0;
          final String _tmpBankId;
          _tmpBankId = _cursor.getString(_cursorIndexOfBankId);
          final String _tmpBankAccount;
          _tmpBankAccount = _cursor.getString(_cursorIndexOfBankAccount);
          final String _tmpBankIdLegal;
          _tmpBankIdLegal = _cursor.getString(_cursorIndexOfBankIdLegal);
          final String _tmpBankAccountLegal;
          _tmpBankAccountLegal = _cursor.getString(_cursorIndexOfBankAccountLegal);
          final List<String> _tmpMaskedBankCardNumbers;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfMaskedBankCardNumbers);
          // The list column's text is rebuilt by fromJsonArray. What a NULL column yields depends
          // on that converter.
          _tmpMaskedBankCardNumbers = stringListConverter.fromJsonArray(_tmp_6);
          final boolean _tmpHasActiveTimeslots;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfHasActiveTimeslots);
          _tmpHasActiveTimeslots = _tmp_7 != 0;
          final boolean _tmpIsBankIntegrationEnabled;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsBankIntegrationEnabled);
          _tmpIsBankIntegrationEnabled = _tmp_8 != 0;
          final boolean _tmpIsBankIntegrationAllowed;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsBankIntegrationAllowed);
          _tmpIsBankIntegrationAllowed = _tmp_9 != 0;
          final double _tmpRating;
          // Read with getDouble to match the bindDouble on insert.
          _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
          final BigDecimal _tmpBalanceLicHoldAmount;
          final String _tmp_10;
          _tmp_10 = _cursor.getString(_cursorIndexOfBalanceLicHoldAmount);
          // Amounts come back from text, so a value stored as 12.50 returns with whatever scale
          // parseBigDecimal gives that string.
          _tmpBalanceLicHoldAmount = bigDecimalConverter.parseBigDecimal(_tmp_10);
          final String _tmpStatusReadableName;
          _tmpStatusReadableName = _cursor.getString(_cursorIndexOfStatusReadableName);
          final DateTime _tmpRegisteredDate;
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfRegisteredDate);
          _tmpRegisteredDate = dateTimeConverter.parseDateTime(_tmp_11);
          final DeviceStatus _tmpDeviceStatus;
          final String _tmp_12;
          _tmp_12 = _cursor.getString(_cursorIndexOfDeviceStatus);
          _tmpDeviceStatus = deviceStatusConverter.deserialize(_tmp_12);
          final boolean _tmpIsLegal;
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfIsLegal);
          _tmpIsLegal = _tmp_13 != 0;
          final String _tmpOgrn;
          _tmpOgrn = _cursor.getString(_cursorIndexOfOgrn);
          final boolean _tmpIsRequestCallAllowed;
          final int _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfIsRequestCallAllowed);
          _tmpIsRequestCallAllowed = _tmp_14 != 0;
          final List<String> _tmpBankCardIntegrationCodes;
          final String _tmp_15;
          _tmp_15 = _cursor.getString(_cursorIndexOfBankCardIntegrationCodes);
          _tmpBankCardIntegrationCodes = stringListConverter.fromJsonArray(_tmp_15);
          final String _tmpBankAccountNumber;
          _tmpBankAccountNumber = _cursor.getString(_cursorIndexOfBankAccountNumber);
          final Integer _tmpWithdrawalBankId;
          // An explicit isNull check keeps a missing bank id as null. Reading the column directly
          // would yield a number.
          if (_cursor.isNull(_cursorIndexOfWithdrawalBankId)) {
            _tmpWithdrawalBankId = null;
          } else {
            _tmpWithdrawalBankId = _cursor.getInt(_cursorIndexOfWithdrawalBankId);
          }
          final String _tmpAppReferralLink;
          _tmpAppReferralLink = _cursor.getString(_cursorIndexOfAppReferralLink);
          final boolean _tmpIsRouteExists;
          final int _tmp_16;
          _tmp_16 = _cursor.getInt(_cursorIndexOfIsRouteExists);
          _tmpIsRouteExists = _tmp_16 != 0;
          final boolean _tmpIsTimeslotsEnabled;
          final int _tmp_17;
          _tmp_17 = _cursor.getInt(_cursorIndexOfIsTimeslotsEnabled);
          _tmpIsTimeslotsEnabled = _tmp_17 != 0;
          final boolean _tmpIsOrderBatchesEnabled;
          final int _tmp_18;
          _tmp_18 = _cursor.getInt(_cursorIndexOfIsOrderBatchesEnabled);
          _tmpIsOrderBatchesEnabled = _tmp_18 != 0;
          final boolean _tmpIsOrderListTabHidden;
          final int _tmp_19;
          _tmp_19 = _cursor.getInt(_cursorIndexOfIsOrderListTabHidden);
          _tmpIsOrderListTabHidden = _tmp_19 != 0;
          final boolean _tmpIsSingleTapBookingEnabled;
          final int _tmp_20;
          _tmp_20 = _cursor.getInt(_cursorIndexOfIsSingleTapBookingEnabled);
          _tmpIsSingleTapBookingEnabled = _tmp_20 != 0;
          final int _tmpUnseenTimeSlotDaysCount;
          _tmpUnseenTimeSlotDaysCount = _cursor.getInt(_cursorIndexOfUnseenTimeSlotDaysCount);
          final boolean _tmpShouldShowCompletedContractsCount;
          final int _tmp_21;
          _tmp_21 = _cursor.getInt(_cursorIndexOfShouldShowCompletedContractsCount);
          _tmpShouldShowCompletedContractsCount = _tmp_21 != 0;
          final int _tmpCompletedContractsCount;
          _tmpCompletedContractsCount = _cursor.getInt(_cursorIndexOfCompletedContractsCount);
          final SelfEmployedStatus _tmpSelfEmployedStatus;
          final String _tmp_22;
          _tmp_22 = _cursor.getString(_cursorIndexOfSelfEmployedStatus);
          _tmpSelfEmployedStatus = selfEmployedStatusConverter.deserialize(_tmp_22);
          final String _tmpSberbankCodLogin;
          _tmpSberbankCodLogin = _cursor.getString(_cursorIndexOfSberbankCodLogin);
          final String _tmpSberbankCodPassword;
          _tmpSberbankCodPassword = _cursor.getString(_cursorIndexOfSberbankCodPassword);
          final int _tmpTimeSlotVisibilityDaysCount;
          _tmpTimeSlotVisibilityDaysCount = _cursor.getInt(_cursorIndexOfTimeSlotVisibilityDaysCount);
          final String _tmpBanTitle;
          _tmpBanTitle = _cursor.getString(_cursorIndexOfBanTitle);
          final String _tmpBanDetails;
          _tmpBanDetails = _cursor.getString(_cursorIndexOfBanDetails);
          final String _tmpBanContact;
          _tmpBanContact = _cursor.getString(_cursorIndexOfBanContact);
          final DateTime _tmpBanEndTime;
          final String _tmp_23;
          _tmp_23 = _cursor.getString(_cursorIndexOfBanEndTime);
          _tmpBanEndTime = dateTimeConverter.parseDateTime(_tmp_23);
          final String _tmpPromoCode;
          _tmpPromoCode = _cursor.getString(_cursorIndexOfPromoCode);
          final Integer _tmpEarningsIncreasedPercent;
          // Same null handling as withdrawalBankId, so null and 0 stay different values.
          if (_cursor.isNull(_cursorIndexOfEarningsIncreasedPercent)) {
            _tmpEarningsIncreasedPercent = null;
          } else {
            _tmpEarningsIncreasedPercent = _cursor.getInt(_cursorIndexOfEarningsIncreasedPercent);
          }
          final List<String> _tmpRawEditableFields;
          final String _tmp_24;
          _tmp_24 = _cursor.getString(_cursorIndexOfRawEditableFields);
          _tmpRawEditableFields = stringListConverter.fromJsonArray(_tmp_24);
          final List<String> _tmpRawHiddenFields;
          final String _tmp_25;
          _tmp_25 = _cursor.getString(_cursorIndexOfRawHiddenFields);
          _tmpRawHiddenFields = stringListConverter.fromJsonArray(_tmp_25);
          final List<Achievement> _tmpAchievements;
          final String _tmp_26;
          _tmp_26 = _cursor.getString(_cursorIndexOfAchievements);
          _tmpAchievements = achievementsConverter.fromJson(_tmp_26);
          final List<ContactNote> _tmpRecommenders;
          final String _tmp_27;
          _tmp_27 = _cursor.getString(_cursorIndexOfRecommenders);
          _tmpRecommenders = recommendersConverter.fromJson(_tmp_27);
          final List<Photo> _tmpPhotos;
          final String _tmp_28;
          _tmp_28 = _cursor.getString(_cursorIndexOfPhotos);
          _tmpPhotos = photosConverter.fromJson(_tmp_28);
          final List<Balance> _tmpBalances;
          final String _tmp_29;
          _tmp_29 = _cursor.getString(_cursorIndexOfBalances);
          _tmpBalances = balancesConverter.fromJson(_tmp_29);
          final MainScreen _tmpDefaultMainScreen;
          final String _tmp_30;
          _tmp_30 = _cursor.getString(_cursorIndexOfDefaultMainScreen);
          _tmpDefaultMainScreen = mainScreenConverter.fromJson(_tmp_30);
          final String _tmpTapToGoAccessCode;
          _tmpTapToGoAccessCode = _cursor.getString(_cursorIndexOfTapToGoAccessCode);
          final boolean _tmpHasBicycle;
          final int _tmp_31;
          _tmp_31 = _cursor.getInt(_cursorIndexOfHasBicycle);
          _tmpHasBicycle = _tmp_31 != 0;
          final boolean _tmpIsBackpackSectionAvailable;
          final int _tmp_32;
          _tmp_32 = _cursor.getInt(_cursorIndexOfIsBackpackSectionAvailable);
          _tmpIsBackpackSectionAvailable = _tmp_32 != 0;
          final boolean _tmpIsBackpackPublicOfferAccepted;
          final int _tmp_33;
          _tmp_33 = _cursor.getInt(_cursorIndexOfIsBackpackPublicOfferAccepted);
          _tmpIsBackpackPublicOfferAccepted = _tmp_33 != 0;
          final ReferralStatistics _tmpRecruiterStatistics;
          // An embedded object is rebuilt as null only when all of its columns are NULL. If just
          // one of the three counts holds a value, the object is still built, and the other two
          // are read from NULL columns with getInt.
          if (_cursor.isNull(_cursorIndexOfRecruiterRegisteredCouriersCount) && _cursor.isNull(_cursorIndexOfRecruiterCompletedOrdersCouriersCount) && _cursor.isNull(_cursorIndexOfRecruiterCompletedFiveOrdersCouriersCount)) {
            _tmpRecruiterStatistics = null;
          } else {
            final int _tmpRegisteredCouriersCount;
            _tmpRegisteredCouriersCount = _cursor.getInt(_cursorIndexOfRecruiterRegisteredCouriersCount);
            final int _tmpCompletedOrdersCouriersCount;
            _tmpCompletedOrdersCouriersCount = _cursor.getInt(_cursorIndexOfRecruiterCompletedOrdersCouriersCount);
            final int _tmpCompletedFiveOrdersCouriersCount;
            _tmpCompletedFiveOrdersCouriersCount = _cursor.getInt(_cursorIndexOfRecruiterCompletedFiveOrdersCouriersCount);
            _tmpRecruiterStatistics = new ReferralStatistics(_tmpRegisteredCouriersCount,_tmpCompletedOrdersCouriersCount,_tmpCompletedFiveOrdersCouriersCount);
          }
          final ContractsStatistics _tmpContractsStatistics;
          // All seven contract columns must be NULL for the object to be null. The adapter writes
          // seven NULLs only when the object itself was null.
          if (_cursor.isNull(_cursorIndexOfContractsCompletedContractsCount) && _cursor.isNull(_cursorIndexOfContractsCancelledContractsCount) && _cursor.isNull(_cursorIndexOfContractsRecentDaysNumber) && _cursor.isNull(_cursorIndexOfContractsRecentCompletedContractsCount) && _cursor.isNull(_cursorIndexOfContractsRecentCancelledContractsCount) && _cursor.isNull(_cursorIndexOfContractsRecentEarningsInContractsAmount) && _cursor.isNull(_cursorIndexOfContractsTotalEarningsInContractsAmount)) {
            _tmpContractsStatistics = null;
          } else {
            final int _tmpCompletedContractsCount_1;
            _tmpCompletedContractsCount_1 = _cursor.getInt(_cursorIndexOfContractsCompletedContractsCount);
            final int _tmpCancelledContractsCount;
            _tmpCancelledContractsCount = _cursor.getInt(_cursorIndexOfContractsCancelledContractsCount);
            final int _tmpRecentDaysNumber;
            _tmpRecentDaysNumber = _cursor.getInt(_cursorIndexOfContractsRecentDaysNumber);
            final int _tmpRecentCompletedContractsCount;
            _tmpRecentCompletedContractsCount = _cursor.getInt(_cursorIndexOfContractsRecentCompletedContractsCount);
            final int _tmpRecentCancelledContractsCount;
            _tmpRecentCancelledContractsCount = _cursor.getInt(_cursorIndexOfContractsRecentCancelledContractsCount);
            final BigDecimal _tmpRecentEarningsInContractsAmount;
            final String _tmp_34;
            _tmp_34 = _cursor.getString(_cursorIndexOfContractsRecentEarningsInContractsAmount);
            _tmpRecentEarningsInContractsAmount = bigDecimalConverter.parseBigDecimal(_tmp_34);
            final BigDecimal _tmpTotalEarningsInContractsAmount;
            final String _tmp_35;
            _tmp_35 = _cursor.getString(_cursorIndexOfContractsTotalEarningsInContractsAmount);
            _tmpTotalEarningsInContractsAmount = bigDecimalConverter.parseBigDecimal(_tmp_35);
            _tmpContractsStatistics = new ContractsStatistics(_tmpCompletedContractsCount_1,_tmpCancelledContractsCount,_tmpRecentDaysNumber,_tmpRecentCompletedContractsCount,_tmpRecentCancelledContractsCount,_tmpRecentEarningsInContractsAmount,_tmpTotalEarningsInContractsAmount);
          }
          final Statistics _tmpStatistics;
          // The same all-NULL rule over the five statistics columns. A present Statistics always
          // stored its three counts, so it comes back as non-null.
          if (_cursor.isNull(_cursorIndexOfStatisticsOrdersCashlessCount) && _cursor.isNull(_cursorIndexOfStatisticsTotalOrdersCount) && _cursor.isNull(_cursorIndexOfStatisticsIBoxOrdersCount) && _cursor.isNull(_cursorIndexOfStatisticsMonthlyStatisticsList) && _cursor.isNull(_cursorIndexOfStatisticsPeriodic)) {
            _tmpStatistics = null;
          } else {
            final int _tmpOrdersCashlessCount;
            _tmpOrdersCashlessCount = _cursor.getInt(_cursorIndexOfStatisticsOrdersCashlessCount);
            final int _tmpTotalOrdersCount;
            _tmpTotalOrdersCount = _cursor.getInt(_cursorIndexOfStatisticsTotalOrdersCount);
            final int _tmpIBoxOrdersCount;
            _tmpIBoxOrdersCount = _cursor.getInt(_cursorIndexOfStatisticsIBoxOrdersCount);
            final List<Statistics.MonthStatistics> _tmpMonthlyStatisticsList;
            final String _tmp_36;
            _tmp_36 = _cursor.getString(_cursorIndexOfStatisticsMonthlyStatisticsList);
            // Reads the monthly list with fromJsonToObject, the partner of the toJson used on
            // insert.
            _tmpMonthlyStatisticsList = monthStatisticsConverter.fromJsonToObject(_tmp_36);
            final Statistics.PeriodStatistics _tmpPeriodic;
            final String _tmp_37;
            _tmp_37 = _cursor.getString(_cursorIndexOfStatisticsPeriodic);
            _tmpPeriodic = statisticsPeriodicConverter.fromJson(_tmp_37);
            _tmpStatistics = new Statistics(_tmpOrdersCashlessCount,_tmpTotalOrdersCount,_tmpIBoxOrdersCount,_tmpMonthlyStatisticsList,_tmpPeriodic);
          }
          final CourierTransportType _tmpCourierTransportType;
          // Because a present transport type always stored its code, it never reads back as null.
          if (_cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfTags)) {
            _tmpCourierTransportType = null;
          } else {
            final int _tmpCode;
            _tmpCode = _cursor.getInt(_cursorIndexOfCode);
            final String _tmpName_1;
            _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
            final List<VehicleTag> _tmpTags;
            final String _tmp_38;
            _tmp_38 = _cursor.getString(_cursorIndexOfTags);
            _tmpTags = vehicleTagsConverter.fromJson(_tmp_38);
            _tmpCourierTransportType = new CourierTransportType(_tmpCode,_tmpName_1,_tmpTags);
          }
          final VacsPaymentData _tmpVacsPaymentData;
          // A payment data object whose two strings were null was stored as two NULLs, so it reads
          // back here as null rather than as an empty object.
          if (_cursor.isNull(_cursorIndexOfVacsBankName) && _cursor.isNull(_cursorIndexOfVacsAccountNumber)) {
            _tmpVacsPaymentData = null;
          } else {
            final String _tmpVacsBankName;
            _tmpVacsBankName = _cursor.getString(_cursorIndexOfVacsBankName);
            final String _tmpVacsAccountNumber;
            _tmpVacsAccountNumber = _cursor.getString(_cursorIndexOfVacsAccountNumber);
            _tmpVacsPaymentData = new VacsPaymentData(_tmpVacsBankName,_tmpVacsAccountNumber);
          }
          final Reminder _tmpReminder;
          // A present reminder always stored 1 or 0 in reminder_important, so it is rebuilt even
          // when its text is null.
          if (_cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfIsImportant)) {
            _tmpReminder = null;
          } else {
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final boolean _tmpIsImportant;
            final int _tmp_39;
            _tmp_39 = _cursor.getInt(_cursorIndexOfIsImportant);
            _tmpIsImportant = _tmp_39 != 0;
            _tmpReminder = new Reminder(_tmpText,_tmpIsImportant);
          }
          final Quarantine _tmpQuarantine;
          // As with payment data, both columns NULL gives null, whether or not an object with null
          // fields was stored.
          if (_cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDocuments)) {
            _tmpQuarantine = null;
          } else {
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final List<Quarantine.Document> _tmpDocuments;
            final String _tmp_40;
            _tmp_40 = _cursor.getString(_cursorIndexOfDocuments);
            _tmpDocuments = quarantineDocumentsConverter.fromJson(_tmp_40);
            _tmpQuarantine = new Quarantine(_tmpDescription,_tmpDocuments);
          }
          // Arguments must follow the CourierEntity constructor's parameter order. Reordering
          // either side without the other puts values into the wrong fields.
          _tmpCourier = new CourierEntity(_tmpId,_tmpStatus,_tmpDatabaseId,_tmpEmail,_tmpIsWorking,_tmpName,_tmpSurname,_tmpMiddleName,_tmpAddress,_tmpAddressPostalIndex,_tmpRegionId,_tmpPhone,_tmpPassportNumber,_tmpPassportEmitterDate,_tmpPassportAddress,_tmpPassportPostalIndex,_tmpDateOfBirth,_tmpInn,_tmpIsTimetableAvailable,_tmpIsTimetableEnabled,_tmpBankId,_tmpBankAccount,_tmpBankIdLegal,_tmpBankAccountLegal,_tmpMaskedBankCardNumbers,_tmpHasActiveTimeslots,_tmpIsBankIntegrationEnabled,_tmpIsBankIntegrationAllowed,_tmpRating,_tmpBalanceLicHoldAmount,_tmpStatusReadableName,_tmpRegisteredDate,_tmpDeviceStatus,_tmpIsLegal,_tmpOgrn,_tmpIsRequestCallAllowed,_tmpBankCardIntegrationCodes,_tmpBankAccountNumber,_tmpWithdrawalBankId,_tmpAppReferralLink,_tmpIsRouteExists,_tmpIsTimeslotsEnabled,_tmpIsOrderBatchesEnabled,_tmpIsOrderListTabHidden,_tmpIsSingleTapBookingEnabled,_tmpUnseenTimeSlotDaysCount,_tmpShouldShowCompletedContractsCount,_tmpCompletedContractsCount,_tmpSelfEmployedStatus,_tmpSberbankCodLogin,_tmpSberbankCodPassword,_tmpTimeSlotVisibilityDaysCount,_tmpBanTitle,_tmpBanDetails,_tmpBanContact,_tmpBanEndTime,_tmpPromoCode,_tmpEarningsIncreasedPercent,_tmpRawEditableFields,_tmpRawHiddenFields,_tmpAchievements,_tmpRecommenders,_tmpPhotos,_tmpBalances,_tmpDefaultMainScreen,_tmpTapToGoAccessCode,_tmpHasBicycle,_tmpIsBackpackSectionAvailable,_tmpIsBackpackPublicOfferAccepted,_tmpRecruiterStatistics,_tmpContractsStatistics,_tmpStatistics,_tmpCourierTransportType,_tmpVacsPaymentData,_tmpReminder,_tmpQuarantine);
        }
        // The first pass made a list for every id, so this lookup normally finds one. The empty
        // fallback covers an id with no stored list.
        ArrayList<Requisite> _tmpRequisitesCollection = _collectionRequisites.get(_cursor.getLong(_cursorIndexOfId));
        if (_tmpRequisitesCollection == null) {
          _tmpRequisitesCollection = new ArrayList<Requisite>();
        }
        ArrayList<Vehicle> _tmpVehiclesCollection = _collectionVehicles.get(_cursor.getLong(_cursorIndexOfId));
        if (_tmpVehiclesCollection == null) {
          _tmpVehiclesCollection = new ArrayList<Vehicle>();
        }
        // The courier may be null for an all-NULL row, while the two lists are never null.
        final CourierWithRelations _item = new CourierWithRelations(_tmpCourier,_tmpRequisitesCollection,_tmpVehiclesCollection);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run on every exit, including a throw from
      // getColumnIndexOrThrow. release returns the RoomSQLiteQuery to Room's pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the couriers row whose id equals the argument. No requisites or vehicles with that cid
   * are deleted by this statement. An id with no matching row changes nothing, and the affected
   * row count is not returned.
   */
  @Override
  public void setCourierId(final int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared holder before the transaction starts. The finally
    // block returns it even if the delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCourierStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The delete commits only when the next line marks the transaction successful. An exception
      // skips that line and endTransaction rolls back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs after endTransaction, so the shared statement is handed back only once the
      // transaction is closed.
      __preparedStmtOfDeleteCourierStatement.release(_stmt);
    }
  }
}
