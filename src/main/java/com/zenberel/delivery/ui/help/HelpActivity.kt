/*
 * Hosts the help menu: open records a help-icon tap for the given source and launches this
 * activity with a HelpType extra, which onCreate hands to HelpMenuFragment as the first screen.
 */
package com.zenberel.delivery.ui.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import br.delivery.R
import com.zenberel.delivery.model.help.local.HelpType
import com.zenberel.delivery.ui.BaseActivity
import com.zenberel.delivery.ui.help.menu.HelpMenuFragment
import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.HelpEvents
import ru.mibetec.model.analytics.events.HelpIconTap

class HelpActivity : BaseActivity() {
    override val containerId: Int = R.id.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.topics_activity)

        // The menu is added only on first creation; after recreation the existing fragment stack
        // is kept rather than a new menu being pushed.
        if (savedInstanceState == null) {
            replaceFragmentStack(HelpMenuFragment.newInstance(intent.getSerializableExtra(EXTRA_TYPE) as HelpType), ScreenAnimation.NONE)
        }
    }

    companion object {
        private const val EXTRA_TYPE = "extras.type"

        /**
         * Entry point for Java callers that always uses the default help type.
         */
        @JvmStatic
        fun start(context: Context, source: HelpEvents.Source) {
            open(context, source)
        }

        fun open(context: Context, source: HelpEvents.Source, type: HelpType = HelpType.DEFAULT) {
            Analytics.trackEvent(HelpIconTap(source))
            context.startActivity(Intent(context, HelpActivity::class.java).putExtra(EXTRA_TYPE, type))
        }
    }
}
