/*
 * Builds the local model of an order batch from its transfer object and gives it value equality.
 * fromDto reads the working time interval for the start and end dates. It maps the address points
 * first, so that the time of the first active point becomes nextDate. It then converts details,
 * orders and abandon data, and a missing required field ends in an exception. The class serves
 * OrderScheduleDates through startDate and nextDate.
 */
package ru.mibetec.model.order_batch.local

import com.google.gson.JsonArray

import java.math.BigDecimal

import org.joda.time.DateTime
import org.json.JSONObject

import ru.mibetec.base.model.templates.local.DetailItem
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrderScheduleDates
import ru.mibetec.model.order_batch.dto.OrderBatchDto

class OrderBatch(
    val id: Long,
    val status: Status,
    val vehicleTypeId: Int,
    val paymentAmount: BigDecimal,
    override val startDate: DateTime,
    val endDate: DateTime,
    override val nextDate: DateTime?,
    val shortDetails: List<DetailItem>,
    val fullDetails: List<DetailItem>,
    val addressPoints: List<AddressPoint>,
    val orders: List<Order>,
    val abandonFee: BigDecimal?,
    val isAbandonAvailable: Boolean,
    val sortOrder: Int?
) : OrderScheduleDates {
    /**
     * Статусы заказной перевозки.
     */
    enum class Status {
        /**
         * fromDto matches dto.status against these names ignoring case, so a status name the
         * server sends that has no constant here cannot be converted.
         */
        AVAILABLE,
        ACTIVE,
        COMPLETED,
        CANCELED
    }

    companion object {
        /**
         * sortOrder comes from the caller and is not read from the dto.
         */
        fun fromDto(dto: OrderBatchDto, sortOrder: Int?): OrderBatch {
            // Takes the first entry keyed time_interval, and the !! throws NullPointerException if
            // any step of the chain is null.
            val workingDatetimeInterval = dto.uiComponents
                ?.workingDatetimeInterval
                ?.values
                ?.firstOrNull { it.key == "time_interval" }
                ?.value!!
            // The value must be a JSON object with string fields from and to, each parsed by Joda
            // DateTime, otherwise the call throws.
            val startDate = DateTime(workingDatetimeInterval.getAsJsonObject().get("from").getAsString())
            val endDate = DateTime(workingDatetimeInterval.getAsJsonObject().get("to").getAsString())
            val addressPoints = dto.addressPoints!!.map { AddressPoint(it) }
            // The address points are built before the constructor call because nextDate depends on
            // them, and with no ACTIVE point nextDate is null.
            val activePointTime = addressPoints.firstOrNull { it.status == AddressPoint.Status.ACTIVE }?.time

            // Below, the status lookup with first throws NoSuchElementException when no constant
            // matches. dto.orders is cast to a Gson JsonArray, and each element is written back to
            // text for org.json parsing.
            return OrderBatch(
                id = dto.orderBatchId!!,
                status = Status.values().first { it.name.equals(dto.status, ignoreCase = true) },
                vehicleTypeId = dto.vehicleTypeId!!,
                paymentAmount = BigDecimal(dto.courierPaymentAmount!!),
                startDate = startDate,
                endDate = endDate,
                nextDate = activePointTime,
                shortDetails = dto.uiComponents!!.shortBatchDetails!!.map { DetailItem(it) },
                fullDetails = dto.uiComponents!!.fullBatchDetails!!.map { DetailItem(it) },
                addressPoints = addressPoints,
                orders = (dto.orders as JsonArray).map { Order.getOrder(JSONObject(it.toString())) },
                abandonFee = dto.orderBatchAbandonFee?.let { BigDecimal(it) },
                isAbandonAvailable = dto.orderBatchAbandonMethods?.let {
                    // Abandoning is allowed when the methods contain auto or auto_fee_free, and a
                    // null methods value gives false.
                    it.contains("auto") || it.contains("auto_fee_free")
                } ?: false,
                sortOrder = sortOrder
            )
        }
    }

    override fun toString(): String {
        return "OrderBatch(id=$id, status=$status, vehicleTypeId=$vehicleTypeId, " +
            "paymentAmount=$paymentAmount, startDate=$startDate, endDate=$endDate, " +
            "nextDate=$nextDate, shortDetails=$shortDetails, fullDetails=$fullDetails, " +
            "addressPoints=$addressPoints, orders=$orders, abandonFee=$abandonFee, " +
            "isAbandonAvailable=$isAbandonAvailable, sortOrder=$sortOrder)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderBatch) return false

        if (id != other.id) return false
        if (status != other.status) return false
        if (vehicleTypeId != other.vehicleTypeId) return false
        // paymentAmount and abandonFee use BigDecimal equality, so 100 and 100.0 make two batches
        // unequal.
        if (paymentAmount != other.paymentAmount) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (nextDate != other.nextDate) return false
        // The list fields compare element by element, so batch equality also rests on the equals
        // of DetailItem, AddressPoint and Order.
        if (shortDetails != other.shortDetails) return false
        if (fullDetails != other.fullDetails) return false
        if (addressPoints != other.addressPoints) return false
        if (orders != other.orders) return false
        if (abandonFee != other.abandonFee) return false
        if (isAbandonAvailable != other.isAbandonAvailable) return false
        if (sortOrder != other.sortOrder) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Each field folds in as 31 * result plus its hash, in the same order that equals checks
        // them.
        result = 31 * result + status.hashCode()
        result = 31 * result + vehicleTypeId
        result = 31 * result + paymentAmount.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + (nextDate?.hashCode() ?: 0)
        result = 31 * result + shortDetails.hashCode()
        result = 31 * result + fullDetails.hashCode()
        result = 31 * result + addressPoints.hashCode()
        result = 31 * result + orders.hashCode()
        result = 31 * result + (abandonFee?.hashCode() ?: 0)
        result = 31 * result + (if (isAbandonAvailable) 1 else 0)
        result = 31 * result + (sortOrder?.hashCode() ?: 0)
        return result
    }
}
