/*
 * Hosts the authorization flow screen: it inflates a layout whose root view is handed to the base
 * flow fragment as its container, gets its presenter through a Moxy delegate, and shows or removes
 * a progress bar when the presenter asks.
 */
package com.zenberel.delivery.ui.authorization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import kotlinx.android.synthetic.main.authorization_flow_fragment.progressBar
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.model.analytics.screens.AuthorizationScreen
import ru.mibetec.model.analytics.screens.Screen

class AuthorizationFlowFragment :
    BaseMoxyFlowFragment<AuthorizationFlowPresenter>(),
    AuthorizationFlowView {

    companion object {

        fun newInstance(): AuthorizationFlowFragment = AuthorizationFlowFragment()
    }

    override val screen: Screen
        get() = AuthorizationScreen

    /**
     * Moxy keeps presenters by this tag, so the provider lambda runs only when no presenter is
     * stored under the class name plus ".presenter".
     */
    private val presenterDelegate = MoxyKtxDelegate(
        mvpDelegate,
        AuthorizationFlowPresenter::class.java.name + ".presenter"
    ) { presenterProvider.get() }

    override val presenter: AuthorizationFlowPresenter by presenterDelegate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.authorization_flow_fragment, container, false)
    }

    /**
     * Id of the root view in the inflated layout, given to the base flow fragment as the container
     * for child screens.
     */
    override val containerId: Int = R.id.rootView

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        // GONE also removes the bar from layout, not only from sight.
        progressBar.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
