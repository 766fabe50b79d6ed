package ru.mibetec.model.vehicle.local

enum class VehicleTag {
    WALK, BICYCLE, CAR, MOTORBIKE, TRUCK, PICKUP,
    /**
     * UNKNOWN is the fromString fallback; renaming constants changes which labels match.
     */
    MINIVAN, PORTER, VAN, UNKNOWN;

    companion object {
        /**
         * Пытаемся найти соответствующий VehicleTag в поле @name enum-кейсов
         * Если почему-то не нашли - возвращаем UNKNOWN
         */
        @JvmStatic
        fun fromString(label: String) = VehicleTag.values()
                .firstOrNull { it.name.equals(label, ignoreCase = true) }
                ?: UNKNOWN
    }
}
