package app.order.records

import ru.mibetec.model.order.local.Order

/**
 * History of records for particular orders.
 */
class OrderRecordHistory(private val records: List<OrderRecord>) {

    /**
     * Gets the latest recorded state of the order with a version lower than the given one.
     */
    fun findLatestOrder(order: Order): Order? {
        // Keeps this order's records older than the given version, sorted ascending by version,
        // and takes the last one. Versions 1, 3, 5 with current 4 give 3; no match gives null.
        return records.filter { it.orderId == order.id }.filter { it.orderVersion < order.version }
            .sortedWith(RecordVersionComparator())
            .map { it.order }
            .lastOrNull()
    }

    private class RecordVersionComparator : Comparator<OrderRecord> {
        override fun compare(
            o1: OrderRecord,
            o2: OrderRecord
        ): Int {
            return compareValues(o1.orderVersion, o2.orderVersion)
        }

    }
}
