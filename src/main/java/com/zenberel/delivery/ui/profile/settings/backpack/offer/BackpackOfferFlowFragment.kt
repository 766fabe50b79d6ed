/*
 * Runs the backpack public offer flow as a flow fragment, choosing its first screen from whether
 * the courier has already accepted the offer. If the offer is already accepted, the flow opens on
 * the obtaining screen, and otherwise on the acceptance screen. The acceptance screen is built in
 * instantiateFragment with offerListener, so accepting replaces it with the obtaining screen and
 * declining finishes the whole activity. Both lateinit dependencies must be assigned before
 * getInitialParams or the listener runs.
 */
package com.zenberel.delivery.ui.profile.settings.backpack.offer

import androidx.fragment.app.Fragment
import app.appconfig.AppConfigRepository
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.ui.FlowFragment
import com.zenberel.delivery.ui.FragmentParams
import com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance.AcceptPublicOfferFragment
import com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining.ObtainBackpackFragment
import kotlin.reflect.KClass

class BackpackOfferFlowFragment : FlowFragment() {
    lateinit var manager: AuthorizationManager

    lateinit var appConfigProvider: AppConfigRepository

    /**
     * The URL is read from the server config on every access, and requireNotNull throws
     * IllegalArgumentException when the config has none.
     */
    private val backpackPublicOfferUrl: String
        get() = requireNotNull(appConfigProvider.serverConfig.backpackPublicOfferUrl) {
            "value of 'backpackPublicOfferUrl' should not be null"
        }

    private val offerListener = object : AcceptPublicOfferFragment.Coordinator {
        override fun onDeclined() {
            requireActivity().finish()
        }

        override fun onAccepted() {
            replaceChildFragment(ObtainBackpackFragment.newInstance(backpackPublicOfferUrl))
        }
    }

    override fun getInitialParams(): FragmentParams {
        // A null courier throws here, so the flow must only start for a logged-in courier.
        val courier = manager.courier!!
        return if (courier.model.isBackpackPublicOfferAccepted) {
            ObtainBackpackFragment.newInstance(backpackPublicOfferUrl)
        } else {
            AcceptPublicOfferFragment.newInstance(backpackPublicOfferUrl)
        }
    }

    /**
     * Only the acceptance fragment gets a custom constructor carrying the listener, and null is
     * returned for every other class.
     */
    override fun instantiateFragment(cls: KClass<out Fragment>): AcceptPublicOfferFragment? = when (cls) {
        AcceptPublicOfferFragment::class -> AcceptPublicOfferFragment(offerListener)
        else -> null
    }

    companion object {
        fun newInstance(): BackpackOfferFlowFragment {
            return BackpackOfferFlowFragment()
        }
    }
}
