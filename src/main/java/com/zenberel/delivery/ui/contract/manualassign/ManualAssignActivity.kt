/*
 * Launches the manual assignment screen. onCreate inflates the routing layout and puts a
 * ManualAssignFragment into it.
 */
package com.zenberel.delivery.ui.contract.manualassign

import android.content.Context
import android.content.Intent
import android.os.Bundle
import br.delivery.R
import com.zenberel.delivery.ui.BaseActivity

class ManualAssignActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ManualAssignActivity::class.java))
        }
    }

    override val containerId: Int = R.id.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.routing_activity)

        // Runs only on first creation; after a recreation the fragment manager restores the
        // existing fragment, so adding one again would stack a duplicate.
        if (savedInstanceState == null) {
            replaceFragmentStack(ManualAssignFragment())
        }
    }
}
