/*
 * Lets the courier pick the default navigation app from the injected navigator preferences. The
 * view is a SingleChoiceLayout built from getNavigators, with each entry showing that navigator's
 * icon and name and the current default preselected. Picking an entry stores that navigator as the
 * default and finishes the hosting activity.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDefaultNavigator
import javax.inject.Inject
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.utils.StringValue

class ProfileSettingsDefaultNavigatorFragment :
    ProfileSettingsBlockFragment<ProfileSettingsDefaultNavigator>() {

    companion object factory {
        fun create(
            containerId: Int,
            field: ProfileSettingsDefaultNavigator
        ): ProfileSettingsDefaultNavigatorFragment {
            return ProfileSettingsDefaultNavigatorFragment().apply {
                arguments = ProfileSettingsBlockFragment.createArguments(containerId, field)
            }
        }
    }

    /**
     * Read in onCreateView, so it must be injected before the view is created; lateinit throws if
     * it is not.
     */
    @Inject
    lateinit var navigatorProviderContract: NavigatorPreferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return SingleChoiceLayout(
            context = requireContext(),
            items = navigatorProviderContract
                .getNavigators()
                .map { nav ->
                    SingleChoiceLayout.Item(
                        iconResId = nav.iconRes,
                        text = StringValue.Res(nav.nameRes)
                    )
                },
            selectedIndex = navigatorProviderContract
                .getNavigators()
                .indexOfFirst { it.appCode == navigatorProviderContract.defaultNavigator?.appCode },
            onItemSelected = { idx ->
                navigatorProviderContract.setDefaultNavigator(navigatorProviderContract.getNavigators()[idx])
                requireActivity().finish()
            }
        )
    }
}
