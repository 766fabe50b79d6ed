/*
 * Display modes for order batch lists, chosen by server code. "together" maps to
 * TWO_SEPARATE_LISTS. Matching ignores case, and null or unknown codes give null.
 */
package ru.mibetec.model.appconfig.server.local

enum class OrderBatchesListVisibilityMode(val code: String) {
    TWO_SEPARATE_LISTS("together"),
    ONE_ALTERNATING_LIST("instead");

    companion object {
        fun fromCode(code: String?): OrderBatchesListVisibilityMode? {
            for (item in values()) {
                if (item.code.equals(code, ignoreCase = true)) {
                    return item
                }
            }
            return null
        }
    }
}
