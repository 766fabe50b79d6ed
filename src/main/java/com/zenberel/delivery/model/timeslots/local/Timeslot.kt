/*
 * Holds one delivery time slot read from a server JSON object: its time range, money amounts,
 * booking and fee flags, mode, filter group, start key points and tariff templates. The secondary
 * constructor maps each JSON key onto a primary-constructor parameter and fills defaults for
 * absent optional keys. equals and hashCode cover every property, including the mutable isViewed
 * and isCancelled, so changing either flag while an instance sits in a hash set or map changes its
 * hash. The nested TransportType enum turns the slot's vehicle type id into a coarse category,
 * using a vehicle type list that the caller supplies.
 */
package com.zenberel.delivery.model.timeslots.local

import app.timeslot.id.TimeSlotId
import java.math.BigDecimal
import org.joda.time.DateTime
import org.json.JSONException
import org.json.JSONObject
import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.base.model.templates.remote.ApiTemplateDto
import ru.mibetec.base.utils.JsonUtils
import ru.mibetec.base.utils.getBooleanOrNull
import ru.mibetec.base.utils.getDateTime
import ru.mibetec.base.utils.getJSONArrayOrNull
import ru.mibetec.base.utils.getJSONObjectOrNull
import ru.mibetec.base.utils.getLongList
import ru.mibetec.base.utils.mapJsonObjects
import ru.mibetec.base.utils.safeString
import ru.mibetec.model.vehicle.local.VehicleTag
import ru.mibetec.model.vehicle.local.VehicleType

/**
 * All state comes through the primary constructor, and only isViewed and isCancelled are var, so
 * they are the only properties that can change after construction.
 */
class Timeslot(
    val timeslotId: Long,
    val startDateTime: DateTime,
    val finishDateTime: DateTime,
    val guaranteeAmount: BigDecimal?,
    val guaranteeAmountPerMinute: BigDecimal?,
    val maxAllowedBuyoutAmount: BigDecimal?,
    val isBooked: Boolean,
    var isViewed: Boolean,
    private val isBuyoutOrdersAllowed: Boolean,
    val isNeedOnlyStartedGeoKeypoint: Boolean,
    val contractAbandonFee: BigDecimal,
    val contractAbandonFeeApplyDateTime: DateTime?,
    val contractLateAbandonFee: BigDecimal,
    private val isChargeAbandonFeeAsLate: Boolean,
    val customNote: String?,
    var isCancelled: Boolean,
    val mode: TimeslotMode,
    private val modeName: String?,
    private val isImportantNote: Boolean,
    val similarTimeslots: List<SimilarTimeslot>,
    val group: FilterGroup,
    val startKeyPointIds: List<Long>,
    private val isGeoRestricted: Boolean,
    val transportTypeId: Long,
    val shortTariffDetails: ApiTemplate?,
    val fullTariffDetails: List<ApiTemplate>,
    val totalCourierPayment: BigDecimal,
    val isTotalCourierPaymentApproximate: Boolean,
    val isNewTimeslotTariff: Boolean,
    val rulesTitle: CharSequence?,
    val rulesUrl: String?,
    val bookable: Boolean
) {

    /**
     * time_slot_id, start_datetime, finish_datetime, filter_group, started_geo_keypoint_ids and
     * vehicle_type_id are required, because get, getString, getJSONArray and getLong throw
     * JSONException when the key is absent. Missing booleans read as false, missing fees as
     * "0.00", a missing total payment as zero and missing optional amounts as null. A non-numeric
     * amount string makes BigDecimal throw NumberFormatException, which is not a JSONException.
     * isCancelled always starts false here. isNewTimeslotTariff is true only when time_slot_tariff
     * is present and not JSON null.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : this(
        JsonUtils.getLong(jsonObject.get("time_slot_id")),
        DateTime.parse(JsonUtils.getStringValue(jsonObject.get("start_datetime"))),
        DateTime.parse(JsonUtils.getStringValue(jsonObject.get("finish_datetime"))),
        jsonObject.safeString("guaranteed_amount")?.let { BigDecimal(it) },
        jsonObject.safeString("guarantee_amount_per_minute")?.let { BigDecimal(it) },
        jsonObject.safeString("max_allowed_buyout_amount")?.let { BigDecimal(it) },
        jsonObject.getBooleanOrNull("is_booked") ?: false,
        jsonObject.getBooleanOrNull("is_viewed") ?: false,
        jsonObject.getBooleanOrNull("are_buyout_orders_allowed") ?: false,
        jsonObject.getBooleanOrNull("need_only_started_geo_keypoint") ?: false,
        BigDecimal(jsonObject.safeString("contract_abandon_fee") ?: "0.00"),
        jsonObject.getDateTime("abandon_fee_apply_begin_datetime"),
        BigDecimal(jsonObject.safeString("contract_late_abandon_fee") ?: "0.00"),
        jsonObject.getBooleanOrNull("charge_abandon_fee_as_late") ?: false,
        jsonObject.safeString("notes_for_courier"),
        false,
        // Unknown or missing modes fall back to REGULAR
        jsonObject.safeString("time_slot_mode")?.let { timeslotModeName ->
            TimeslotMode.values().firstOrNull { timeslotModeName.equals(it.name, ignoreCase = true) }
        } ?: TimeslotMode.REGULAR,
        jsonObject.safeString("time_slot_mode_local_name"),
        jsonObject.getBooleanOrNull("mark_notes_for_courier") ?: false,
        jsonObject.optJSONArray("similar_time_slots")?.let { array ->
            val timeslots = mutableListOf<SimilarTimeslot>()
            // Each array element must be a JSON object, otherwise getJSONObject throws. If the
            // array key is absent, the result is an empty list rather than null.
            for (i in 0 until array.length()) {
                timeslots.add(SimilarTimeslot(array.getJSONObject(i)))
            }
            timeslots
        } ?: emptyList(),
        FilterGroup.findByName(jsonObject.getString("filter_group")),
        jsonObject.getJSONArray("started_geo_keypoint_ids").getLongList(),
        jsonObject.optBoolean("is_geo_restricted_time_slot", false),
        jsonObject.getLong("vehicle_type_id"),
        jsonObject.getJSONObjectOrNull("ui_components")
            ?.let { it.getJSONObjectOrNull("short_details") }
            ?.let {
                // Yields null when ui_components or short_details is absent. If short_details
                // exists but has no "text" object, getJSONObject throws JSONException.
                ApiTemplate(ApiTemplateDto(it.getJSONObject("text")))
            },
        jsonObject.getJSONObjectOrNull("ui_components")
            ?.let { it.getJSONArrayOrNull("full_details") }
            ?.mapJsonObjects {
                // Each full_details element supplies its "text" object, which is wrapped first in
                // ApiTemplateDto and then in ApiTemplate. If ui_components or full_details is
                // missing, the result is an empty ArrayList.
                ApiTemplateDto(it.getJSONObject("text"))
            }?.map(::ApiTemplate)
            ?: ArrayList<ApiTemplate>(),
        jsonObject.safeString("total_courier_payment_amount")
            ?.let { BigDecimal(it) }
            ?: BigDecimal.ZERO,
        jsonObject.getBooleanOrNull("is_total_courier_payment_amount_approximate") ?: false,
        !jsonObject.isNull("time_slot_tariff"),
        jsonObject.safeString("rules_title"),
        jsonObject.safeString("rules_url"),
        jsonObject.getBooleanOrNull("is_bookable") ?: false
    )

    /**
     * Builds a new TimeSlotId from the raw id on every read; nothing is cached.
     */
    val unwrappedTimeslotId: TimeSlotId
        get() {
            return TimeSlotId(timeslotId)
        }

    /**
     * Two slots with the same timeslotId are still unequal if any other property differs, for
     * example isViewed. Amounts use BigDecimal.equals, which counts scale, so a fee parsed from
     * "1.0" is not equal to one parsed from "1.00".
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Timeslot) return false

        if (timeslotId != other.timeslotId) return false
        if (startDateTime != other.startDateTime) return false
        if (finishDateTime != other.finishDateTime) return false
        if (guaranteeAmount != other.guaranteeAmount) return false
        if (guaranteeAmountPerMinute != other.guaranteeAmountPerMinute) return false
        if (maxAllowedBuyoutAmount != other.maxAllowedBuyoutAmount) return false
        if (isBooked != other.isBooked) return false
        if (isViewed != other.isViewed) return false
        if (isBuyoutOrdersAllowed != other.isBuyoutOrdersAllowed) return false
        if (isNeedOnlyStartedGeoKeypoint != other.isNeedOnlyStartedGeoKeypoint) return false
        if (contractAbandonFee != other.contractAbandonFee) return false
        if (contractAbandonFeeApplyDateTime != other.contractAbandonFeeApplyDateTime) return false
        if (contractLateAbandonFee != other.contractLateAbandonFee) return false
        if (isChargeAbandonFeeAsLate != other.isChargeAbandonFeeAsLate) return false
        if (customNote != other.customNote) return false
        if (isCancelled != other.isCancelled) return false
        if (mode != other.mode) return false
        if (modeName != other.modeName) return false
        if (isImportantNote != other.isImportantNote) return false
        if (similarTimeslots != other.similarTimeslots) return false
        if (group != other.group) return false
        if (startKeyPointIds != other.startKeyPointIds) return false
        if (isGeoRestricted != other.isGeoRestricted) return false
        if (transportTypeId != other.transportTypeId) return false
        if (shortTariffDetails != other.shortTariffDetails) return false
        if (fullTariffDetails != other.fullTariffDetails) return false
        if (totalCourierPayment != other.totalCourierPayment) return false
        if (isTotalCourierPaymentApproximate != other.isTotalCourierPaymentApproximate) return false
        if (isNewTimeslotTariff != other.isNewTimeslotTariff) return false
        if (rulesTitle != other.rulesTitle) return false
        if (rulesUrl != other.rulesUrl) return false
        if (bookable != other.bookable) return false

        return true
    }

    /**
     * Folds the properties in the same order that equals checks them, multiplying by 31 at each
     * step, with 0 for null and 1 or 0 for booleans. For example, timeslotId 5 starts result at 5,
     * and the next step gives 31 * 5 + startDateTime.hashCode(). Any property added to equals must
     * also be added here, or equal objects could hash differently.
     */
    override fun hashCode(): Int {
        var result = timeslotId.hashCode()
        result = 31 * result + startDateTime.hashCode()
        result = 31 * result + finishDateTime.hashCode()
        result = 31 * result + (guaranteeAmount?.hashCode() ?: 0)
        result = 31 * result + (guaranteeAmountPerMinute?.hashCode() ?: 0)
        result = 31 * result + (maxAllowedBuyoutAmount?.hashCode() ?: 0)
        result = 31 * result + (if (isBooked) 1 else 0)
        result = 31 * result + (if (isViewed) 1 else 0)
        result = 31 * result + (if (isBuyoutOrdersAllowed) 1 else 0)
        result = 31 * result + (if (isNeedOnlyStartedGeoKeypoint) 1 else 0)
        result = 31 * result + contractAbandonFee.hashCode()
        result = 31 * result + (contractAbandonFeeApplyDateTime?.hashCode() ?: 0)
        result = 31 * result + contractLateAbandonFee.hashCode()
        result = 31 * result + (if (isChargeAbandonFeeAsLate) 1 else 0)
        result = 31 * result + (customNote?.hashCode() ?: 0)
        result = 31 * result + (if (isCancelled) 1 else 0)
        result = 31 * result + mode.hashCode()
        result = 31 * result + (modeName?.hashCode() ?: 0)
        result = 31 * result + (if (isImportantNote) 1 else 0)
        result = 31 * result + similarTimeslots.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + startKeyPointIds.hashCode()
        result = 31 * result + (if (isGeoRestricted) 1 else 0)
        result = 31 * result + transportTypeId.hashCode()
        result = 31 * result + (shortTariffDetails?.hashCode() ?: 0)
        result = 31 * result + fullTariffDetails.hashCode()
        result = 31 * result + totalCourierPayment.hashCode()
        result = 31 * result + (if (isTotalCourierPaymentApproximate) 1 else 0)
        result = 31 * result + (if (isNewTimeslotTariff) 1 else 0)
        result = 31 * result + (rulesTitle?.hashCode() ?: 0)
        result = 31 * result + (rulesUrl?.hashCode() ?: 0)
        result = 31 * result + (if (bookable) 1 else 0)
        return result
    }

    /**
     * Prints timeslotId under the label id and every other property under its own name.
     */
    override fun toString(): String {
        return "Timeslot(id=$timeslotId, startDateTime=$startDateTime, finishDateTime=$finishDateTime," +
                " guaranteeAmount=$guaranteeAmount, guaranteeAmountPerMinute=$guaranteeAmountPerMinute," +
                " maxAllowedBuyoutAmount=$maxAllowedBuyoutAmount, isBooked=$isBooked, isViewed=$isViewed," +
                " isBuyoutOrdersAllowed=$isBuyoutOrdersAllowed, isNeedOnlyStartedGeoKeypoint=$isNeedOnlyStartedGeoKeypoint," +
                " contractAbandonFee=$contractAbandonFee, contractAbandonFeeApplyDateTime=$contractAbandonFeeApplyDateTime," +
                " contractLateAbandonFee=$contractLateAbandonFee, isChargeAbandonFeeAsLate=$isChargeAbandonFeeAsLate," +
                " customNote=$customNote, isCancelled=$isCancelled, mode=$mode, modeName=$modeName, isImportantNote=$isImportantNote," +
                " similarTimeslots=$similarTimeslots, group=$group, startKeyPointIds=$startKeyPointIds, isGeoRestricted=$isGeoRestricted," +
                " transportTypeId=$transportTypeId, shortTariffDetails=$shortTariffDetails, fullTariffDetails=$fullTariffDetails," +
                " totalCourierPayment=$totalCourierPayment, isTotalCourierPaymentApproximate=$isTotalCourierPaymentApproximate," +
                " isNewTimeslotTariff=$isNewTimeslotTariff, rulesTitle=$rulesTitle, rulesUrl=$rulesUrl, bookable=$bookable)"
    }

    /**
     * Coarse transport categories derived from the vehicle tags in the list the caller passes in.
     */
    enum class TransportType {
        UNDEFINED,
        BICYCLE,
        PEDESTRIAN,
        VEHICLE;

        companion object {

            /**
             * Reads the slot's transportTypeId, which the JSON constructor fills from
             * vehicle_type_id.
             */
            fun resolveTransportType(slot: Timeslot, allVehicleTypes: List<VehicleType>): TransportType {
                return findTransportType(slot.transportTypeId, allVehicleTypes)
            }

            /**
             * Only the first VehicleType whose id matches is used, and only its first tag decides
             * the result. For example, tags [WALK, CAR] give PEDESTRIAN. An unknown id, an empty
             * tag list or any other tag gives UNDEFINED.
             */
            fun findTransportType(vehicleTypeId: Long, allVehicleTypes: List<VehicleType>): TransportType {
                val vehicleType = allVehicleTypes.firstOrNull { it.id.toLong() == vehicleTypeId }
                return when (vehicleType?.tags?.firstOrNull()) {
                    VehicleTag.CAR -> TransportType.VEHICLE
                    VehicleTag.BICYCLE -> TransportType.BICYCLE
                    VehicleTag.WALK -> TransportType.PEDESTRIAN
                    else -> TransportType.UNDEFINED
                }
            }
        }
    }
}
