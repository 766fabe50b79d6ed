/*
 * Fills the required-update view with translated texts when it attaches, and routes the button
 * press to the store.
 */
package com.zenberel.delivery.ui.autoupdate.required

import app.di.locale.TranslationResolver
import br.delivery.R
import com.zenberel.delivery.model.autoupdate.AutoupdateService
import ru.mibetec.base.ui.base.AttachablePresenter

class RequiredUpdatePresenter(
    private val autoupdateProvider: AutoupdateService,
    private val resources: TranslationResolver
) : AttachablePresenter<RequiredUpdateView>() {

    override fun onViewAttached(view: RequiredUpdateView) {
        view.setTitleAndMessage(
            title = resources.getString(R.string.update_required_title),
            message = resources.getString(R.string.update_required_message)
        )
        view.setButtonTitle(resources.getString(R.string.update_required_google_play_button))
    }

    fun openStore() {
        // The view must be attached when the button is pressed; !! throws otherwise.
        view!!.openGooglePlay()
    }
}
