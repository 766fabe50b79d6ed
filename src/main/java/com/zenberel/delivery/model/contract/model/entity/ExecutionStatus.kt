package com.zenberel.delivery.model.contract.model.entity

/**
 * Статус смены со стороны исполнения
 */
enum class ExecutionStatus {

    COMPLETED,  // Смена завершена
    ACTIVE,     // Смена начата
    PLANNED;    // Смена запланирована

    companion object {
        // Case-insensitive lookup by name; null when nothing matches
        fun fromString(str: String?): ExecutionStatus? {
            // A null str never equals a name, so the result is null. For example, "active" maps to
            // ACTIVE.
            return ExecutionStatus.values().find { it.name.equals(str, ignoreCase = true) }
        }
    }
}
