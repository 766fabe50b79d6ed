/*
 * Entry point for the signed-out state. start() opens this activity and closes the caller's task
 * stack. onCreate puts the flow fragment into the container and passes it the from-another-device
 * flag taken from the intent.
 */
package com.zenberel.delivery.ui.unauthorized

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.delivery.R
import com.zenberel.delivery.ui.BaseActivity
import ru.mibetec.base.ui.base.ScreenAnimation

class UnauthorizedActivity : BaseActivity() {
    override val containerId = R.id.container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_container)

        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            replaceFragmentStack(
                UnauthorizedFlowFragment.newInstance(intent.getBooleanExtra(EXTRA_FROM_ANOTHER_DEVICE, false)),
                animation = ScreenAnimation.NONE
            )
        }
    }

    companion object {
        private const val EXTRA_FROM_ANOTHER_DEVICE = "extras.from_another_device"

        @JvmOverloads
        fun start(activity: Activity, fromAnotherDevice: Boolean = false) {
            activity.startActivity(
                Intent(activity, UnauthorizedActivity::class.java)
                    .putExtra(EXTRA_FROM_ANOTHER_DEVICE, fromAnotherDevice)
            )
            // Finishes the caller and the activities below it with the same affinity, so Back does
            // not return to them.
            activity.finishAffinity()
        }
    }
}
