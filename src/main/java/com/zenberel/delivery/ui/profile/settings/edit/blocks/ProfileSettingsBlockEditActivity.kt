/*
 * Hosts a single ProfileSettingsBlockEditFragment built from the intent's block and title extras,
 * placed in rootView without animation.
 */
package com.zenberel.delivery.ui.profile.settings.edit.blocks

import android.os.Bundle
import br.delivery.R
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.ui.BaseActivity
import ru.mibetec.base.ui.base.ScreenAnimation

class ProfileSettingsBlockEditActivity : BaseActivity() {
    override val containerId: Int get() {
        return R.id.rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.self_employed_activity)
        // Only on first creation; after recreation the fragment stack is restored, and adding it
        // again would duplicate it.
        if (savedInstanceState == null) {
            val block = intent.getSerializableExtra("block") as ProfileSettingsBlock
            // Both extras are required: a missing title throws here, and a missing block fails the
            // cast above.
            val title = intent.getStringExtra("title")!!
            replaceFragmentStack(
                ProfileSettingsBlockEditFragment.newInstance(block, title),
                ScreenAnimation.NONE
            )
        }
    }

    companion object
}
