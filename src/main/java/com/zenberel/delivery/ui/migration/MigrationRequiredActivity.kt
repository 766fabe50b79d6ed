/*
 * A full-screen host that shows MigrationPopupFragment for the popup passed by start(), with no
 * animation, and only on first creation.
 */
package com.zenberel.delivery.ui.migration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import br.delivery.R
import com.zenberel.delivery.model.migration.popup.MigrationPopup
import com.zenberel.delivery.ui.BaseActivity
import ru.mibetec.base.ui.base.ScreenAnimation

class MigrationRequiredActivity : BaseActivity() {

    /**
     * The rootView of migration_required_activity is given to the base class as the container for
     * replaceFragmentStack.
     */
    override val containerId: Int = R.id.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the activity is launched without the extra, so launch it through start().
        val migrationPopup = intent?.extras?.getParcelable<MigrationPopup>(ARG_MIGRATION_POPUP)!!

        setContentView(R.layout.migration_required_activity)

        // Skipped on recreation, because the fragment manager restores the popup fragment itself.
        if (savedInstanceState == null) {
            val popup = MigrationPopupFragment.newInstance(
                migrationPopup = migrationPopup
            )
            replaceFragmentStack(popup, ScreenAnimation.NONE)
        }
    }

    companion object {
        private const val ARG_MIGRATION_POPUP = "migration_popup"

        /**
         * Packs the popup under ARG_MIGRATION_POPUP, the key onCreate reads back.
         */
        @JvmStatic
        fun start(context: Context, migrationPopup: MigrationPopup) {
            val intent = Intent(context, MigrationRequiredActivity::class.java)
            intent.putExtra(ARG_MIGRATION_POPUP, migrationPopup)
            context.startActivity(intent)
        }
    }
}
