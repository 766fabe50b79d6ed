/*
 * Hosts order editing. start puts the Order into the intent, and onCreate reads it back. On a
 * fresh creation it pushes a TrivialFlowFragment whose screen builds EditOrderFragment for the
 * order's id. Only the id goes into the parcelable screen, which is written and read back as a
 * single string. When the activity is recreated with saved state, no fragment is pushed.
 */
package ru.mibetec.ui.edit_order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import ru.mibetec.base.ui.base.BaseActivity
import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.base.ui.base.ScreenState
import ru.mibetec.base.ui.trivial.TrivialFlowFragment
import ru.mibetec.model.order.local.Order
import com.github.terrakok.cicerone.androidx.Creator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import br.delivery.R.layout as EditOrderLayouts
import br.delivery.R.id as EditOrderIds

class EditOrderActivity : BaseActivity() {

    override val containerId = EditOrderIds.content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        // The cast throws when the extra is missing or is not an Order. The key must match the one
        // used in start.
        val order = intent?.extras?.getSerializable(EXTRA_ORDER) as Order

        setContentView(EditOrderLayouts.main)

        // Skipped on recreation, so a second flow fragment is not stacked on top of the restored
        // one.
        if (savedInstanceState == null) {
            pushFragment(
                TrivialFlowFragment.create(EditOrderScreen(order.id)),
                animation = ScreenAnimation.NONE
            )
        }
    }

    private class EditOrderScreen(private val orderId: String) : ScreenState {
        // Fragment screen with the default key and container settings
        override val screenConfig: FragmentScreen get() =
            FragmentScreen(
                fragmentCreator = Creator<FragmentFactory, Fragment> { EditOrderFragment.newInstance(orderId) }
            )

        override fun describeContents(): Int = 0

        /**
         * Writes only orderId. createFromParcel reads that one string back, and its !! fails if
         * the string was null.
         */
        override fun writeToParcel(dest: Parcel, flag: Int) {
            dest.writeString(orderId)
        }

        companion object CREATOR : Parcelable.Creator<EditOrderScreen> {
            override fun createFromParcel(src: Parcel): EditOrderScreen =
                EditOrderScreen(src.readString()!!)

            override fun newArray(size: Int): Array<EditOrderScreen?> =
                arrayOfNulls(size)
        }
    }

    companion object {
        private const val EXTRA_ORDER = "order"

        @JvmStatic
        fun start(context: Context, order: Order) {
            val intent = Intent(context, EditOrderActivity::class.java)
            // Stored under the same EXTRA_ORDER key that onCreate reads with getSerializable.
            intent.putExtra(EXTRA_ORDER, order)
            context.startActivity(intent)
        }
    }
}
