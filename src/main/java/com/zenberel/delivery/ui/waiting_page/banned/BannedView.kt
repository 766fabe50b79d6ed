/*
 * These are the calls BannedPresenter makes on the banned screen.
 */
package com.zenberel.delivery.ui.waiting_page.banned

interface BannedView {

    fun showMessage(title: String, message: String)

    fun showMessageWithButton(title: String, message: String)

    fun openOrders()

}
