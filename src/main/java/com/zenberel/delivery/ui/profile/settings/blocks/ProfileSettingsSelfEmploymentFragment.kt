/*
 * Hosts the self-employed flow inside this settings block. It inflates a layout with a container
 * and places a SelfEmployedFlowFragment in it as a child fragment.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsSelfEmploymentBlock
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedFlowFragment
import ru.mibetec.base.utils.commit

class ProfileSettingsSelfEmploymentFragment : ProfileSettingsBlockFragment<ProfileSettingsSelfEmploymentBlock>() {

    companion object {
        /**
         * The return type is widened to ProfileSettingsBlockFragment<*>, so callers receive the
         * base type.
         */
        fun newInstance(requestCode: Int, block: ProfileSettingsSelfEmploymentBlock): ProfileSettingsBlockFragment<*> =
            ProfileSettingsSelfEmploymentFragment().apply {
                arguments = ProfileSettingsBlockFragment.createArguments(requestCode, block)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.profile_settings_self_employment_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The child fragment manager restores its fragments after recreation. This check stops a
        // second flow fragment from being stacked over the restored one.
        if (childFragmentManager.findFragmentById(R.id.container) == null) {
            childFragmentManager.commit {
                replace(R.id.container, SelfEmployedFlowFragment.newInstance())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
