/*
 * Hosts the backpack programs section of profile settings as a block whose whole body is a child
 * flow fragment. The factory packs the container id and block into arguments through the shared
 * base helper. onCreate puts the offer flow into the child container, and onCreateView inflates
 * the layout that holds that container.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBackpackBlock
import com.zenberel.delivery.ui.profile.settings.backpack.offer.BackpackOfferFlowFragment
import ru.mibetec.base.utils.replaceIfContainerEmpty

/**
 * [ProfileSettingsBlockFragment] for backpack programs.
 * Programs flow can be found in [BackpackOfferFlowFragment].
 */
class ProfileSettingsBackpackFragment : ProfileSettingsBlockFragment<ProfileSettingsBackpackBlock>() {

    companion object factory {
        fun create(
            containerId: Int,
            block: ProfileSettingsBackpackBlock
        ): ProfileSettingsBlockFragment<*> {
            return ProfileSettingsBackpackFragment().apply {
                arguments =
                    ProfileSettingsBlockFragment.createArguments(containerId, block)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate, before onCreateView inflates R.id.container, so the child fragment
        // manager attaches the flow to that container once the view exists.
        childFragmentManager.replaceIfContainerEmpty(R.id.container) {
            BackpackOfferFlowFragment.newInstance()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.profile_settings_block_fragment_backpack, container, false)
    }
}
