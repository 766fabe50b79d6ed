/*
 * Holds one timeslot as Gson deserializes it, with each JSON key given by @SerializedName. Amounts
 * and date-times stay as raw strings, and the UI details and similar timeslots stay as raw
 * JsonElement trees, so nothing is parsed or shape-checked here; toTimeslot does both later.
 * Boolean and Long fields start at false and 0, so a key missing from the JSON reads the same as
 * an explicit false or 0. equals and hashCode cover the same 35 fields in the same order, and
 * toString prints all of them under its own labels.
 */
package com.zenberel.delivery.model.contract.dto

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.annotations.SerializedName
import com.zenberel.delivery.model.timeslots.local.TimeslotMode

/**
 * Every property is a var with a default, which gives the class a no-argument constructor that
 * Gson calls before overwriting fields. Because equals and hashCode read these same vars, changing
 * a field after the object is stored in a HashSet or used as a HashMap key leaves it in the wrong
 * bucket.
 */
class TimeslotDto {

    /**
     * Declares no fields, so Gson reads the time_slot_tariff object without keeping any of its
     * contents. Only whether the key was present and non-null matters, and toTimeslot passes just
     * that as a flag.
     */
    class Tariff
    /**
     * Both details are kept as untyped JsonElement so that any JSON shape deserializes; toTimeslot
     * accepts short_details only as an object and full_details only as an array of objects.
     */
    class UiComponents {
        @SerializedName("short_details")
        var shortDetails: JsonElement? = null

        @SerializedName("full_details")
        var fullDetails: JsonElement? = null
    }

    @SerializedName("time_slot_tariff")
    var tariff: TimeslotDto.Tariff? = null

    @SerializedName("rules_title")
    var rulesTitle: String? = null

    @SerializedName("rules_url")
    var rulesUrl: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("subtitle")
    var subtitle: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("is_return_to_start_point_supposed")
    var returnToStartPointSupposed: Boolean = false

    @SerializedName("is_manual_orders_selection_allowed")
    var manualOrdersSelectionAllowed: Boolean = false

    @SerializedName("is_bookable")
    var bookable: Boolean = false

    /**
     * Nullable although toTimeslot requires it: a missing time_slot_id deserializes to null and
     * fails only at mapping, with an IllegalStateException.
     */
    @SerializedName("time_slot_id")
    var timeslotId: Long? = null

    /**
     * Kept as text and parsed with Joda DateTime.parse in toTimeslot. equals compares the text, so
     * the same instant written with two different offsets makes two DTOs unequal.
     */
    @SerializedName("start_datetime")
    var startDateTime: String? = null

    @SerializedName("finish_datetime")
    var finishDateTime: String? = null

    /**
     * Amounts arrive as decimal strings and become BigDecimal only in toTimeslot, where the
     * guaranteed and buyout amounts stay null when absent. equals compares text, so "10.0" and
     * "10.00" make two DTOs unequal even though they hold the same value.
     */
    @SerializedName("guaranteed_amount")
    var guaranteedAmount: String? = null

    @SerializedName("guarantee_amount_per_minute")
    var guaranteeAmountPerMinute: String? = null

    @SerializedName("max_allowed_buyout_amount")
    var maxAllowedBuyoutAmount: String? = null

    @SerializedName("is_booked")
    var booked: Boolean = false

    @SerializedName("is_viewed")
    var viewed: Boolean = false

    @SerializedName("are_buyout_orders_allowed")
    var buyoutOrdersAllowed: Boolean = false

    @SerializedName("need_only_started_geo_keypoint")
    var needOnlyStartedGeoKeypoint: Boolean = false

    /**
     * Unlike the guaranteed amounts, a null fee here becomes BigDecimal.ZERO in toTimeslot. The
     * same holds for contract_late_abandon_fee and total_courier_payment_amount.
     */
    @SerializedName("contract_abandon_fee")
    var contractAbandonFee: String? = null

    @SerializedName("abandon_fee_apply_begin_datetime")
    var abandonFeeApplyBeginDatetime: String? = null

    @SerializedName("contract_late_abandon_fee")
    var contractLateAbandonFee: String? = null

    @SerializedName("charge_abandon_fee_as_late")
    var chargeAbandonFeeAsLate: Boolean = false

    @SerializedName("notes_for_courier")
    var notesForCourier: String? = null

    /**
     * Gson maps the string to the matching TimeslotMode constant; a missing or null value leaves
     * null, which toTimeslot replaces with REGULAR.
     */
    @SerializedName("time_slot_mode")
    var timeslotMode: TimeslotMode? = null

    @SerializedName("time_slot_mode_local_name")
    var timeslotModeLocalName: String? = null

    @SerializedName("mark_notes_for_courier")
    var markNotesForCourier: Boolean = false

    /**
     * Gson sets this field by reflection. If the key is absent or null, the field holds
     * JsonNull. equals, hashCode, toString and toTimeslot all read it.
     */
    @SerializedName("similar_time_slots")
    var similarTimeSlots: JsonElement = JsonNull.INSTANCE

    /**
     * Stored as a raw name and resolved in toTimeslot through FilterGroup.findByName, falling back
     * to SHARED when the key is missing or the lookup yields null.
     */
    @SerializedName("filter_group")
    var filterGroup: String? = null

    /**
     * Null when the key is absent, and toTimeslot substitutes an empty list; equals compares the
     * list contents in order.
     */
    @SerializedName("started_geo_keypoint_ids")
    var startedGeoKeypointIds: List<Long>? = null

    @SerializedName("is_geo_restricted_time_slot")
    var geoRestrictedTimeSlot: Boolean = false

    /**
     * Defaults to 0 when absent, and toTimeslot passes it on unchanged, so a 0 here cannot be told
     * apart from a missing key.
     */
    @SerializedName("vehicle_type_id")
    var vehicleTypeId: Long = 0L

    @SerializedName("ui_components")
    var uiComponents: TimeslotDto.UiComponents? = null

    @SerializedName("total_courier_payment_amount")
    var totalCourierPaymentAmount: String? = null

    @SerializedName("is_total_courier_payment_amount_approximate")
    var totalCourierPaymentAmountApproximate: Boolean = false

    /**
     * Compares all 35 properties one by one and returns at the first difference. similarTimeSlots
     * uses JsonElement equality, under which two JsonNull values match and two arrays match
     * element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeslotDto) return false
        val f = other
        if (timeslotId != f.timeslotId) return false
        if (startDateTime != f.startDateTime) return false
        if (finishDateTime != f.finishDateTime) return false
        if (guaranteedAmount != f.guaranteedAmount) return false
        if (guaranteeAmountPerMinute != f.guaranteeAmountPerMinute) return false
        if (maxAllowedBuyoutAmount != f.maxAllowedBuyoutAmount) return false
        if (booked != f.booked) return false
        if (viewed != f.viewed) return false
        if (buyoutOrdersAllowed != f.buyoutOrdersAllowed) return false
        if (needOnlyStartedGeoKeypoint != f.needOnlyStartedGeoKeypoint) return false
        if (contractAbandonFee != f.contractAbandonFee) return false
        if (abandonFeeApplyBeginDatetime != f.abandonFeeApplyBeginDatetime) return false
        if (contractLateAbandonFee != f.contractLateAbandonFee) return false
        if (chargeAbandonFeeAsLate != f.chargeAbandonFeeAsLate) return false
        if (notesForCourier != f.notesForCourier) return false
        if (timeslotMode != f.timeslotMode) return false
        if (timeslotModeLocalName != f.timeslotModeLocalName) return false
        if (markNotesForCourier != f.markNotesForCourier) return false
        if (similarTimeSlots != f.similarTimeSlots) return false
        if (filterGroup != f.filterGroup) return false
        if (startedGeoKeypointIds != f.startedGeoKeypointIds) return false
        if (geoRestrictedTimeSlot != f.geoRestrictedTimeSlot) return false
        if (vehicleTypeId != f.vehicleTypeId) return false
        if (uiComponents != f.uiComponents) return false
        if (totalCourierPaymentAmount != f.totalCourierPaymentAmount) return false
        if (totalCourierPaymentAmountApproximate != f.totalCourierPaymentAmountApproximate) return false
        if (tariff != f.tariff) return false
        if (rulesTitle != f.rulesTitle) return false
        if (rulesUrl != f.rulesUrl) return false
        if (title != f.title) return false
        if (subtitle != f.subtitle) return false
        if (description != f.description) return false
        if (returnToStartPointSupposed != f.returnToStartPointSupposed) return false
        if (manualOrdersSelectionAllowed != f.manualOrdersSelectionAllowed) return false
        if (bookable != f.bookable) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals, so equal DTOs hash alike. Each step multiplies
     * by 31 and adds the field hash, with 0 for null or false and 1 for true; Int overflow wraps
     * silently. For example, timeslotId 5 with a null startDateTime gives 5 and then 31 * 5 + 0 =
     * 155 before the next field.
     */
    override fun hashCode(): Int {
        var result = timeslotId?.hashCode() ?: 0
        result = 31 * result + (startDateTime?.hashCode() ?: 0)
        result = 31 * result + (finishDateTime?.hashCode() ?: 0)
        result = 31 * result + (guaranteedAmount?.hashCode() ?: 0)
        result = 31 * result + (guaranteeAmountPerMinute?.hashCode() ?: 0)
        result = 31 * result + (maxAllowedBuyoutAmount?.hashCode() ?: 0)
        result = 31 * result + (if (booked) 1 else 0)
        result = 31 * result + (if (viewed) 1 else 0)
        result = 31 * result + (if (buyoutOrdersAllowed) 1 else 0)
        result = 31 * result + (if (needOnlyStartedGeoKeypoint) 1 else 0)
        result = 31 * result + (contractAbandonFee?.hashCode() ?: 0)
        result = 31 * result + (abandonFeeApplyBeginDatetime?.hashCode() ?: 0)
        result = 31 * result + (contractLateAbandonFee?.hashCode() ?: 0)
        result = 31 * result + (if (chargeAbandonFeeAsLate) 1 else 0)
        result = 31 * result + (notesForCourier?.hashCode() ?: 0)
        result = 31 * result + (timeslotMode?.hashCode() ?: 0)
        result = 31 * result + (timeslotModeLocalName?.hashCode() ?: 0)
        result = 31 * result + (if (markNotesForCourier) 1 else 0)
        // No ?: fallback is used because the property type is non-null.
        result = 31 * result + similarTimeSlots.hashCode()
        result = 31 * result + (filterGroup?.hashCode() ?: 0)
        result = 31 * result + (startedGeoKeypointIds?.hashCode() ?: 0)
        result = 31 * result + (if (geoRestrictedTimeSlot) 1 else 0)
        result = 31 * result + vehicleTypeId.hashCode()
        result = 31 * result + (uiComponents?.hashCode() ?: 0)
        result = 31 * result + (totalCourierPaymentAmount?.hashCode() ?: 0)
        result = 31 * result + (if (totalCourierPaymentAmountApproximate) 1 else 0)
        result =
            31 * result + (tariff?.hashCode() ?: 0)
        result = 31 * result + (rulesTitle?.hashCode() ?: 0)
        result = 31 * result + (rulesUrl?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (if (returnToStartPointSupposed) 1 else 0)
        result = 31 * result + (if (manualOrdersSelectionAllowed) 1 else 0)
        result = 31 * result + (if (bookable) 1 else 0)
        return result
    }

    /**
     * Several labels differ from the property names: notesForCourier prints as note,
     * markNotesForCourier as isImportantNote, and filterGroup as group. title, subtitle and
     * description print as emptyRouteTitle, emptyRouteSubtitle and emptyRouteDescription, so
     * search logs by these labels. Tariff and UiComponents print in the default Object form, since
     * neither class overrides toString.
     */
    override fun toString(): String {
        return "TimeslotDto(" +
                "id=$timeslotId, " +
                "startDateTime=$startDateTime, " +
                "finishDateTime=$finishDateTime, " +
                "guaranteedAmount=$guaranteedAmount, " +
                "guaranteeAmountPerMinute=$guaranteeAmountPerMinute, " +
                "maxAllowedBuyoutAmount=$maxAllowedBuyoutAmount, " +
                "isBooked=$booked, " +
                "isViewed=$viewed, " +
                "isBuyoutOrdersAllowed=$buyoutOrdersAllowed, " +
                "isNeedOnlyStartedGeoKeypoint=$needOnlyStartedGeoKeypoint, " +
                "contractAbandonFee=$contractAbandonFee, " +
                "contractAbandonFeeApplyDateTime=$abandonFeeApplyBeginDatetime, " +
                "contractLateAbandonFee=$contractLateAbandonFee, " +
                "isChargeAbandonFeeAsLate=$chargeAbandonFeeAsLate, " +
                "note=$notesForCourier, " +
                "timeslotMode=$timeslotMode, " +
                "timeslotModeLocalName=$timeslotModeLocalName, " +
                "isImportantNote=$markNotesForCourier, " +
                "similarTimeSlots=$similarTimeSlots, " +
                "group=$filterGroup, " +
                "startKeyPointIds=$startedGeoKeypointIds, " +
                "isGeoRestricted=$geoRestrictedTimeSlot, " +
                "vehicleTypeId=$vehicleTypeId, " +
                "components=$uiComponents, " +
                "totalCourierPayment=$totalCourierPaymentAmount, " +
                "isTotalCourierPaymentApproximate=$totalCourierPaymentAmountApproximate, " +
                "tariff=$tariff, " +
                "rulesTitle=$rulesTitle, " +
                "rulesUrl=$rulesUrl, " +
                "emptyRouteTitle=$title, " +
                "emptyRouteSubtitle=$subtitle, " +
                "emptyRouteDescription=$description, " +
                "isReturnToStartPointSupposed=$returnToStartPointSupposed, " +
                "isManualOrdersSelectionAllowed=$manualOrdersSelectionAllowed, " +
                "isBookable=$bookable" +
                ")"
    }
}
