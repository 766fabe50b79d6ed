/*
 * Handles the continue tap on the approved screen: it starts the waiting page manager's polling,
 * then asks the view to open the profile.
 */
package com.zenberel.delivery.ui.waiting_page.approved

import com.zenberel.delivery.model.waitingpage.WaitingPageManager
import ru.mibetec.base.ui.base.AttachablePresenter

/**
 * Presenter for the [ApprovedFragment]
 */
class ApprovedPresenter(
        private val waitingPageProvider: WaitingPageManager,
) : AttachablePresenter<ApprovedView>() {

    fun onContinue() {
        waitingPageProvider.startPolling()
        view!!.openProfile()
    }
}
