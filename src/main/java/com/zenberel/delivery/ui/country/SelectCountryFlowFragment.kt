/*
 * Hosts the country selection flow: it inflates a plain layout whose rootView holds the inner
 * screens, and gets its presenter from presenterProvider through moxyPresenter so Moxy owns its
 * lifetime. Analytics record it as OtherScreen.
 */
package com.zenberel.delivery.ui.country

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import moxy.MvpView
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.model.analytics.screens.OtherScreen
import ru.mibetec.model.analytics.screens.Screen

class SelectCountryFlowFragment : BaseMoxyFlowFragment<SelectCountryFlowPresenter>(), MvpView {

    override val presenter: SelectCountryFlowPresenter by moxyPresenter { presenterProvider.get() }

    /**
     * Inner navigation places its screens into this view id, so trivial_flow_fragment must contain
     * it.
     */
    override val containerId: Int = R.id.rootView

    override val screen: Screen
        get() = OtherScreen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.trivial_flow_fragment, container, false)

    companion object {
        fun create(): SelectCountryFlowFragment = SelectCountryFlowFragment()
    }
}
