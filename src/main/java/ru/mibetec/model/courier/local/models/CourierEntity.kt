/*
 * Holds a courier profile as an immutable data class and builds it from a server JSON object.
 * fromServerJson reads nearly every field from the main JSON. It takes the device status from a
 * separate optional object and receives contract statistics ready-made from the caller. It turns
 * the numeric vehicle type id into one of the caller's transport types. Required keys go through
 * org.json getters that throw JSONException when the key is missing. Optional keys become null or
 * a fixed default. Nested objects and lists are handed to the constructors and parsers of their
 * own types.
 */
package ru.mibetec.model.courier.local.models

import com.zenberel.delivery.model.balance.local.Balance
import java.math.BigDecimal
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.json.JSONException
import org.json.JSONObject
import ru.mibetec.base.utils.getBooleanOrNull
import ru.mibetec.base.utils.getDateTime
import ru.mibetec.base.utils.getIntOrNull
import ru.mibetec.base.utils.getJSONObjectOrNull
import ru.mibetec.base.utils.getLocalDateOrNull
import ru.mibetec.base.utils.getStringList
import ru.mibetec.base.utils.getStringOrNull
import ru.mibetec.base.utils.mapJsonObjects
import ru.mibetec.model.vehicle.local.CourierTransportType

/**
 * Several fields do not copy a key directly. hasActiveTimeslots is true only when active_time_slot
 * is present and not JSON null. deviceStatus falls back to APPROVED when there is no device object
 * or it has no status. defaultMainScreen falls back to ORDERS_ENABLED. courierTransportType is
 * null when no supplied type's code equals vehicle_type_id. balanceLicHoldAmount is parsed from a
 * string, so a non-numeric value throws NumberFormatException. Because this is a data class,
 * equality and copy cover all of these properties, including the derived databaseId.
 */
data class CourierEntity (
    val id: Int,
    val status: Status,
    val databaseId: Int,
    val email: String?,
    val working: Boolean,
    val name: String?,
    val surname: String?,
    val middleName: String?,
    val address: String?,
    val addressPostalIndex: String?,
    val regionId: Int,
    val phone: String,
    val passportNumber: String?,
    val passportEmitterDate: LocalDate?,
    val passportAddress: String?,
    val passportPostalIndex: String?,
    val dateOfBirth: LocalDate?,
    val inn: String?,
    val isTimetableAvailable: Boolean,
    val isTimetableEnabled: Boolean,
    val bankId: String?,
    val bankAccount: String?,
    val bankIdLegal: String?,
    val bankAccountLegal: String?,
    val maskedBankCardNumbers: List<String>,
    val hasActiveTimeslots: Boolean,
    val isBankIntegrationEnabled: Boolean,
    val isBankIntegrationAllowed: Boolean,
    val rating: Double,
    val balanceLicHoldAmount: BigDecimal?,
    val statusReadableName: String?,
    val registeredDate: DateTime?,
    val deviceStatus: DeviceStatus,
    val isLegal: Boolean,
    val ogrn: String?,
    val isRequestCallAllowed: Boolean,
    val bankCardIntegrationCodes: List<String>,
    val bankAccountNumber: String?,
    val withdrawalBankId: Int?,
    val appReferralLink: String?,
    val isRouteExists: Boolean,
    val isTimeslotsEnabled: Boolean,
    val isOrderBatchesEnabled: Boolean,
    val isOrderListTabHidden: Boolean,
    val isSingleTapBookingEnabled: Boolean,
    val unseenTimeSlotDaysCount: Int,
    val shouldShowCompletedContractsCount: Boolean,
    val completedContractsCount: Int,
    val selfEmployedStatus: SelfEmployedStatus,
    val sberbankCodLogin: String?,
    val sberbankCodPassword: String?,
    val timeSlotVisibilityDaysCount: Int,
    val banTitle: String?,
    val banDetails: String?,
    val banContact: String?,
    val banEndTime: DateTime?,
    val promoCode: String?,
    val earningsIncreasedPercent: Int?,
    val rawEditableFields: List<String>,
    val rawHiddenFields: List<String>,
    val achievements: List<Achievement>,
    val recommenders: List<ContactNote>,
    val photos: List<Photo>,
    val balances: List<Balance>,
    val defaultMainScreen: MainScreen,
    val tapToGoAccessCode: String?,
    val hasBicycle: Boolean,
    val isBackpackSectionAvailable: Boolean,
    val isBackpackPublicOfferAccepted: Boolean,
    val recruiterStatistics: ReferralStatistics?,
    val contractsStatistics: ContractsStatistics,
    val statistics: Statistics,
    val courierTransportType: CourierTransportType?,
    val vacsPaymentData: VacsPaymentData?,
    val reminder: Reminder?,
    val quarantine: Quarantine?
) {
    // Lifecycle states of a courier account, chosen from the server's status string by fromName. A
    // status the server sends that is not listed here makes parsing of the whole entity fail.
    enum class Status {
        PENDING,
        APPROVED,
        BANNED,
        PHONING_FAILED,
        INTERVIEW_FAILED,
        DELETED;

        /**
         * Lookup helper for Status, called from fromServerJson with the raw status value.
         */
        companion object {
            /**
             * Matches the enum constant name ignoring case, so "approved" or "Approved" both give
             * APPROVED. An unmatched key throws RuntimeException rather than JSONException, so a
             * caller catching only the declared JSONException will not catch it.
             */
            fun fromName(key: String): Status =
                    Status.values().firstOrNull { it.name.equals(key, true) } ?: throw RuntimeException("Unknown state: $key")
        }


    }

    // Parsing entry point plus the private id helper. fromServerJson is the only caller of
    // hashOfFirstNonBlank shown.
    companion object {
        // Local id: hash of the first value that is not blank
        private fun hashOfFirstNonBlank(first: String?, second: String): Int {
            // Email is preferred over phone. With first = null or "  " and second = "abc", the
            // result is "abc".hashCode(). The id therefore changes whenever the source string
            // changes, for example when the email is added or edited.
            return when {
                // A null or whitespace-only first value falls through to the second, not only a
                // null one.
                first != null && first.isNotBlank() -> first.hashCode()
                else -> when {
                    // second is non-null by type but may still be blank. If both values are blank,
                    // IllegalStateException is thrown with no message, and fromServerJson fails.
                    second.isNotBlank() -> second.hashCode()
                    else -> throw IllegalStateException()
                }
            }
        }

        /**
         * Preconditions on json: every key read with getString, getBoolean, getInt, getDouble,
         * getJSONArray or getJSONObject must exist, or org.json throws JSONException. The *OrNull
         * helpers give null for optional keys, and several booleans then default to false,
         * completedContractsCount to 0. Kotlin evaluates the named arguments in the written order,
         * so the first failing key aborts construction and no partial entity is returned. email
         * and phone are read once for databaseId and again for their own fields. vehicle_type_id
         * is required even though an unknown id only yields a null transport type.
         */
        @Throws(JSONException::class)
        fun fromServerJson(
                id: Int,
                json: JSONObject,
                deviceStatusJson: JSONObject?,
                contractsStatistics: ContractsStatistics,
                courierTransportTypes: List<CourierTransportType>
        ): CourierEntity = CourierEntity(
                id = id,
                databaseId = hashOfFirstNonBlank(json.getStringOrNull("email"), json.getString("phone")),
                email = json.getStringOrNull("email"),
                working = json.getBoolean("is_working"),
                name = json.getStringOrNull("user_name"),
                surname = json.getStringOrNull("user_surname"),
                middleName = json.getStringOrNull("user_middlename"),
                address = json.getStringOrNull("residential_address"),
                addressPostalIndex = json.getStringOrNull("postal_code"),
                regionId = json.getInt("region_id"),
                phone = json.getString("phone"),
                passportNumber = json.getStringOrNull("passport_number"),
                passportEmitterDate = json.getLocalDateOrNull("passport_issue_date"),
                passportAddress = json.getStringOrNull("passport_registration"),
                passportPostalIndex = json.getStringOrNull("passport_postal_code"),
                dateOfBirth = json.getLocalDateOrNull("date_of_birth"),
                inn = json.getStringOrNull("inn"),
                isTimetableAvailable = json.getBoolean("is_timetable_allowed"),
                isTimetableEnabled = json.getBoolean("is_timetable_enabled"),
                bankId = json.getStringOrNull("paysys_id"),
                bankAccount = json.getStringOrNull("paysys_account"),
                bankIdLegal = json.getStringOrNull("bic"),
                bankAccountLegal = json.getStringOrNull("bank_pay_acc"),
                maskedBankCardNumbers = json.getJSONArray("masked_bank_card_numbers").getStringList(),
                hasActiveTimeslots = !json.isNull("active_time_slot"),
                isBankIntegrationEnabled = json.getBoolean("is_bank_card_integration_enabled"),
                isBankIntegrationAllowed = json.getBoolean("is_bank_card_integration_allowed"),
                rating = json.getDouble("rating"),
                balanceLicHoldAmount = json.getStringOrNull("balance_lic_hold_amount")?.toBigDecimal(),
                status = Status.fromName(json.getString("status")),
                statusReadableName = json.getStringOrNull("registration_state"),
                registeredDate = json.getDateTime("registered_datetime"),
                deviceStatus = deviceStatusJson?.getStringOrNull("status")?.let { DeviceStatus.parse(it) } ?: DeviceStatus.APPROVED,
                isLegal = json.getBoolean("is_legal"),
                ogrn = json.getStringOrNull("OGRN_num"),
                isRequestCallAllowed = json.getBoolean("is_request_call_allowed"),
                bankCardIntegrationCodes = json.getJSONArray("bank_card_integration_instruction_codes").getStringList(),
                bankAccountNumber = json.getStringOrNull("bank_account_number"),
                withdrawalBankId = json.getIntOrNull("bank_id"),
                appReferralLink = json.getStringOrNull("app_referral_link"),
                isRouteExists = json.getBoolean("is_route_exists"),
                isTimeslotsEnabled = json.getBoolean("are_time_slots_enabled"),
                isOrderBatchesEnabled = json.getBooleanOrNull("are_order_batches_available") ?: false,
                isOrderListTabHidden = json.getBooleanOrNull("is_order_list_tab_hidden") ?: false,
                isSingleTapBookingEnabled = json.getBooleanOrNull("is_build_nice_route_button_available") ?: false,
                unseenTimeSlotDaysCount = json.getInt("unseen_time_slot_days_count"),
                shouldShowCompletedContractsCount = json.getBooleanOrNull("should_show_completed_contracts_count") ?: false,
                completedContractsCount = json.getIntOrNull("completed_contracts_count") ?: 0,
                selfEmployedStatus = json.getStringOrNull("last_self_employed_request_status").let { SelfEmployedStatus.fromName(it) },
                sberbankCodLogin = json.getStringOrNull("sberbank_cod_login"),
                sberbankCodPassword = json.getStringOrNull("sberbank_cod_password"),
                timeSlotVisibilityDaysCount = json.getInt("time_slot_visibility_days_count"),
                banTitle = json.getStringOrNull("ban_title"),
                banDetails = json.getStringOrNull("ban_details"),
                banContact = json.getStringOrNull("ban_contact"),
                banEndTime = json.getDateTime("ban_end_datetime"),
                promoCode = json.getStringOrNull("referral_promo_code"),
                earningsIncreasedPercent = json.getIntOrNull("earnings_increased_percents"),
                rawEditableFields = json.getJSONArray("editable_fields").getStringList(),
                rawHiddenFields = json.getJSONArray("hidden_fields").getStringList(),
                achievements = json.getJSONArray("achievements").mapJsonObjects { Achievement(it) },
                recommenders = json.getJSONArray("recomm").mapJsonObjects { ContactNote.parseAuthor(it) },
                photos = Photo.parseList(json),
                balances = json.getJSONArray("balances").mapJsonObjects { Balance(it) },
                defaultMainScreen = json.getStringOrNull("default_main_screen")?.let { MainScreen.parse(it) } ?: MainScreen.ORDERS_ENABLED,
                tapToGoAccessCode = json.getStringOrNull("ibox_access_code"),
                hasBicycle = json.getBooleanOrNull("has_bicycle") ?: false,
                isBackpackSectionAvailable = json.getBooleanOrNull("is_backpack_section_available") ?: false,
                isBackpackPublicOfferAccepted = json.getBooleanOrNull("is_backpack_public_offer_accepted") ?: false,
                recruiterStatistics = when {
                    // recruiter_statistics wins. isNull is true both for a missing key and for an
                    // explicit JSON null, so in either case the code goes on to the next branch.
                    !json.isNull("recruiter_statistics") -> ReferralStatistics(json.getJSONObject("recruiter_statistics"))
                    // friend_statistics is consulted only when recruiter statistics are absent.
                    // Both are parsed into the same ReferralStatistics type, and when both are
                    // absent or null the field is null.
                    !json.isNull("friend_statistics") -> ReferralStatistics(json.getJSONObject("friend_statistics"))
                    else -> null
                },
                contractsStatistics = contractsStatistics,
                statistics = Statistics(json.getJSONObject("statistics")),
                courierTransportType = json.getInt("vehicle_type_id").let { vehicleTypeId ->
                    courierTransportTypes.firstOrNull { it.code == vehicleTypeId }
                },
                vacsPaymentData = VacsPaymentData.parse(json),
                reminder = json.getJSONObjectOrNull("reminder")?.let(Reminder.Companion::parse),
                quarantine = json.getJSONObjectOrNull("covid_data")?.let(Quarantine.Companion::parse)
        )
    }
}
