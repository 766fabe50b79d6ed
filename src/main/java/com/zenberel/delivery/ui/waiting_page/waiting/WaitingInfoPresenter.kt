/*
 * Decides from one translated link whether the waiting page shows its info button and what a click
 * on it opens.
 */
package com.zenberel.delivery.ui.waiting_page.waiting

import android.net.Uri
import app.di.locale.TranslationResolver
import br.delivery.R
import ru.mibetec.base.ui.base.AttachablePresenter

class WaitingInfoPresenter(resources: TranslationResolver) : AttachablePresenter<WaitingInfoView>() {

    /**
     * Read once at construction, so a changed translation only takes effect in a newly built
     * presenter.
     */
    private val informationLink =
            resources.getString(R.string.waiting_page_waiting_information_url)

    override fun onViewAttached(view: WaitingInfoView) {
        updateInfoButton()
    }

    fun onInfoClicked() {
        // Links containing the help path open the in-app help screen instead of an external app.
        // Because of view!!, this must only run while a view is attached.
        if (informationLink.contains("/courier-app-links/help")) {
            view!!.openHelp()
        } else {
            view!!.openLink(Uri.parse(informationLink))
        }
    }

    private fun updateInfoButton() {
        // Empty or whitespace-only text counts as no link.
        if (informationLink.isBlank()) {
            view!!.hideInfoButton()
        } else {
            view!!.showInfoButton()
        }
    }
}
