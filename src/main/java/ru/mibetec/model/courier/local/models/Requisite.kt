/*
 * Holds one requisite as a key with an optional value, a check status and an integer cid. Null or
 * unrecognised status names become UNKNOWN.
 */
package ru.mibetec.model.courier.local.models

data class Requisite(
    val key: String,
    val value: String?,
    val status: Status,
    val cid: Int
) {

    enum class Status {
        NEED_CHECK, SUCCESS, FAIL, UNKNOWN;

        companion object {
            fun fromName(direction: String?) =
                values().firstOrNull { it.name.equals(direction, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
