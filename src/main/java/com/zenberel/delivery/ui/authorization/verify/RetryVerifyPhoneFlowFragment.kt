/*
 * Hosts a nested flow of screens inside R.id.rootView of the authorization layout and reports
 * RegistrationScreen as its screen. newInstance puts the phone number in the arguments Bundle and
 * keeps the verification callback as the retained value.
 */
package com.zenberel.delivery.ui.authorization.verify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import moxy.MvpView
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.ui.base.RetainableScreen
import ru.mibetec.model.analytics.screens.RegistrationScreen
import ru.mibetec.model.analytics.screens.Screen

class RetryVerifyPhoneFlowFragment : BaseMoxyFlowFragment<RetryVerifyPhoneFlowPresenter>(), MvpView, RetainableScreen<() -> Unit> {
    override val presenter: RetryVerifyPhoneFlowPresenter by moxyPresenter { presenterProvider.get() }

    /**
     * The !! throws on first read if the fragment was built without a "phoneNumber" argument, so
     * instances should come from newInstance.
     */
    val phoneNumber: String by lazy {
        requireArguments().getString("phoneNumber")!!
    }

    override val containerId: Int = R.id.rootView

    override val screen: Screen get() {
        return RegistrationScreen
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.authorization_flow_fragment, container, false)

    companion object {
        // The callback is stored as retainedValue rather than in the arguments.
        fun newInstance(phoneNumber: String, onPhoneNumberVerified: () -> Unit): RetryVerifyPhoneFlowFragment {
            val fragment = RetryVerifyPhoneFlowFragment()
            fragment.arguments = Bundle().apply {
                putString("phoneNumber", phoneNumber)
            }
            fragment.retainedValue = onPhoneNumberVerified
            return fragment
        }
    }
}
