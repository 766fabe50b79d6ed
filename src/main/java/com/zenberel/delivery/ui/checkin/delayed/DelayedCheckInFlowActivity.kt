/*
 * Hosts the delayed check-in flow. start launches it for a result, with the payment and an
 * optional phone number as intent extras, and the payment and number properties read them back
 * through intent delegates. On first creation the activity shows DelayedCheckInFragment. On
 * recreation the fragment manager restores that fragment through CheckInFragmentFactory, which
 * passes the activity in as its Coordinator. The fragment calls back either to open
 * EditPhoneFragment on top of it or to end the flow with RESULT_OK.
 */
package com.zenberel.delivery.ui.checkin.delayed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import br.delivery.R
import com.zenberel.delivery.model.cod.CodPayment
import com.zenberel.delivery.ui.BaseActivity
import ru.mibetec.base.model.phone.PhoneNumber

class DelayedCheckInFlowActivity : BaseActivity(), DelayedCheckInFragment.Coordinator {

    companion object {

        /**
         * The extra keys must match the ones the payment and number delegates below read, and the
         * caller gets the outcome in onActivityResult under requestCode.
         */
        @JvmStatic
        fun start(activity: Activity, requestCode: Int, payment: CodPayment.Link, number: PhoneNumber?) {
            val intent = Intent(activity, DelayedCheckInFlowActivity::class.java)
                .putExtra("args.payment", payment)
                .putExtra("args.number", number)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    internal val payment: CodPayment by IntentPaymentDelegate("args.payment")
    internal var number: PhoneNumber? by IntentPhoneNumberDelegate("args.number")

    override val containerId = R.id.container

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before the fragments are restored in super.onCreate
        supportFragmentManager.fragmentFactory = CheckInFragmentFactory(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_routing)
        // This runs only on a fresh start; after recreation the restored fragment stack is kept,
        // so no second check-in screen is added.
        if (savedInstanceState == null) {
            val fragment = DelayedCheckInFragment.create(this, payment, number)
            replaceFragmentStack(fragment, tag = "tags.check")
        }
    }

    override fun onCheckInSucceeded() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onPhoneVerificationRequested(number: PhoneNumber?) {
        val fragment = EditPhoneFragment.newInstance(number)
        // The check-in fragment, which implements PhoneChangedListener, is made the target with
        // request code 1 before the phone screen is pushed on top of it.
        fragment.setTargetFragment(supportFragmentManager.findFragmentByTag("tags.check"), 1)
        pushFragment(fragment, "tags.phone")
    }

    /**
     * The default factory calls a no-argument constructor, which DelayedCheckInFragment lacks, so
     * this factory passes the coordinator in; any class other than the two handled here throws
     * IllegalArgumentException.
     */
    private class CheckInFragmentFactory(
        private val delayedCheckInCoordinator: DelayedCheckInFragment.Coordinator
    ) : FragmentFactory() {

        override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
            return when (loadFragmentClass(classLoader, className)) {
                DelayedCheckInFragment::class.java -> DelayedCheckInFragment(delayedCheckInCoordinator)
                EditPhoneFragment::class.java -> EditPhoneFragment()
                else -> throw IllegalArgumentException()
            }
        }
    }
}
