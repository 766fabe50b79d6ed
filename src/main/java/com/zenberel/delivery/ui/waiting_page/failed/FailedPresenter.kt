/*
 * Turns the failed-page button press into a logout confirmation. Once confirmed, it logs out with
 * reason USER and sends the view to orders. Both steps use view!!, so the presenter must be
 * attached.
 */
package com.zenberel.delivery.ui.waiting_page.failed

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.LogoutReason
import com.zenberel.delivery.model.waitingpage.WaitingPageManager

import ru.mibetec.base.ui.base.AttachablePresenter

class FailedPresenter constructor(private val waitingPageProvider: WaitingPageManager) : AttachablePresenter<FailedView>() {

    fun onRetryClicked() {
        view!!.showLogoutDialog()
    }

    fun onLogoutClicked() {
        AuthorizationManager.getInstance().logout(LogoutReason.USER)
        view!!.navigateToOrders()
    }
}
