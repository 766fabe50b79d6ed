/*
 * Pairs a push token with the service that issued it. Equality and hashing use both token and
 * type, so the same string from two services gives two different tokens.
 */
package com.zenberel.delivery.notifications.token.local

data class PushToken(val token: String, val type: Type) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushToken) return false

        if (token != other.token) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    enum class Type(val label: String) {
        FIREBASE("mobile_firebase"), HUAWEI("mobile_huawei")
    }
}
