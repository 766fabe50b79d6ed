/*
 * Stores order records and deletes them by date, by order id, or all at once.
 */
package app.order.records

import org.joda.time.DateTime

/**
 * Order record DAO.
 */
interface OrderRecordDao {

    fun getAll(): List<OrderRecord>

    fun deleteBefore(date: DateTime)

    fun deleteByOrderId(orderId: String)

    fun clear()

    fun insert(record: OrderRecord)
}
