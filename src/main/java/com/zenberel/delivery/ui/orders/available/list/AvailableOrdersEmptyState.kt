/*
 * Bundles what the available-orders list shows when it has no items: a required message, an
 * optional title, flags for icon, loading and pull-to-refresh, and an optional action button.
 */
package com.zenberel.delivery.ui.orders.available.list

/**
 * Empty state of orders list which can be rendered in UI
 */
data class AvailableOrdersEmptyState(
    val title: CharSequence? = null,
    val message: CharSequence,
    val isNotWorkingIconVisible: Boolean = false,
    val isLoadingIndicatorVisible: Boolean = false,
    val isPullToRefreshEnabled: Boolean = false,
    val button: Button? = null
) {

    data class Button(
        val title: CharSequence,
        val type: ButtonType
    )

    /**
     * Selects which action the empty-state button triggers when tapped.
     */
    enum class ButtonType {
        NOTIFICATION_SETTINGS,
        LOCATION_PERMISSION,
        ENABLE_LOCATION_TRACKING,
        UPDATE_LOCATION,
        RESUME_WORK,
        PAY_OFF_DEBT
    }

}
