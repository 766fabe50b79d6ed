/*
 * Declares the commands a presenter sends to the available-orders screen: setting the items mode,
 * showing or hiding loading, and setting the title, pull-to-refresh, the not-working icon and the
 * single-tap booking dialog.
 */
package com.zenberel.delivery.ui.orders.available

import com.zenberel.delivery.model.order_list.OrderListItemsMode

/**
 * View
 */
interface AvailableOrdersView {
    // region Items
    fun setItemsMode(mode: OrderListItemsMode)
    // endregion


    // region Loading
    fun showLoading()

    fun hideLoading()

    fun setLoadingIndicatorVisible(visible: Boolean)
    // endregion


    // region State
    fun setTitle(title: CharSequence)

    fun setPullToRefreshEnabled(enabled: Boolean)

    fun showNotWorkingIcon()

    fun setNotWorkingIconVisible(visible: Boolean)

    fun showSingleTapBookingDialog()
    // endregion
}
