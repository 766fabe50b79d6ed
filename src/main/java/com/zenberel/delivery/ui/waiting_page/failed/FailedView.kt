/*
 * These are the calls FailedPresenter makes: confirm logout, then move to orders.
 */
package com.zenberel.delivery.ui.waiting_page.failed

interface FailedView {

    fun showLogoutDialog()

    fun navigateToOrders()

}
