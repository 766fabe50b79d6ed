/*
 * Hosts the waiting page: it inflates the activity layout and uses rootView as the container where
 * WaitingPageFragment is placed without animation.
 */
package com.zenberel.delivery.ui.waiting_page

import android.os.Bundle
import br.delivery.R
import com.zenberel.delivery.ui.BaseActivity
import ru.mibetec.base.ui.base.FragmentNavigator
import ru.mibetec.base.ui.base.ScreenAnimation

/**
 * Activity with the waiting page
 */
class WaitingPageActivity : BaseActivity() {
    override val containerId: Int = R.id.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.waiting_page_activity)
        // A non-null bundle means the activity is being recreated, and Android's fragment manager
        // restores the existing fragments, so only a fresh start adds one.
        if (savedInstanceState == null) {
            replaceFragmentStack(WaitingPageFragment.create(), ScreenAnimation.NONE)
        }
    }
}
