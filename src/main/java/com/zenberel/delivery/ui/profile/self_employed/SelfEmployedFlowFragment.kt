/*
 * Hosts the self-employment flow. The fragment inflates a plain flow layout, reports itself to
 * analytics as ProfileSelfEmployedScreen and names rootView as the container for its inner
 * screens, while its presenter decides which screens go there.
 */
package com.zenberel.delivery.ui.profile.self_employed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import br.delivery.R
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.model.analytics.screens.ProfileSelfEmployedScreen
import ru.mibetec.model.analytics.screens.Screen

class SelfEmployedFlowFragment : BaseMoxyFlowFragment<SelfEmployedFlowPresenter>(), SelfEmployedFlowView {

    override val screen: Screen get() = ProfileSelfEmployedScreen
    override val containerId = R.id.rootView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.trivial_flow_fragment, container, false)

    companion object {
        fun newInstance() = SelfEmployedFlowFragment()
    }

    /**
     * Moxy stores the presenter under this fixed tag so it survives recreation, and the lambda
     * runs only when no presenter is stored under it yet.
     */
    override val presenter: SelfEmployedFlowPresenter by MoxyKtxDelegate(mvpDelegate, SelfEmployedFlowPresenter::class.java.name + ".presenter") {
        presenterProvider.get()
    }
}
