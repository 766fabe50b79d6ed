/*
 * Storage for pending card payments, looked up by order and address together and removed by
 * payment id.
 */
package com.zenberel.delivery.model.cod

interface PendingCodPaymentDao {
    fun all(): List<PendingCodPayment>

    fun save(codPayment: PendingCodPayment)

    fun findByAddressId(orderId: String, addressId: String): PendingCodPayment?

    fun remove(id: Int)
}
