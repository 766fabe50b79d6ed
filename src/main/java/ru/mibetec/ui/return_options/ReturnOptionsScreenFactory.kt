/*
 * Wraps the creation of ReturnOptionsFragment in a Cicerone FragmentScreen. The order, address,
 * checkin issue and location are captured when the screen is made, and the fragment is built
 * later.
 */
package ru.mibetec.ui.return_options

import android.location.Location
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.ui.navigation.MelneRenScreenFactory
import ru.mibetec.model.fail_delivery.local.CheckinIssue

internal class ReturnOptionsScreenFactory : MelneRenScreenFactory {

    override fun createMelneRenScreen(orderId: String, addressId: String, checkinIssue: CheckinIssue, location: Location?): FragmentScreen {
        // The creator lambda receives a FragmentFactory, and each call builds a new fragment from
        // the captured arguments.
        return FragmentScreen {
            createFragment(orderId, addressId, checkinIssue, location, it)
        }
    }

    private fun createFragment(
        orderId: String,
        addressId: String,
        checkinIssue: CheckinIssue,
        location: Location?,
        fragmentFactory: FragmentFactory
    ): Fragment {
        return ReturnOptionsFragment.newInstance(orderId, addressId, checkinIssue, location)
    }

}
