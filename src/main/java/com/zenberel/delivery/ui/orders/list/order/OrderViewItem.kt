/*
 * Turns one domain Order into a display-ready row model for the order list. The create function
 * reads the order's money, vehicle, time, address and note fields and formats them once, using the
 * injected formatters and the translation resolver. It also trims the address list to a short
 * preview. Each address row comes from createPointItem, which uses server-supplied point data when
 * showPoints is set and otherwise hands off to createAddressItem for distance or subway rendering.
 * The result is an immutable value compared field by field through the hand-written equals and
 * hashCode, so two items built from identical data compare equal.
 */
package com.zenberel.delivery.ui.orders.list.order

import android.graphics.Color
import androidx.annotation.ColorInt
import app.appconfig.AppConfigRepository
import app.di.locale.TranslationResolver
import br.delivery.R
import com.zenberel.delivery.ui.orders.shortOrderIdText
import org.joda.time.Days
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.distance.local.DistanceFormatter
import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.PluralUtils
import ru.mibetec.base.utils.isNonZero
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrderAbandonStatus
import ru.mibetec.model.vehicle.local.VehicleTag

/**
 * Holds only finished strings, enums, flags and row models, so binding a row needs no further
 * formatting; create is the builder that fills every property.
 */
class OrderViewItem(val orderId: String,
                    val orderIdLabel: String,
                    val isSelectionModeEnabled: Boolean,
                    val isSelected: Boolean,
                    val payment: String,
                    val paymentMethod: Order.PaymentMethod,
                    val summary: String,
                    val vehicleTag: VehicleTag,
                    val timeInterval: String,
                    val orderAbandonStatus: OrderAbandonStatus,
                    val buyoutRules: LabeledMoney?,
                    val motoboxRules: CharSequence?,
                    val holdingRules: LabeledMoney?,
                    val addresses: List<AddressItem>,
                    val note: String?,
                    val houseToHouseMeetingsText: String?,
                    val isDimmed: Boolean,
                    val hasHistory: Boolean,
                    val isContractOrder: Boolean
) : BaseListAdapter() {

    /**
     * Keeps the translated label template apart from the already formatted amount; as a data
     * class, both strings take part in equality.
     */
    data class LabeledMoney(val template: String,
                            val amount: String)

    /**
     * Each address kind carries an index equal to its 1-based position in the order's full address
     * list, so numbering stays true after middle entries collapse: five addresses give rows 1, 2,
     * placeholder, 5.
     */
    sealed class AddressItem {
        /**
         * Used both for point data that has a color and for subway-station rows; address is null
         * in the subway case, and distance is null when there is nothing to show.
         */
        data class Subway(val index: String,
                          val text: String,
                          val address: String?,
                          val distance: CharSequence?,
                          @ColorInt val color: Int) : AddressItem()

        /**
         * A plain address line with an optional distance text; subwayColor falls back to a fixed
         * default color when the source has none.
         */
        data class Regular(val index: String,
                           val address: String,
                           val distance: CharSequence?,
                           @ColorInt val subwayColor: Int) : AddressItem()

        /**
         * A single shared placeholder for all collapsed middle addresses; being an object, it is
         * equal only to itself.
         */
        object OmittedItem : AddressItem()
    }

    /**
     * Compares all nineteen constructor properties in declaration order and stops at the first
     * mismatch; any new property must be added here and in hashCode, or a change to it will not
     * count as a difference.
     */
    @Suppress("EqualsOrHashCode")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderViewItem) return false

        if (orderId != other.orderId) return false
        if (orderIdLabel != other.orderIdLabel) return false
        if (isSelectionModeEnabled != other.isSelectionModeEnabled) return false
        if (isSelected != other.isSelected) return false
        if (payment != other.payment) return false
        if (paymentMethod != other.paymentMethod) return false
        if (summary != other.summary) return false
        if (vehicleTag != other.vehicleTag) return false
        if (timeInterval != other.timeInterval) return false
        if (orderAbandonStatus != other.orderAbandonStatus) return false
        if (buyoutRules != other.buyoutRules) return false
        if (motoboxRules != other.motoboxRules) return false
        if (holdingRules != other.holdingRules) return false
        // List equality is element-wise: the data-class rows compare by their fields and
        // OmittedItem by identity.
        if (addresses != other.addresses) return false
        if (note != other.note) return false
        if (houseToHouseMeetingsText != other.houseToHouseMeetingsText) return false
        if (isDimmed != other.isDimmed) return false
        if (hasHistory != other.hasHistory) return false
        if (isContractOrder != other.isContractOrder) return false

        return true
    }

    @Suppress("EqualsOrHashCode")
    override fun hashCode(): Int {
        // Uses the usual 31-multiplier fold over the same nineteen properties as equals, with null
        // fields adding 0 and booleans adding 1 or 0, so equal items always hash equally.
        var result = orderId.hashCode()
        result = 31 * result + orderIdLabel.hashCode()
        result = 31 * result + (if (isSelectionModeEnabled) 1 else 0)
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + payment.hashCode()
        result = 31 * result + paymentMethod.hashCode()
        result = 31 * result + summary.hashCode()
        result = 31 * result + vehicleTag.hashCode()
        result = 31 * result + timeInterval.hashCode()
        result = 31 * result + orderAbandonStatus.hashCode()
        result = 31 * result + (buyoutRules?.hashCode() ?: 0)
        result = 31 * result + (motoboxRules?.hashCode() ?: 0)
        result = 31 * result + (holdingRules?.hashCode() ?: 0)
        result = 31 * result + addresses.hashCode()
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (houseToHouseMeetingsText?.hashCode() ?: 0)
        result = 31 * result + (if (isDimmed) 1 else 0)
        result = 31 * result + (if (hasHistory) 1 else 0)
        result = 31 * result + (if (isContractOrder) 1 else 0)
        return result
    }

    @Suppress("EqualsOrHashCode")
    override fun toString(): String {
        return "OrderViewItem(orderId=$orderId, orderIdLabel=$orderIdLabel, isSelectionModeEnabled=$isSelectionModeEnabled, isSelected=$isSelected, payment=$payment, paymentMethod=$paymentMethod, summary=$summary, vehicleTag=$vehicleTag, timeInterval=$timeInterval, orderAbandonStatus=$orderAbandonStatus, buyoutRules=$buyoutRules, motoboxRules=$motoboxRules, holdingRules=$holdingRules, addresses=$addresses, note=$note, houseToHouseMeetingsText=$houseToHouseMeetingsText, isDimmed=$isDimmed, hasHistory=$hasHistory, isContractOrder=$isContractOrder)"
    }

    companion object {
        /**
         * The trailing flags default to false and are copied through unchanged. showPoints decides
         * whether address rows may use the order's point data instead of its raw address fields.
         */
        fun create(order: Order,
                   country: Country,
                   apiTemplateFormatter: TemplateFormatContract,
                   currencyFormatUtils: CurrencyFormatUtils,
                   dateFormatter: DateFormatter,
                   appConfigProvider: AppConfigRepository,
                   distanceFormatUtils: DistanceFormatter,
                   resources: TranslationResolver,
                   showPoints: Boolean,
                   isSelectionModeEnabled: Boolean = false,
                   isSelected: Boolean = false,
                   isHasHistory: Boolean = false,
                   isContractOrder: Boolean = false): OrderViewItem {

            val orderId = order.id
            val orderIdLabel = order.shortOrderIdText()
            val payment = currencyFormatUtils.formatPrice(order.totalCost)
            val paymentMethod = order.paymentMethod
            // The address count is passed with three plural resource forms, so PluralUtils can
            // pick the wording that agrees with the number.
            val summary = PluralUtils.formatCountWithPlural(order.addresses.size, R.string.address_1, R.string.address_2_4, R.string.address_5_0)

            // Precedence is truck, then car, then motorbike. An order with both the car and moto
            // flags shows CAR, and a moto-only order in country IN falls through to UNKNOWN.
            val vehicleTag =
                if (order.isGazelRequired) {
                    VehicleTag.TRUCK
                } else {
                    if (order.isCarRequared) {
                        VehicleTag.CAR
                    } else if (order.isRequaresMoto && country != Country.IN) {
                        VehicleTag.MOTORBIKE
                    } else {
                        VehicleTag.UNKNOWN
                    }
                }

            // Builds the arrival text from the start address's courier window. The start time
            // counts only when isEmptyTimeStart is false and the value is non-null, while the
            // finish time only needs to be non-null.
            val arrivalTime = with (StringBuilder()) {
                val courierStartDateTime = order.startAddress.courierStartDateTime
                val courierFinishDateTime = order.startAddress.courierFinishDateTime

                val hasStartDateTime = !order.startAddress.isEmptyTimeStart && courierStartDateTime != null
                val hasFinishDateTime = courierFinishDateTime != null

                val self = when {
                    // Exactly one end of the window is known, so the single-time label and that
                    // one time are shown; the error branch below cannot run because this condition
                    // guarantees one side is set.
                    hasStartDateTime && !hasFinishDateTime || !hasStartDateTime && hasFinishDateTime -> append(resources.getString(R.string.order_arrival_time_single)).append(" ")
                        .append(
                            when {
                                hasStartDateTime -> dateFormatter.format(DateFormatter.Format.TIME, courierStartDateTime!!)
                                hasFinishDateTime -> dateFormatter.format(DateFormatter.Format.TIME, courierFinishDateTime!!)
                                else -> error("we don't expect this scenario")
                            }
                        )
                    // The explicit null checks repeat what hasStartDateTime and hasFinishDateTime
                    // already imply, but they let the compiler smart-cast both times to non-null
                    // inside the branch.
                    hasStartDateTime && hasFinishDateTime && courierStartDateTime != null && courierFinishDateTime != null -> {
                        // daysBetween counts whole elapsed days, not calendar dates. From 23:00 to
                        // 01:00 the next morning gives 0, so both ends print as times only, while
                        // a span of 24 hours or more prints both with short dates. A finish before
                        // the start gives a negative count and also uses times only.
                        val days = Days.daysBetween(courierStartDateTime, courierFinishDateTime).days
                        append(resources.getString(R.string.order_arrival_time_period_1)).append(" ")
                            .append(
                                if (days > 0) {
                                    dateFormatter.format(DateFormatter.Format.DATE_TIME_SHORT, courierStartDateTime)
                                } else {
                                    dateFormatter.format(DateFormatter.Format.TIME, courierStartDateTime)
                                }
                            )
                            .append(" ")
                            .append(resources.getString(R.string.order_arrival_time_period_2))
                            .append(" ")
                            .append(
                                if (days > 0) {
                                    dateFormatter.format(DateFormatter.Format.DATE_TIME_SHORT, courierFinishDateTime)
                                } else {
                                    dateFormatter.format(DateFormatter.Format.TIME, courierFinishDateTime)
                                }
                            )

                    }
                    else -> append(resources.getString(R.string.time_unknown))
                }
                // Each append returns the same builder, so self is that builder in every branch
                // and toString yields the accumulated text.
                self.toString()
            }

            val orderAbandonStatus = order.abandonState.status

            // Buyout is shown only when the amount is non-zero and the order is not COMPLETED;
            // otherwise the field stays null.
            val buyoutRules = if (order.buyout.isNonZero() && order.type != Order.Type.COMPLETED) {
                LabeledMoney(template = resources.getString(R.string.order_list_cell_buyout),
                             amount = currencyFormatUtils.formatAmount(order.buyout))
            } else {
                null
            }

            // The motobox label is a plain resource string with no amount and appears only when
            // the order requires it.
            val motoboxRules = if (order.isMotoboxRequired) {
                 resources.getString(R.string.order_list_cell_motorbox)
            } else {
                null
            }

            // Unlike buyout, the holding amount is shown for any order type whenever it is
            // non-zero.
            val holdingRules = if (order.detailCurrencyToHold.isNonZero()) {
                LabeledMoney(template = resources.getString(R.string.order_list_cell_holding),
                             amount = currencyFormatUtils.formatAmount(order.detailCurrencyToHold))
            } else {
                null
            }

            // The first two and the last address are shown; the hidden ones in between collapse into one placeholder
            val addresses = mutableListOf<AddressItem>()
            // Trace with five addresses: indices 0 and 1 are built, index 2 becomes OmittedItem,
            // index 3 yields null and is skipped, and index 4 is built. With three addresses,
            // index 2 is the last one, so it is not omitted and all three appear.
            for ((i, address) in order.addresses.withIndex()) {
                val isOmittedItem =
                    i >= 2 && i < order.addresses.size - 1

                // Only meaningful together with isOmittedItem; when index 2 is also the last
                // address, isOmittedItem is false and this flag is ignored.
                val isFirstOmittedItem = i == 2

                val addressItem = when {
                    isOmittedItem -> {
                        if (isFirstOmittedItem) AddressItem.OmittedItem else null
                    }
                    else -> {
                        // The client config's showCourierDistance is read for every address that
                        // is built, not once per order.
                        createPointItem(i, country, order, address, apiTemplateFormatter, distanceFormatUtils, resources, appConfigProvider.clientConfig.showCourierDistance, showPoints)
                    }
                }

                if (addressItem != null) {
                    addresses.add(addressItem)
                }
            }

            // Blank or missing weight and matter values are dropped, and the rest are joined with
            // a period. For example, weight "5 kg" and matter "Documents" give "5 kg. Documents",
            // and if both are dropped the note is null.
            val note = listOfNotNull(
                order.totalWeightLabel?.takeIf { it.isNotBlank() },
                order.matter?.takeIf { it.isNotBlank() }
            ).takeIf { it.isNotEmpty() }?.joinToString(". ")

            // Counts the addresses whose meeting type is HOUSE_TO_HOUSE; a count of zero becomes
            // null, any other count becomes its decimal text.
            val houseToHouseMeetingsText = order.addresses.count { it.meetingType == Order.MeetingType.HOUSE_TO_HOUSE }.takeIf { it > 0 }?.toString()

            // Dimming applies only to AVAILABLE orders that are also marked denied.
            val isDimmed = order.type == Order.Type.AVAILABLE && order.isDenied

            return OrderViewItem(
                orderId = orderId,
                orderIdLabel = orderIdLabel,
                isSelectionModeEnabled = isSelectionModeEnabled,
                isSelected = isSelected,
                payment = payment,
                paymentMethod = paymentMethod,
                summary = summary,
                vehicleTag = vehicleTag,
                timeInterval = arrivalTime,
                orderAbandonStatus = orderAbandonStatus,
                buyoutRules = buyoutRules,
                motoboxRules = motoboxRules,
                holdingRules = holdingRules,
                addresses = addresses,
                note = note,
                houseToHouseMeetingsText = houseToHouseMeetingsText,
                isDimmed = isDimmed,
                hasHistory = isHasHistory,
                isContractOrder = isContractOrder)
        }

        /**
         * Picks the row source for one address: point data when allowed and present, otherwise the
         * address's own fields through createAddressItem.
         */
        private fun createPointItem(i: Int,
                                    country: Country,
                                    order: Order,
                                    address: Address,
                                    apiTemplateFormatter: TemplateFormatContract,
                                    distanceFormatter: DistanceFormatter,
                                    resources: TranslationResolver,
                                    showCourierDistance: Boolean,
                                    showPoints: Boolean) : AddressItem {

            val subwayTypes = listOf(Address.TrainStationType.SUBWAY, Address.TrainStationType.OVERGROUND)
            // Subway details qualify only when the address reports subway information and its
            // station type is SUBWAY or OVERGROUND; any other station type falls back to a plain
            // or distance row.
            val shouldShowSubwayStationNameAndDistance = address.hasSubwayInformation() && address.trainStationType in subwayTypes

            val point = address.point
            return when {
                // A point with a color becomes a Subway row carrying the point's text and address;
                // without a color it becomes a Regular row using point.text as the address line.
                // In both cases the description goes through the template formatter.
                showPoints && point != null -> {
                    when {
                        point.color != null -> {
                            AddressItem.Subway(
                                    index = (i + 1).toString(),
                                    text = point.text,
                                    address = point.address,
                                    distance = point.description?.let { apiTemplateFormatter.format(it) },
                                    color = point.color ?: Color.parseColor("#2D2928"))
                        }
                        else -> {
                            AddressItem.Regular(
                                    index = (i + 1).toString(),
                                    address = point.text,
                                    distance = point.description?.let { apiTemplateFormatter.format(it) },
                                    subwayColor = Color.parseColor("#2D2928"))
                        }
                    }
                }
                else -> {
                    // In country RU, courier distance is forced on for car or Gazel orders even
                    // when the client config turns it off, and that takes priority over subway
                    // display.
                    createAddressItem(i, address, distanceFormatter, resources,
                            showCourierDistance = showCourierDistance || country == Country.RU && (order.isCarRequared || order.isGazelRequired),
                            showSubway = shouldShowSubwayStationNameAndDistance)
                }
            }
        }

        /**
         * Priority is courier distance first, then subway station, then a bare address with no
         * distance.
         */
        private fun createAddressItem(i: Int,
                                      address: Address,
                                      distanceFormatter: DistanceFormatter,
                                      resources: TranslationResolver,
                                      showCourierDistance: Boolean,
                                      showSubway: Boolean): AddressItem {
            return when {
                showCourierDistance -> {
                    AddressItem.Regular(
                            index = (i + 1).toString(),
                            address = address.name,
                            distance =
                                address.courierDistance?.let { distance ->
                                    resources.getStringFormatted(R.string.from_person_to_address, distanceFormatter.formatForResources(resources, distance.toInt()))
                                }
                                ?: run {
                                    address.pointDistance?.let { distance ->
                                        resources.getStringFormatted(R.string.from_prev_address_to_address, distanceFormatter.formatForResources(resources, distance.toInt()))
                                    }
                                },
                            subwayColor = address.subwayStationColor ?: Color.parseColor("#2D2928"))
                }
                showSubway -> {
                    // Requires subwayStationName to be non-null whenever showSubway is true, since
                    // the non-null assertion throws otherwise; the walking distance is shown only
                    // when it is positive.
                    AddressItem.Subway(
                            index = (i + 1).toString(),
                            text = address.subwayStationName!!,
                            address = null,
                            distance = if (address.subwayWalkDistance > 0) { distanceFormatter.formatForResources(resources, address.subwayWalkDistance) } else null,
                            color = address.subwayStationColor ?: Color.parseColor("#2D2928"))
                }
                else -> {
                    // Reached when neither courier distance nor subway display applies, so the row
                    // has only the address name and no distance.
                    AddressItem.Regular(
                            index = (i + 1).toString(),
                            address = address.name,
                            distance = null,
                            subwayColor = address.subwayStationColor ?: Color.parseColor("#2D2928"))
                }
            }
        }
    }
}
