package com.zenberel.delivery.ui.waiting_page

import com.zenberel.delivery.model.waiting_page.local.WaitingPageState

/**
 * Defines the view of the [WaitingPagePresenter]
 */
interface WaitingPageView {

    /**
     * Finishes the waiting page loading by pull-to-refresh
     */
    fun stopRefreshing()

    /**
     * Leaves the waiting page for the orders screen.
     */
    fun openOrders()

    fun showState(state: WaitingPageState)
}
