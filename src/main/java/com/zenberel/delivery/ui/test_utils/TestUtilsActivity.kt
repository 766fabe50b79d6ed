/*
 * Hosts the test utilities screens. start() launches it from a given context, and onCreate
 * inflates the layout whose rootView container receives fragments, seeding the stack with the
 * utilities list.
 */
package com.zenberel.delivery.ui.test_utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import br.delivery.R
import com.zenberel.delivery.ui.BaseActivity
import com.zenberel.delivery.ui.test_utils.list.TestUtilsListFragment
import ru.mibetec.base.ui.base.ScreenAnimation

class TestUtilsActivity : BaseActivity() {

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, TestUtilsActivity::class.java)

            context.startActivity(intent)
        }
    }

    override val containerId: Int
        get() = R.id.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.test_utils_activity)

        // Seeded only on a fresh launch; after recreation the fragment manager restores the
        // existing stack, so adding again would duplicate it.
        if (savedInstanceState == null) {
            replaceFragmentStack(TestUtilsListFragment.newInstance(), ScreenAnimation.NONE)
        }
    }
}
