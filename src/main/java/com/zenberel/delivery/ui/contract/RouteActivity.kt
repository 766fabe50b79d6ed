/*
 * Hosts the active contract screen. It sets up the top bar with help, messages, profile and
 * timeslot buttons and the route title, and on first creation puts ActiveContractFragment at the
 * root of the fragment stack. Leaving takes two back presses within two seconds; the second one
 * opens OrdersActivity with a should_close extra and finishes this screen.
 */
package com.zenberel.delivery.ui.contract

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Toast

import br.delivery.R

import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.delivery.ui.BaseActivity
import com.zenberel.delivery.ui.contract.activecontract.ActiveContractFragment
import com.zenberel.delivery.ui.help.HelpActivity
import com.zenberel.delivery.ui.orders.OrdersActivity

import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.model.analytics.events.HelpEvents

class RouteActivity : BaseActivity() {
    // Set by the first back press; a second press within the delay closes the app via the orders screen
    private var exitPending = false

    /**
     * Fragments placed by replaceFragmentStack go into this container.
     */
    override val containerId = R.id.contentFrame

    override fun onBackPressed() {
        if (exitPending) {
            val intent = Intent(this, OrdersActivity::class.java)
            intent.putExtra("should_close", true)
            startActivity(intent)
            finish()
        } else {
            exitPending = true
            Toast.makeText(this, R.string.press_back_twice_to_exit, Toast.LENGTH_SHORT).show()
            // Clears the flag after 2000 ms, so a slower second press shows the hint again instead
            // of exiting.
            Handler().postDelayed({ exitPending = false }, 2000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.active_contract_activity)

        findViewById<ActivityBar>(ViewIds.activityBar)
            .addToolbarButton(R.drawable.ic_help, R.color.gray_primary) {
                HelpActivity.open(this, HelpEvents.Source.ROUTE)
            }
        findViewById<ActivityBar>(ViewIds.activityBar).setMessagesButtonVisibility(true)
        findViewById<ActivityBar>(ViewIds.activityBar).setProfileButtonVisibility(true)
        findViewById<ActivityBar>(ViewIds.activityBar).setTimeslotsButtonVisibility(true)
        findViewById<ActivityBar>(ViewIds.activityBar).setTitle(R.string.route_title)

        // Runs only on a fresh start; after recreation the restored fragment stack is kept rather
        // than replaced.
        if (savedInstanceState == null) {
            replaceFragmentStack(ActiveContractFragment(), ScreenAnimation.NONE)
        }
    }
}
