/*
 * Flow fragment that hosts the add-contract-point screens in its own rootView container, with a
 * presenter that Moxy gets from presenterProvider. Its one view command, showMessage, hides the
 * soft keyboard whenever a view exists.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import br.delivery.R

import moxy.ktx.moxyPresenter

import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.utils.hideKeyboard

class AddZensaRoFlowFragment :
    BaseMoxyFlowFragment<AddZensaRoFlowPresenter>(),
    AddZensaRoMessageView {

    companion object {
        fun create() = AddZensaRoFlowFragment()
    }

    override val presenter: AddZensaRoFlowPresenter by moxyPresenter {
        presenterProvider.get()
    }

    override fun showMessage() {
        // view is null before onCreateView and after the view is destroyed, so the call is skipped
        // then.
        view?.let { it.hideKeyboard() }
    }

    override fun createPresenter() = presenter

    override val containerId = R.id.rootView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.trivial_flow_fragment, container, false)
    }
}
