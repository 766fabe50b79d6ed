/*
 * Feeds ObtainBackpackView from the courier model. On attach it sends the public offer notice,
 * subscribes to courier updates and renders once, and each completed update renders again.
 * Rendering derives the title and the return button state from whether the received and returned
 * backpack photos exist.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining

import app.di.locale.TranslationResolver
import br.delivery.R
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.model.courier.local.models.Photo

class ObtainBackpackPresenter internal constructor(
    private val publicOfferUrl: String,
    private val resources: TranslationResolver,
    private val wrapper: CourierWrapper
) : AttachablePresenter<ObtainBackpackView>(), Updatable.UpdateListener {

    override fun onViewAttached(view: ObtainBackpackView) {
        view.showNotice(
            resources.getStringWithArgs(
                R.string.profile_settings_backpack_obtaining_public_offer_notice,
                "url" to publicOfferUrl
            )
        )
        // Subscribing before the first render means an update that completes afterwards still
        // redraws, and the listener is removed again on detach.
        wrapper.addOnUpdateListener(this)
        updateView()
    }

    override fun onViewDetached() {
        wrapper.removeOnUpdateListener(this)
        super.onViewDetached()
    }

    override fun onUpdateStarted(updatable: Updatable) {}

    override fun onUpdateCompleted(updatable: Updatable) {
        updateView()
    }

    override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
    }

    private fun render(view: ObtainBackpackView) {
        val courierModel = wrapper.model
        // Example: received photo set and returned unset gives a visible, enabled button with the
        // available text; both set gives a visible, disabled button with the finished text; no
        // received photo hides the button and keeps the settings title.
        val backpackReceived = courierModel.getPhotoUrl(Photo.Type.BACKPACK_RECEIVED_PHOTO) != null
        val backpackReturned = courierModel.getPhotoUrl(Photo.Type.BACKPACK_RETURNED_PHOTO) != null

        view.setReturnBackpackButton(
            resources.getString(
                if (backpackReceived && !backpackReturned) R.string.profile_settings_backpack_obtaining_return_backpack_btn_available
                else R.string.profile_settings_backpack_obtaining_return_backpack_btn_finished
            ),
            visible = backpackReceived,
            enabled = backpackReceived && !backpackReturned
        )
        view.setTitle(
            resources.getString(
                if (backpackReceived) R.string.profile_section_backpack
                else R.string.profile_settings_backpack_title
            )
        )
    }

    private fun updateView() {
        // When view is null, nothing is rendered.
        view?.let {
            render(it)
        }
    }
}
