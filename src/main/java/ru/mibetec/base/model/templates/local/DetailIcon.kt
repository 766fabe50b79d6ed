package ru.mibetec.base.model.templates.local

/**
 * Icons a detail line from the server may carry, named by the server's icon_name.
 */
enum class DetailIcon {
    DATE_TIME,
    BUYOUT,
    TAKING,
    MONEY,
    CLOCK,
    MAP;

    companion object {
        /**
         * Case-insensitive; an unknown or missing name gives no icon.
         */
        @JvmStatic
        fun fromIconName(iconName: String?): DetailIcon? =
            values().firstOrNull { it.name.equals(iconName, ignoreCase = true) }
    }
}
