/*
 * Builds the Cicerone screens of the self-employment flow. Each public method returns a
 * FragmentScreen whose lambda calls one private helper, so a fragment is created only when the
 * navigator runs the screen and asks the lambda for it. The closable and confirmable screens
 * constrain their coordinator to a flow presenter that also implements the matching panel
 * listener, which SelfEmployedFlowPresenter does.
 */
package com.zenberel.delivery.ui.profile.self_employed

import androidx.fragment.app.FragmentFactory
import com.zenberel.delivery.ui.profile.self_employed.complete.SelfEmploymentCompleteFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationFlowFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.documents.SelfEmployedDocumentsFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items.GovernmentSubsidiesFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions.TaxAppPermissionsFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration.TaxAppRegistrationFragment
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.ui.navigation.BottomPanelScreenFactory

class SelfEmployedScreenFactory : BottomPanelScreenFactory {

    override fun createDocumentsScreen(): Screen = FragmentScreen { documentsFragment(it) }

    override fun createTaxAppRegistrationScreen(): Screen = FragmentScreen { taxAppRegistrationFragment(it) }

    override fun createRegistrationScreen(): Screen = FragmentScreen { registrationFragment(it) }

    override fun createTaxAppPermissionsScreen(): Screen = FragmentScreen { taxAppPermissionsFragment(it) }

    /**
     * Yields the completion fragment, which the flow presenter shows once the courier counts as
     * self-employed.
     */
    override fun <C> createClosableScreen(coordinator: C): Screen where C : BaseMoxyFlowPresenter<*>, C : BottomPanelScreenFactory.ClosePanelListener =
        FragmentScreen { completeFragment(it) }

    /**
     * The two flags reach GovernmentSubsidiesFragment.newInstance in the same order, with
     * saveDontAskAgain arriving as dontShowAgain; the flow presenter's onPanelClosed passes false
     * for both.
     */
    override fun <C> createConfirmableScreen(
        showWarning: Boolean,
        saveDontAskAgain: Boolean,
        coordinator: C
    ): Screen where C : BaseMoxyFlowPresenter<*>, C : BottomPanelScreenFactory.NavigationListener =
        FragmentScreen { subsidiesFragment(showWarning, saveDontAskAgain, it) }

    private fun documentsFragment(fragmentFactory: FragmentFactory) =
        SelfEmployedDocumentsFragment.create()

    private fun taxAppRegistrationFragment(fragmentFactory: FragmentFactory) =
        TaxAppRegistrationFragment.create()

    private fun registrationFragment(fragmentFactory: FragmentFactory) =
        SelfEmployedRegistrationFlowFragment.create()

    private fun taxAppPermissionsFragment(fragmentFactory: FragmentFactory) =
        TaxAppPermissionsFragment.newInstance()

    private fun completeFragment(fragmentFactory: FragmentFactory) =
        SelfEmploymentCompleteFragment.create()

    private fun subsidiesFragment(
        showWarning: Boolean,
        dontShowAgain: Boolean,
        fragmentFactory: FragmentFactory
    ) =
        GovernmentSubsidiesFragment.newInstance(showWarning, dontShowAgain)

}
