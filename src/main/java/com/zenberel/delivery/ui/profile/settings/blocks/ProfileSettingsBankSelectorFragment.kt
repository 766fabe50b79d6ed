/*
 * Shows a bank selector inside profile settings and reports the chosen bank as one requisite
 * value. The inflated layout holds a BankSelectorFragment under R.id.selector. That fragment is
 * looked up lazily, and buildContent pairs the block's requisite with the selected bank's id.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankSelector
import com.zenberel.delivery.ui.banks.BankSelectorFragment
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBlockFragment.BlockContent.ListContent

class ProfileSettingsBankSelectorFragment : ProfileSettingsBlockFragment<ProfileSettingsBankSelector>() {

    companion object factory {
        fun create(containerId: Int, field: ProfileSettingsBankSelector)
                : ProfileSettingsBankSelectorFragment {
            return ProfileSettingsBankSelectorFragment().apply {
                arguments = ProfileSettingsBlockFragment.createArguments(containerId, field)
            }
        }
    }

    /**
     * The cast throws if the layout holds no BankSelectorFragment under R.id.selector. Being lazy,
     * the lookup must first be read after onCreateView has inflated the layout.
     */
    val bankSelectorFragment by lazy {
        childFragmentManager.findFragmentById(R.id.selector) as BankSelectorFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.profile_settings_bank_selector_fragment, container, false)
    }

    override fun buildContent(): ListContent {
        // With no bank selected the value is an empty string. A selected bank with id 42 gives the
        // pair of the requisite's key and "42".
        return ListContent(block.requisite to bankSelectorFragment.selectedBank?.id?.toString().orEmpty())
    }
}
