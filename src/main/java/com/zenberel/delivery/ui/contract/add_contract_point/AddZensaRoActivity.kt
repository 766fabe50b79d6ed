/*
 * Hosts the add-contract-point flow, putting an AddZensaRoFlowFragment into the root view on first
 * creation only, so a recreated activity keeps its restored fragment.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import android.os.Bundle

import br.delivery.R

import com.zenberel.delivery.ui.BaseActivity

import ru.mibetec.base.ui.base.ScreenAnimation

class AddZensaRoActivity : BaseActivity() {

    override val containerId: Int
        get() = R.id.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_contract_point_activity)

        if (savedInstanceState == null) {
            replaceFragmentStack(
                AddZensaRoFlowFragment.create(),
                ScreenAnimation.NONE
            )
        }
    }
}
