package com.zenberel.delivery.ui.orders.list.order_batch

import app.ui.di.VehicleProviderContract
import br.delivery.R
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.model.templates.local.DetailIcon
import ru.mibetec.base.model.templates.local.DetailItem
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.PluralUtils
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order_batch.local.AddressPoint
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.vehicle.local.VehicleTag

/**
 * OrderBatchViewItem represents an Order batch in the list of Orders.
 *
 * @property orderBatchId batch id.
 *
 * @property payment Total payment amount formatted in a local currency.
 *
 * @property timeInterval Formatted time interval of the order batch.
 *
 * @property summary Orders and address points counts formatted as regular strings. E.g.:
 * "5 заказов, 12 адресов"
 *
 * @property vehicleTag Vehicle tag associated with the vehicle type ID of an order batch.
 *
 * @property details List of the order batch detail items. E.g.:
 *   - Йога
 *   - Возьмите рюкзак
 *   - Пересчитайте монеты
 *
 * @property addresses List of the order batch address points. Long lists are shortened
 * to the first two points, an ellipsis item and the last point.
 *
 * @property hasHistory Whether the order batch has history.
 */
data class OrderBatchViewItem(
    val orderBatchId: Long,
    val payment: CharSequence,
    val timeInterval: CharSequence,
    val summary: CharSequence,
    val vehicleTag: VehicleTag,
    val details: List<DetailsItemViewItem>,
    val addresses: List<AddressViewItem>,
    val hasHistory: Boolean
) : BaseListAdapter() {

    data class DetailsItemViewItem(
        val icon: DetailIcon?,
        val primaryText: CharSequence,
        val secondaryText: CharSequence?,
        val mutedText: CharSequence?
    ) {
        /**
         * Every present text goes through the template formatter. Absent secondary or muted text
         * stays null.
         */
        constructor(
            item: DetailItem,
            formatter: TemplateFormatContract
        ) : this(
            icon = item.icon,
            primaryText = formatter.format(item.primaryText),
            secondaryText = item.secondaryText?.let { formatter.format(it) },
            mutedText = item.mutedText?.let { formatter.format(it) }
        )
    }

    sealed class AddressViewItem {

        data class Regular(val index: String, val name: String) : AddressViewItem()

        data class Subway(val index: String, val name: String, val color: Int) : AddressViewItem()

        /**
         * This is a single shared instance, so every ellipsis item equals every other.
         */
        object EllipsisAddressViewItem : AddressViewItem()

    }

    companion object Factory {

        /**
         * hasHistory is false unless the caller passes it.
         */
        fun createViewItem(
            batch: OrderBatch,
            vehicleProvider: VehicleProviderContract,
            currencyFormatUtils: CurrencyFormatUtils,
            dateFormatter: DateFormatter,
            apiTemplateFormatter: TemplateFormatContract,
            hasHistory: Boolean = false
        ): OrderBatchViewItem {
            val payment = currencyFormatUtils.format(batch.paymentAmount)
            val timeInterval = dateFormatter.format(DateFormatter.IntervalFormat.FULL, batch.startDate, batch.endDate)

            val summary = buildString {
                append(
                    PluralUtils.formatCountWithPlural(
                        batch.orders.size,
                        R.string.orders_1,
                        R.string.orders_2_4,
                        R.string.orders_5_0
                    )
                )
                append(", ")
                append(
                    PluralUtils.formatCountWithPlural(
                        batch.addressPoints.size,
                        R.string.address_1,
                        R.string.address_2_4,
                        R.string.address_5_0
                    )
                )
            }

            val vehicleType = vehicleProvider.getVehicleTypes().find { it.id == batch.vehicleTypeId }
            // The tag is UNKNOWN when no vehicle type matches the batch's id or the matched type
            // has no tags. Only the first tag is used.
            val vehicleTag = vehicleType?.tags?.firstOrNull() ?: VehicleTag.UNKNOWN

            val details = batch.shortDetails.map { DetailsItemViewItem(it, apiTemplateFormatter) }

            // Only the first two points, an ellipsis and the last point are shown
            val addresses = batch.addressPoints
                .mapIndexedNotNull { i, addressPoint ->
                    if (i < 2 || i >= batch.addressPoints.size - 1) {
                        // Indices 0 and 1 and the last index keep their points. With 5 points,
                        // index 2 becomes the ellipsis, index 3 is dropped and index 4 is kept.
                        // With 3 or fewer points nothing is dropped and no ellipsis appears,
                        // because index 2 is already the last.
                        createAddressItem(i, addressPoint)
                    } else if (i == 2) {
                        // The ellipsis is emitted once, at index 2, and stands for every dropped
                        // point. With exactly 4 points it replaces a single point.
                        AddressViewItem.EllipsisAddressViewItem
                    } else {
                        // Points after index 2 and before the last are dropped.
                        null
                    }
                }

            return OrderBatchViewItem(
                orderBatchId = batch.id,
                payment = payment,
                timeInterval = timeInterval,
                summary = summary,
                vehicleTag = vehicleTag,
                details = details,
                addresses = addresses,
                hasHistory = hasHistory
            )
        }

        /**
         * Labels are 1-based and keep the original position, so the last of 5 points reads "5"
         * even when the middle is shortened.
         */
        private fun createAddressItem(index: Int, point: AddressPoint): AddressViewItem {
            // A subway item needs both the SUBWAY type and a non-blank station name. Otherwise the
            // plain address is shown.
            if (point.trainStationType == Address.TrainStationType.SUBWAY && !point.subwayStationName.isNullOrBlank()) {
                // The blank check above makes the station name non-null. A missing color becomes
                // 0.
                return AddressViewItem.Subway(
                    (index + 1).toString(),
                    point.subwayStationName!!,
                    point.subwayStationColor ?: 0
                )
            }
            return AddressViewItem.Regular((index + 1).toString(), point.address)
        }

    }

}
