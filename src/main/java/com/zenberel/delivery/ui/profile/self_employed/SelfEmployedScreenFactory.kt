package com.zenberel.delivery.ui.profile.self_employed

import androidx.fragment.app.i
import com.zenberel.delivery.ui.profile.self_employed.complete.SelfEmploymentCompleteFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationFlowFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.documents.SelfEmployedDocumentsFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items.GovernmentSubsidiesFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions.TaxAppPermissionsFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration.TaxAppRegistrationFragment
import e.a.b.a.n
import e.a.b.a.o.d
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.ui.navigation.SelfEmployedFlowScreenFactory

/**
 * Each screen builds a new fragment through newInstance, so no state carries over between
 * navigations to the same screen.
 */
class SelfEmployedScreenFactory : SelfEmployedFlowScreenFactory {

    override fun createDocumentsScreen(): n = d.b { documentsFragment(it) }

    override fun createTaxAppRegistrationScreen(): n = d.b { taxAppRegistrationFragment(it) }

    override fun createRegistrationScreen(): n = d.b { registrationFragment(it) }

    override fun createTaxAppPermissionsScreen(): n = d.b { taxAppPermissionsFragment(it) }

    /**
     * The coordinator must be a flow presenter that also handles panel closing; the type bounds
     * enforce this at compile time.
     */
    override fun <C> createClosableScreen(coordinator: C): n where C : BaseMoxyFlowPresenter<*>, C : SelfEmployedFlowScreenFactory.ClosePanelListener =
        d.b { completeFragment(it) }

    /**
     * showWarning and saveDontAskAgain reach GovernmentSubsidiesFragment in that order; the second
     * is named dontShowAgain there.
     */
    override fun <C> createConfirmableScreen(
        showWarning: Boolean,
        saveDontAskAgain: Boolean,
        coordinator: C
    ): n where C : BaseMoxyFlowPresenter<*>, C : SelfEmployedFlowScreenFactory.NavigationListener =
        d.b { subsidiesFragment(showWarning, saveDontAskAgain, it) }

    private fun documentsFragment(fragmentFactory: i) =
        SelfEmployedDocumentsFragment.newInstance()

    private fun taxAppRegistrationFragment(fragmentFactory: i) =
        TaxAppRegistrationFragment.newInstance()

    private fun registrationFragment(fragmentFactory: i) =
        SelfEmployedRegistrationFlowFragment.newInstance()

    private fun taxAppPermissionsFragment(fragmentFactory: i) =
        TaxAppPermissionsFragment.newInstance()

    private fun completeFragment(fragmentFactory: i) =
        SelfEmploymentCompleteFragment.newInstance()

    /**
     * Argument order must match newInstance(showWarning, dontShowAgain); both are Booleans, so a
     * swap would still compile.
     */
    private fun subsidiesFragment(
        showWarning: Boolean,
        dontShowAgain: Boolean,
        fragmentFactory: i
    ) =
        GovernmentSubsidiesFragment.newInstance(showWarning, dontShowAgain)

}
