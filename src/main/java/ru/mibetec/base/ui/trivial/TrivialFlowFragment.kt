/*
 * Hosts a nested flow whose starting ScreenState travels in the fragment arguments. The create
 * factory stores it under "screen_builder", and initialScreenBuilder reads it back lazily. The
 * presenter comes from presenterProvider through moxyPresenter, and containerId points at
 * flow_container inside the inflated trivial_flow_fragment layout.
 */
package ru.mibetec.base.ui.trivial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R.id as ViewIds
import br.delivery.R.layout as LayoutIds
import moxy.MvpView
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.ui.base.ScreenState

class TrivialFlowFragment: BaseMoxyFlowFragment<TrivialFlowPresenter>(), MvpView{

    override val presenter: TrivialFlowPresenter by moxyPresenter { presenterProvider.get() }

    val initialScreenBuilder: ScreenState by lazy {
        // Fails when the fragment was not built through create, since requireArguments throws
        // without arguments and the non-null assertion throws when the key is missing.
        requireArguments().getParcelable<ScreenState>("screen_builder")!!
    }

    override val containerId: Int = ViewIds.flow_container

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutIds.trivial_flow_fragment, container, false)

    companion object Factory {
        fun create(initialScreenBuilder: ScreenState): TrivialFlowFragment {
            val fragment = TrivialFlowFragment()
            val args = Bundle()
            args.putParcelable("screen_builder", initialScreenBuilder)
            fragment.arguments = args
            return fragment
        }
    }
}
