/*
 * Hosts the simple address-selection flow, whose child screens are placed in its container. create
 * puts the screen parameters into the arguments Bundle under "parameters" and stores the result
 * callback as the retained value rather than in the Bundle. The fragment reads the parameters back
 * lazily, so an instance not built through create fails when parameters is first read.
 */
package ru.mibetec.ui.address_selection

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.ui.design.R
import moxy.MvpView
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.ui.base.RetainableScreen
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract.AddressSelectionMode
import ru.mibetec.base.utils.GeoLocation

class SimpleSelectAddressFlowFragment :
    BaseMoxyFlowFragment<SimpleSelectAddressFlowPresenter>(), MvpView,
    RetainableScreen<(String, GeoLocation?) -> Unit> {

    companion object {
        fun create(
            title: String,
            emptyQueryHint: String,
            initialSelectionMode: AddressSelectionMode,
            initialAddress: String,
            onAddressSelected: (String, GeoLocation?) -> Unit
        ): SimpleSelectAddressFlowFragment {
            return SimpleSelectAddressFlowFragment().also {
                // The key "parameters" must match the one read in the lazy parameters property.
                it.arguments = Bundle().apply {
                    putParcelable(
                        "parameters",
                        SelectAddressFragment.Parameters(
                            title,
                            emptyQueryHint,
                            initialSelectionMode,
                            initialAddress
                        )
                    )
                }
                // The callback goes into retainedValue and not into the arguments Bundle.
                it.retainedValue = onAddressSelected
            }
        }
    }

    val parameters: SelectAddressFragment.Parameters by lazy {
        // The non-null assertion throws if the argument is missing, and the cast throws if another
        // Parcelable type was stored.
        requireArguments().getParcelable<Parcelable>("parameters")!! as SelectAddressFragment.Parameters
    }

    override val presenter: SimpleSelectAddressFlowPresenter by moxyPresenter { presenterProvider.get() }

    /**
     * Child screens of the flow are added to this container.
     */
    override val containerId: Int = R.id.select_address_flow_container

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.simple_select_address_flow_fragment, container, false)
}
