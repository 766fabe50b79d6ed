/*
 * Lists the self-employment states a courier can be in. An unrecognised or null name is logged and
 * becomes UNAVAILABLE.
 */
package ru.mibetec.model.courier.local.models

import app.core.base.logging.Logger

enum class SelfEmployedStatus {

    UNAVAILABLE,
    ACTIVE,
    COMPLETED,
    CANCELED,
    PENDING,
    PENDING_SEARCH_BY_PASSPORT,
    PENDING_MULTIPLE_INN_FOUND,
    PENDING_SEARCH_BY_INN,
    PENDING_NOT_REGISTERED,
    PENDING_PERMISSIONS_APPROVEMENT;

    /**
     * Only COMPLETED counts as self-employed; every PENDING variant and ACTIVE return false.
     */
    fun isSelfEmployed() = this == COMPLETED

    /**
     * Is true for every state except UNAVAILABLE, including the unknown-name fallback case.
     */
    fun isSelfEmployedStatusAvailable() = this != UNAVAILABLE

    companion object {
        fun fromName(value: String?): SelfEmployedStatus {
            val status = values().firstOrNull { it.name.equals(value, ignoreCase = true) }
            if (status == null) Logger.d("Unknown self employed status: $value")
            return status ?: UNAVAILABLE
        }
    }
}
