/*
 * Assembles a courier aggregate from a server JSON payload: a CourierEntity plus its requisites
 * and vehicles, with read-only access to all of it. fromJson takes the required "courier" object
 * and the optional "courier_device" and "contracts_statistics" objects, then hands them to the
 * secondary constructor. That constructor builds the entity, one requisite per caller-supplied key
 * and the vehicle list, each tied to the courier_id read from the courier object. Most properties
 * just forward to entity, while a few derive values, such as balance lookups by type, the
 * restriction and flags computed from statistics or status. withPhoto returns a new copy rather
 * than changing this one.
 */
package ru.mibetec.model.courier.local.models

import com.zenberel.delivery.localization.money.Points
import com.zenberel.delivery.model.balance.local.Balance
import org.joda.time.DateTime
import org.json.JSONObject
import ru.mibetec.base.utils.getJSONObjectOrNull
import ru.mibetec.base.utils.getStringOrNull
import ru.mibetec.base.utils.mapJsonObjects
import ru.mibetec.model.vehicle.local.CourierTransportType
import java.math.BigDecimal

/**
 * Весь domain объект, состоящий из [CourierEntity] и его relations.
 */
data class CourierWithRelations(
        val entity: CourierEntity,
        val requisites: List<Requisite>,
        val vehicles: List<Vehicle>
) {

    /**
     * buildRequisites and buildVehicles are called only from the secondary constructor, and
     * getCourierId serves both fromJson and buildVehicles.
     */
    companion object {

        /**
         * Uses org.json getInt, so a missing or non-numeric courier_id throws JSONException and
         * aborts the whole parse.
         */
        private fun getCourierId(json: JSONObject): Int {
            return json.getInt("courier_id")
        }

        /**
         * Produces one Requisite per entry of keys, in that order: for key "inn" it reads the
         * value from "inn" and the status from "inn_verification_status". A key absent from the
         * JSON still yields a Requisite, built from whatever getStringOrNull and Status.fromName
         * return for it. A duplicate key yields duplicate entries, and the lookups below only ever
         * see the first.
         */
        private fun buildRequisites(json: JSONObject, keys: List<String>, courierId: Int): List<Requisite> = keys.map { key ->
            val status = Requisite.Status.fromName(json.getStringOrNull(key + "_verification_status"))
            Requisite(key, json.getStringOrNull(key), status, courierId)
        }

        /**
         * Reads courier_id itself from the object it is given. getJSONArray throws if "vehicles"
         * is missing, so a courier payload without that array cannot be parsed.
         */
        private fun buildVehicles(json: JSONObject): List<Vehicle> {
            val courierId = getCourierId(json)
            return json.getJSONArray("vehicles").mapJsonObjects { Vehicle(it, courierId) }
        }

        /**
         * reqStringKeys decides which requisites exist at all: for a key not in it,
         * getRequisiteValue returns null and getRequisiteStatus returns UNKNOWN.
         */
        fun fromJson(
                json: JSONObject,
                courierTransportTypesList: List<CourierTransportType>,
                reqStringKeys: List<String>): CourierWithRelations {

            val courierJson = json.getJSONObject("courier")
            val courierDevice = json.getJSONObjectOrNull("courier_device")
            // The id comes from inside the "courier" object, not from the top-level payload.
            val courierId = getCourierId(courierJson)

            // When the statistics block is absent, the entity gets a default-constructed
            // ContractsStatistics() instead of null.
            val contractStatisticsJson: JSONObject? = json.getJSONObjectOrNull("contracts_statistics")
            val contractsStatistics = if (contractStatisticsJson == null) ContractsStatistics() else ContractsStatistics(contractStatisticsJson)

            return CourierWithRelations(
                    courierId,
                    courierJson,
                    courierDevice,
                    contractsStatistics,
                    courierTransportTypesList,
                    reqStringKeys
            )
        }
    }

    /**
     * Builds the three parts from raw JSON. courierId reaches the entity and the requisites, but
     * buildVehicles reads courier_id from courierJson again, so vehicles carry the JSON id even if
     * a different courierId is passed.
     */
    constructor(
            courierId: Int,
            courierJson: JSONObject,
            courierDevice: JSONObject?,
            contractsStatistics: ContractsStatistics,
            courierTransportTypesList: List<CourierTransportType>,
            reqStringKeys: List<String>
    ) : this(
            entity = CourierEntity.fromServerJson(courierId, courierJson, courierDevice, contractsStatistics, courierTransportTypesList),
            requisites = buildRequisites(courierJson, reqStringKeys, courierId),
            vehicles = buildVehicles(courierJson)
    )

    /**
     * Returns the first balance whose type equals the given one ignoring case, or null.
     * totalBalance uses "balance_total" and points uses "balance_points", and both turn a missing
     * balance into zero, so a zero amount cannot be told apart from an absent entry.
     */
    private fun findBalance(type: String) = entity.balances.find { it.type.equals(type, ignoreCase = true) }

    /**
     * Дополняет текущий CourierWithRelations фотографией
     */
    infix fun withPhoto(photo: Photo): CourierWithRelations = copy(entity = entity.copy(
            photos = entity.photos + photo
    ))

    /**
     * First match wins. Because withPhoto appends, adding a second photo of a type already present
     * leaves this URL unchanged.
     */
    fun getPhotoUrl(type: Photo.Type) = entity.photos.firstOrNull { it.type == type }?.url

    fun getRequisiteValue(key: String) = requisites.firstOrNull { it.key == key }?.value

    /**
     * UNKNOWN is returned only when no requisite has this key; a requisite that is present reports
     * its own parsed status.
     */
    fun getRequisiteStatus(key: String) = requisites.firstOrNull { it.key == key }?.status ?: Requisite.Status.UNKNOWN

    val achievements: List<Achievement>
        get() = entity.achievements

    val balanceLicHoldAmount: BigDecimal?
        get() = entity.balanceLicHoldAmount

    /**
     * Общий список остатков
     */
    val balances: List<Balance>
        get() = entity.balances

    /**
     * Recomputed on every read from the four ban fields, so each access calls Restriction.create
     * again.
     */
    val restriction: Restriction?
        get() = Restriction.create(
                entity.banTitle,
                entity.banDetails,
                entity.banContact,
                entity.banEndTime
        )

    val bankAccount: String?
        get() = entity.bankAccount

    val bankAccountLegal: String?
        get() = entity.bankAccountLegal

    val bankCardIntegrationCodes: List<String>?
        get() = entity.bankCardIntegrationCodes

    /**
     * The masked numbers of the courier's linked bank cards.
     */
    val bankCards: List<String>
        get() = entity.maskedBankCardNumbers

    val bankId: String?
        get() = entity.bankId

    val bankIdLegal: String?
        get() = entity.bankIdLegal

    val completedContractsCount: Int
        get() = entity.completedContractsCount

    val contractsStatistics: ContractsStatistics?
        get() = entity.contractsStatistics

    val databaseId: Int
        get() = entity.databaseId

    /**
     * Главный экран курьера
     */
    val defaultMainScreen: MainScreen?
        get() = entity.defaultMainScreen

    val deviceStatus: DeviceStatus?
        get() = entity.deviceStatus

    val earningsIncreasedPercent: Int?
        get() = entity.earningsIncreasedPercent

    val email: String?
        get() = entity.email

    val hasActiveTimeslots: Boolean
        get() = entity.hasActiveTimeslots

    val hasBicycle: Boolean
        get() = entity.hasBicycle

    val id: Int
        get() = entity.id

    val inn: String?
        get() = entity.inn

    val middleName: String?
        get() = entity.middleName

    /**
     * Сколько в данный момент у курьера на балансе
     */
    val totalBalance: BigDecimal
        get() = findBalance("balance_total")?.amount ?: BigDecimal.ZERO

    val name: String?
        get() = entity.name

    val ogrn: String?
        get() = entity.ogrn

    val passportAddress: String?
        get() = entity.passportAddress

    val passportNumber: String?
        get() = entity.passportNumber

    val passportPostalIndex: String?
        get() = entity.passportPostalIndex

    val phone: String?
        get() = entity.phone

    val photos: List<Photo>
        get() = entity.photos

    /**
     * Сколько в данный момент у курьера на баллах
     */
    val points: Points
        get() = findBalance("balance_points")?.amount?.let { Points(it) } ?: Points(BigDecimal.ZERO)

    val promoCode: String?
        get() = entity.promoCode

    val quarantine: Quarantine?
        get() = entity.quarantine

    /**
     * Null whenever there is no quarantine.
     */
    val quarantineDocuments: List<Quarantine.Document>?
        get() = entity.quarantine?.documents

    val rating: Double
        get() = entity.rating

    val recommenders: List<ContactNote>?
        get() = entity.recommenders

    val regionId: Int
        get() = entity.regionId

    val registeredDate: DateTime?
        get() = entity.registeredDate

    val reminder: Reminder?
        get() = entity.reminder

    val sberbankCodLogin: String?
        get() = entity.sberbankCodLogin

    val sberbankCodPassword: String?
        get() = entity.sberbankCodPassword

    val selfEmployedStatus: SelfEmployedStatus?
        get() = entity.selfEmployedStatus

    val shouldShowCompletedContractsCount: Boolean
        get() = entity.shouldShowCompletedContractsCount

    val statistics: Statistics
        get() = entity.statistics

    val status: CourierEntity.Status?
        get() = entity.status

    val surname: String?
        get() = entity.surname

    val timeSlotVisibilityDaysCount: Int
        get() = entity.timeSlotVisibilityDaysCount

    /**
     * Тип транспорта курьера
     */
    val transportType: CourierTransportType?
        get() = entity.courierTransportType

    val unseenTimeSlotDaysCount: Int
        get() = entity.unseenTimeSlotDaysCount

    /**
     * Телефон курьера, а если он пуст — email
     */
    val displayName: String?
        get() = if (entity.phone.isBlank()) entity.email else entity.phone

    val vacsPaymentData: VacsPaymentData?
        get() = entity.vacsPaymentData

    val withdrawalBankId: Int?
        get() = entity.withdrawalBankId

    val isBackpackPublicOfferAccepted: Boolean
        get() = entity.isBackpackPublicOfferAccepted

    /**
     * Derived from statistics rather than completedContractsCount; a totalOrdersCount of 0 gives
     * false.
     */
    val hasCompletedOrders: Boolean
        get() = statistics.totalOrdersCount > 0

    /**
     * Совпадает ли адрес курьера с адресом и индексом из паспорта
     */
    val isAddressSameAsPassport: Boolean
        get() = entity.address != null && entity.address == passportAddress && entity.addressPostalIndex == passportPostalIndex

    /**
     * A null status counts as not approved.
     */
    val isApproved: Boolean
        get() = status == CourierEntity.Status.APPROVED

    val isBackpackSectionAvailable: Boolean
        get() = entity.isBackpackSectionAvailable

    val isBankIntegrationAllowed: Boolean
        get() = entity.isBankIntegrationAllowed

    val isLegal: Boolean
        get() = entity.isLegal

    val isOrderBatchesEnabled: Boolean
        get() = entity.isOrderBatchesEnabled

    val isOrderListTabHidden: Boolean
        get() = entity.isOrderListTabHidden

    val isRouteExists: Boolean
        get() = entity.isRouteExists

    val isSingleTapBookingEnabled: Boolean
        get() = entity.isSingleTapBookingEnabled

    /**
     * Only tests that a reminder is present; its content is not checked.
     */
    val hasReminder: Boolean
        get() = entity.reminder != null

    /**
     * Можно ли редактировать данное поле курьера.
     *
     * @param key Код поля
     * @return `true` если можно редактировать, `false` иначе
     */
    fun isFieldEditable(key: String): Boolean {
        // email не редактируется никогда
        return if (key == "email") {
            // Hard-coded false, so "email" stays read-only even if the server lists it in
            // rawEditableFields.
            false
        } else entity.rawEditableFields.contains(key)
    }

    /**
     * Показывается ли данное поле курьера (не входит в список скрытых).
     */
    fun isFieldVisible(key: String): Boolean {
        // Visibility is opt-out: any key not in rawHiddenFields counts as visible, including keys
        // the server never mentions.
        return !entity.rawHiddenFields.contains(key)
    }

    val isTimeslotsEnabled: Boolean
        get() = entity.isTimeslotsEnabled

    /** Card payment by phone (tap to go) is on when the courier has its access code. */
    val isTapToGoEnabled: Boolean
        get() = entity.tapToGoAccessCode != null

    val isTimetableAvailable: Boolean
        get() = entity.isTimetableAvailable

    val isWorking: Boolean
        get() = entity.working
}
