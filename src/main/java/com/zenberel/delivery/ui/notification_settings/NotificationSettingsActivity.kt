/*
 * Hosts the notification settings screen: launch starts this activity from any context, and
 * onCreate sets the layout and places a NotificationSettingsFragment in the rootView container.
 */
package com.zenberel.delivery.ui.notification_settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import br.delivery.R
import com.zenberel.delivery.ui.BaseActivity
import ru.mibetec.base.ui.base.ScreenAnimation

class NotificationSettingsActivity : BaseActivity() {
    companion object {
        fun launch(context: Context) {
            Intent(context, NotificationSettingsActivity::class.java)
                .also { context.startActivity(it) }
        }
    }

    override val containerId = R.id.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.migration_required_activity)

        // Only on first creation, because after a restore the fragment manager brings the fragment
        // back itself and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            replaceFragmentStack(NotificationSettingsFragment.create(), ScreenAnimation.NONE)
        }
    }
}
