/*
 * Lists the error codes an ApiError can carry; fromName turns a server string into one of them.
 */
package ru.mibetec.base.model.network.error

enum class ApiErrorCode {
    NETWORK_ERROR,
    UNKNOWN_ERROR,
    UNEXPECTED_ERROR,
    UNABLE_TO_PERFORM,
    INVALID_API_VERSION,
    INVALID_API_METHOD,
    REQUIRED_API_UPGRADE,
    REQUIRED_AUTH_TOKEN,
    INVALID_AUTH_TOKEN,
    REQUIRED_CAPTCHA,
    REQUIRED_METHOD_GET,
    REQUIRED_METHOD_POST,
    INVALID_POST_JSON,
    INVALID_PARAMETERS,
    INVALID_PAYMENT_STATUS,
    TOO_OFTEN_SMS_PAYMENT_LINK,
    NO_ADDRESS_MATCHES_LOCATION,
    NO_LOCATION_MATCHES_ADDRESS,
    MANUAL_ASSIGN_MODE_DISABLED,
    MANUAL_ORDER_ASSIGN_FAILED,
    COURIER_HAS_NO_ACTIVE_CONTRACT,
    API_METHOD_NOT_ALLOWED,
    COURIER_ORDER_FILTERS_OUTDATED,
    USER_BANNED,
    FAR_AWAY_FROM_POINT,
    DEVICE_IS_DISABLED;

    companion object {
        /**
         * Matches names ignoring case, so "user_banned" gives USER_BANNED; null or unmatched names
         * give UNKNOWN_ERROR.
         */
        fun fromName(name: String?) =
            values().firstOrNull {
                it.name.equals(name, ignoreCase = true)
            } ?: UNKNOWN_ERROR
    }
}
