package app.order.records

import org.joda.time.DateTime
import ru.mibetec.model.order.local.Order

/**
 * Order record.
 *
 * Stores a past state of an order together with its version and record date.
 */
class OrderRecord(
    val orderId: String,
    val orderVersion: Int,
    val recordDate: DateTime,
    val order: Order,
)
