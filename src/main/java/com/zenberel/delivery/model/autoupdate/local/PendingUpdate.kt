/*
 * Describes an update to offer: what caused it, whether it is optional or required, and its
 * version details if known.
 */
package com.zenberel.delivery.model.autoupdate.local

data class PendingUpdate(
        private val cause: Cause,
        val necessity: Necessity,
        val updateInfo: UpdateInfo?
) {
    enum class Cause {
        INVALID_API_VERSION_ERROR,
        LOWER_THAN_CRITICAL_MIN_VERSION,
        NEWER_APP_VERSION_AVAILABLE
    }

    enum class Necessity {
        OPTIONAL,
        REQUIRED
    }
}
