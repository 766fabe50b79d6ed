/*
 * Drives the public offer screen. On attach it shows loading and loads the offer URL, and
 * afterwards it relays WebView events as view states. On accept it saves the profile field
 * is_backpack_public_offer_accepted as "1" through CourierWrapper. The callback reports the result
 * to whichever view is attached when it arrives, and each of its calls uses view?, so it does
 * nothing if no view is attached.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance

import app.di.locale.TranslationResolver
import br.delivery.R
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.profile.task.ProfileUpdateTask
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.AttachablePresenter

class AcceptPublicOfferPresenter(
    private val publicOfferUrl: String,
    private val resources: TranslationResolver,
    private val wrapper: CourierWrapper
) : AttachablePresenter<AcceptPublicOfferView>() {

    override fun onViewAttached(view: AcceptPublicOfferView) {
        view.showLoading()
        view.loadUrl(publicOfferUrl)
    }

    fun acceptOffer() {
        // The view must be attached here, because this call uses !!.
        view!!.setProgressVisible(true)
        wrapper.changeProfile(
            listOf(
                ProfileUpdateTask.ProfileField(
                    "is_backpack_public_offer_accepted",
                    "1"
                )
            ),
            callback
        )
    }

    fun onLoadError() {
        view?.showLoadError()
    }

    fun onPageLoadStarted() {
        view?.showLoading()
    }

    fun onPageLoadFinished() {
        view?.showContent()
    }

    /**
     * Created once per presenter and shared by every accept request; any error list, whatever it
     * contains, maps to the same error_unknown message.
     */
    private val callback = object : CourierWrapper.ProfileChangeListener {
        override fun onSuccess() {
            view?.setProgressVisible(false)
            view?.onAccepted()
        }

        override fun onErrors(errors: List<Consts.Errors>) {
            view?.setProgressVisible(false)
            view?.showError(resources.getString(R.string.error_unknown))
        }
    }
}
