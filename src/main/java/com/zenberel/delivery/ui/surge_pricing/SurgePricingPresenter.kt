/*
 * Decides whether the surge pricing indicator is visible by reading the current courier's earnings
 * increase percent. Attaching a view subscribes to courier updates, may start a refresh, and
 * renders at once. Each completed update renders again, and detaching unsubscribes. The presenter
 * keeps the courier wrapper it subscribed to, so it can remove the same listener later.
 */
package com.zenberel.delivery.ui.surge_pricing

import app.di.locale.TranslationResolver
import br.delivery.R
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.AttachablePresenter

class SurgePricingPresenter(private val resources: TranslationResolver) : AttachablePresenter<SurgePricingView>() {

    private var courierWrapper: CourierWrapper? = null

    override fun onViewDetached() {
        courierWrapper?.removeOnUpdateListener(updateListener)
    }

    override fun onViewAttached(view: SurgePricingView) {
        // When AuthorizationManager has no courier, the field becomes null and nothing is
        // subscribed, so updateView hides the indicator.
        courierWrapper = AuthorizationManager.getInstance().courier?.apply {
            addStrongOnUpdateListener(updateListener)

            if (needsUpdate()) {
                update()
            }
        }

        updateView()
    }

    private fun updateView() {
        val currentView = view ?: return

        // The earnings increase percent is the surcharge shown. Zero, negative or null hides the indicator.
        courierWrapper?.model?.earningsIncreasedPercent?.let { surcharge ->
            if (surcharge > 0) {
                // For example, a percent of 15 is passed as the string "15" into the
                // surge_pricing_title template.
                currentView.showText(resources.getStringFormatted(R.string.surge_pricing_title, surcharge.toString()))
            } else {
                currentView.hide()
            }
        } ?: currentView.hide()
    }

    private val updateListener: Updatable.UpdateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {}

        // Only completion re-renders; a started or failed update leaves the indicator as it was.
        override fun onUpdateCompleted(updatable: Updatable) {
            updateView()
        }

        override fun onUpdateFailed(updatable: Updatable, errorType: Consts.Errors) {}
    }
}
