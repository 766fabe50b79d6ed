/*
 * Edit screen for one profile settings block. It shows the title in the activity bar with the send
 * button visible, then adds a child fragment made by ProfileSettingsBlockFragmentFactory for the
 * block. Both the block and the title come from the arguments set in newInstance.
 */
package com.zenberel.delivery.ui.profile.settings.edit.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import br.delivery.R
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBlockFragmentFactory
import io.intercom.android.sdk.utilities.KeyboardUtils
import kotlinx.android.synthetic.main.profile_settings_block_edit_fragment.*
import ru.mibetec.base.ui.base.BaseRoutingFragment

class ProfileSettingsBlockEditFragment : BaseRoutingFragment() {
    /**
     * Lazy, so the arguments are read on first use, which must come after newInstance has set
     * them.
     */
    val block by lazy { requireArguments().getSerializable("block") as ProfileSettingsBlock }

    companion object {
        fun newInstance(block: ProfileSettingsBlock, title: String): ProfileSettingsBlockEditFragment {
            val args = Bundle()
            val fragment = ProfileSettingsBlockEditFragment()
            args.putSerializable("block", block)
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.profile_settings_block_edit_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activityBar.setTitle(
            requireArguments().getString("title")
        )
        activityBar.setSendButtonVisibility(true)

        // The child is added only once; on recreation the child fragment manager restores
        // block_fragment itself.
        if (savedInstanceState == null) {
            val fragment = ProfileSettingsBlockFragmentFactory.createFragment(
                requestCode = R.id.fragmentContainer,
                block = block
            )
            childFragmentManager.commit {
                add(R.id.fragmentContainer, fragment, "block_fragment")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dummyFocusingView.requestFocus()
    }

    override fun onBackPressed(): Boolean {
        // Hides the keyboard first, then returns the base back handling's result unchanged.
        KeyboardUtils.hideKeyboard(view)
        return super.onBackPressed()
    }
}
