/*
 * Opens the balance screen for a given list of balances. start packs the list into the launch
 * Intent as an ArrayList, and onCreate casts it back and shows a BalanceFragment built from it.
 */
package com.zenberel.delivery.ui.balance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import br.delivery.R
import com.zenberel.delivery.model.balance.local.Balance
import com.zenberel.delivery.ui.BaseActivity
import ru.mibetec.base.ui.base.ScreenAnimation

class BalanceActivity : BaseActivity() {

    override val containerId = R.id.rootView

    companion object Launcher {
        private val balancesExtraKey = "balances"

        @JvmStatic
        fun start(context: Context, balances: List<Balance>) {
            context.startActivity(Intent(context, BalanceActivity::class.java).apply {
                putExtra(balancesExtraKey, ArrayList(balances))
            })
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.balance_activity)

        val balances = intent.getSerializableExtra(balancesExtraKey) as ArrayList<Balance>

        // This runs only on first creation, because on recreation from saved state the fragment
        // manager brings back the fragment it already holds.
        if (savedInstanceState == null) {
            replaceFragmentStack(BalanceFragment.create(balances), ScreenAnimation.NONE)
        }
    }
}
