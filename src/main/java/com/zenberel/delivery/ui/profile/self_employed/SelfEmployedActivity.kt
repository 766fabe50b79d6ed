/*
 * Hosts the self-employment section. The activity inflates its layout and titles the top bar. On
 * first creation only, it places a SelfEmployedFlowFragment with no animation. The companion gives
 * callers an intent builder and a one-call start.
 */
package com.zenberel.delivery.ui.profile.self_employed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import br.delivery.R
import com.zenberel.delivery.ui.BaseActivity
import kotlinx.android.synthetic.main.self_employed_activity.*
import ru.mibetec.base.ui.base.ScreenAnimation

class SelfEmployedActivity : BaseActivity() {
    override val containerId = R.id.container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.self_employed_activity)
        activity_top_bar.setTitle(R.string.tab_self_employed)

        // This is skipped on recreation, because the saved state already restores the fragment
        // stack and a second flow fragment would be stacked on top of it.
        if (savedInstanceState == null) {
            replaceFragmentStack(
                SelfEmployedFlowFragment.newInstance(),
                ScreenAnimation.NONE
            )
        }
    }

    companion object {
        fun intent(context: Context) = Intent(context, SelfEmployedActivity::class.java)

        /**
         * JvmStatic lets Java code call SelfEmployedActivity.start(context) directly instead of
         * going through Companion.
         */
        @JvmStatic
        fun start(context: Context) = context.startActivity(intent(context))
    }
}
