package com.zenberel.delivery.ui.profile.courier_info.items.statistics

/**
 * The rows of the courier info statistics list; a tap on a row opens the screen for its type.
 */
enum class StatisticsType {
    COMPLETED_CONTRACTS,
    COMPLETED_ORDERS,
    COURIER_RATING
}
