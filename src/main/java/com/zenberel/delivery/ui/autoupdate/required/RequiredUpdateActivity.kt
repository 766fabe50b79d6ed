/*
 * Hosts the required-update screen in an activity that the user cannot back out of. Its layout's
 * root container receives RequiredUpdateFragment as the sole stack root, with no animation. It
 * reports an analytics screen view on every resume.
 */
package com.zenberel.delivery.ui.autoupdate.required

import android.content.Context
import android.content.Intent
import android.os.Bundle
import br.delivery.R
import com.zenberel.delivery.ui.BaseActivity
import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.OtherScreen

class RequiredUpdateActivity : BaseActivity() {

    override val containerId: Int = R.id.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.required_update_activity)
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            replaceFragmentStack(
                newRoot = RequiredUpdateFragment.newInstance(),
                animation = ScreenAnimation.NONE
            )
        }
    }

    override fun onBackPressed() {
        // ignore backpress
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(OtherScreen)
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, RequiredUpdateActivity::class.java)
            context.startActivity(intent)
        }
    }
}
