/*
 * findByKey matches a key to a constant name ignoring case: "sberbank" gives SBERBANK, unknown
 * keys give null.
 */
package ru.mibetec.model.order.local

enum class CodPaymentType {
    CASH,
    SBERBANK,
    RAZORPAY,
    IBOX;

    companion object {
        fun findByKey(key: String): CodPaymentType? {
            return values().find { it.name.equals(key, true) }
        }
    }
}
