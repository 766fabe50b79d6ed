package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items

import androidx.fragment.app.Fragment
import app.di.locale.TranslationResolver
import app.ui.FragmentRouting
import com.zenberel.delivery.model.subsidies.SubsidiesStore
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.navigation.BottomPanelScreenFactory

/**
 * The government subsidies page construction factory
 */
class GovernmentSubsidiesPresenterFactory : FragmentRouting<GovernmentSubsidiesFragment>() {

    /**
     * Creates presenter for the attached view
     *
     * @param fragment The hosting fragment
     * @return Instance of the presenter
     */
    fun createPresenter(fragment: GovernmentSubsidiesFragment, governmentSubsidyProvider: SubsidiesStore, resources: TranslationResolver): GovernmentSubsidiesPresenter {
        // Walk up the parent fragments until one has a presenter acting as coordinator
        var parentFragment: Fragment? = fragment.parentFragment
        // The nearest ancestor whose presenter is a NavigationListener becomes the coordinator.
        // Closer ancestors take priority over outer ones.
        while (parentFragment != null) {
            // The BaseMoxyFragment presenter is tried first. The flow presenter is used only when
            // that one is null or the fragment is of the other type.
            val presenter = (parentFragment as? BaseMoxyFragment<*>)?.presenter
                ?: (parentFragment as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter

            if (presenter is BottomPanelScreenFactory.NavigationListener) {
                return GovernmentSubsidiesPresenter(
                    presenter,
                    fragment.shouldShowRegistrationSteps,
                    fragment.shouldDisplaySubsidiesWarning,
                    governmentSubsidyProvider,
                    resources,
                )
            }
            parentFragment = parentFragment.parentFragment
        }

        // Reached when no ancestor qualifies, including when the fragment has no parent. It throws
        // IllegalStateException.
        error("Fragment ${fragment::class.java.simpleName} has no parent coordinator")
    }
}
