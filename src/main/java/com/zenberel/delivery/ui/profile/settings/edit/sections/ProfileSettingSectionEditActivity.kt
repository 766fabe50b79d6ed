/*
 * Opens the edit screen for one profile settings section. start converts the section to an
 * EditableSection and sends it as an Intent extra. onCreate reads it back and puts the edit
 * fragment into the root container.
 */
package com.zenberel.delivery.ui.profile.settings.edit.sections

import android.content.Context
import android.content.Intent
import android.os.Bundle
import br.delivery.R
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection
import com.zenberel.delivery.ui.BaseActivity
import ru.mibetec.base.ui.base.FragmentNavigator

class ProfileSettingSectionEditActivity : BaseActivity() {
    companion object {
        fun start(context: Context, section: ProfileSettingsSection) {
            // The first three values are passed by position, so their order must match the
            // EditableSection constructor; blocks and isFullScreen are named.
            val editableSection = EditableSection(
                section.subtitleResId,
                section.isHidden,
                section.backgroundColorRes,
                blocks = section.blocks,
                isFullScreen = section.isCompact
            )
            val intent = Intent(context, ProfileSettingSectionEditActivity::class.java)
                .putExtra("extras.section", editableSection)

            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.routing_activity)
        // On recreation the fragment manager restores the fragment itself, so it is added only on
        // first creation.
        if (savedInstanceState == null) {
            val section = intent.getSerializableExtra("extras.section") as? EditableSection
                ?: throw IllegalArgumentException("extra 'extras.section' should exist")
            replaceFragmentStack(
                ProfileSettingSectionEditFragment.newInstance(section)
            )
        }
    }

    override val containerId get() = R.id.root
}
