/*
 * Hosts the check-in issues flow. start packs the order id, address id and optional location into
 * the launch intent. onCreate reads them back and, only on first creation, installs a
 * TrivialFlowFragment. That fragment holds a parcelable screen state which builds
 * CheckInIssuesFragment from the same values. The state is written to and read from a Parcel field
 * by field, so the read order in the creator must match the write order.
 */
package ru.mibetec.ui.checkin_issues

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.ui.base.BaseActivity
import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.base.ui.base.ScreenState
import ru.mibetec.base.ui.trivial.TrivialFlowFragment
import br.delivery.R.layout as CheckInIssuesLayouts
import br.delivery.R.id as CheckInIssuesIds

class CheckInIssuesActivity : BaseActivity() {

    /**
     * Screen state handed to TrivialFlowFragment. Each read of screenConfig returns a new
     * FragmentScreen that creates CheckInIssuesFragment from the stored ids and location.
     */
    private class CheckInIssuesParams(
        private val orderId: String,
        private val addressId: String,
        private val location: Location?
    ) : ScreenState {
        override val screenConfig: FragmentScreen get() {
            return FragmentScreen {
                CheckInIssuesFragment.create(orderId, addressId, location)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CheckInIssuesParams> = ParamsCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The order order id, address id, location must match the reads in
            // ParamsCreator.createFromParcel.
            out.writeString(orderId)
            out.writeString(addressId)
            out.writeParcelable(location, flags)
        }

        private class ParamsCreator : Parcelable.Creator<CheckInIssuesParams> {
            override fun createFromParcel(parcel: Parcel): CheckInIssuesParams {
                // Both ids are force-unwrapped, so a parcel holding a null string throws here;
                // location may come back null.
                return CheckInIssuesParams(
                    orderId = parcel.readString()!!,
                    addressId = parcel.readString()!!,
                    location = parcel.readParcelable(CheckInIssuesParams::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<CheckInIssuesParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    override val containerId: Int = CheckInIssuesIds.container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both ids are required: missing extras or a missing key throw at the force-unwrap, while
        // location may be null.
        val orderId = intent?.extras?.getString(INTENT_PARAM_ORDER_ID)!!
        val addressId = intent?.extras?.getString(INTENT_PARAM_ADDRESS_ID)!!
        val location = intent?.extras?.getParcelable<Location>(KEY_LOCATION)
        setContentView(CheckInIssuesLayouts.activityCheckInIssues)
        // On recreation the restored fragment stack is kept, so the flow is installed only when
        // there is no saved state.
        if (savedInstanceState == null) {
            replaceFragmentStack(
                TrivialFlowFragment.create(
                    CheckInIssuesParams(
                        orderId,
                        addressId,
                        location
                    )
                ), ScreenAnimation.NONE
            )
        }
    }

    companion object {
        private const val INTENT_PARAM_ORDER_ID = "order_id"
        private const val INTENT_PARAM_ADDRESS_ID = "address_id"
        private const val KEY_LOCATION = "location"

        @JvmStatic
        fun start(context: Activity, orderId: String, addressId: String, location: Location?) {
            val intent = Intent(context, CheckInIssuesActivity::class.java)
            intent.putExtra(INTENT_PARAM_ORDER_ID, orderId)
            intent.putExtra(INTENT_PARAM_ADDRESS_ID, addressId)
            intent.putExtra(KEY_LOCATION, location)
            context.startActivity(intent)
        }
    }
}
