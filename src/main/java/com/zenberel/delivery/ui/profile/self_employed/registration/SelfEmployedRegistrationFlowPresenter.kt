/*
 * Drives the self-employed registration flow by showing one screen per registration step through
 * the inner router. It reads the current step from the repository on first attach, whenever the
 * courier finishes an update, and whenever the subsidies screen reports that navigation is done.
 * It replaces the shown screen only when that step changes. The update listener is added on first
 * attach and removed on destroy, and both calls need a courier in the authorization manager.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep.DOCUMENTS_CHECK
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep.GOVERNMENT_SUBSIDIES
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep.TAX_APP_PERMISSIONS
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep.TAX_APP_REGISTRATION
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import moxy.MvpView
import ru.mibetec.base.ui.navigation.BottomPanelScreenFactory

class SelfEmployedRegistrationFlowPresenter(
    innerRouter: Router,
    private val selfEmployedProvider: SelfEmployedRepository,
    private val manager: AuthorizationManager,
    private val screenFactory: BottomPanelScreenFactory
) : BaseMoxyFlowPresenter<MvpView>(innerRouter), BottomPanelScreenFactory.NavigationListener {
    /**
     * Step whose screen the router shows now; null before the first refresh and after the
     * repository returns no step.
     */
    private var currentStep: SelfEmployedRegistrationStep? = null

    /**
     * Throws if the manager has no courier, so the presenter depends on a signed-in courier from
     * attach to destroy.
     */
    private val courierWrapper: CourierWrapper
        get() = manager.courier!!

    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateCompleted(updatable: Updatable) = refreshStep()
        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) = Unit
        override fun onUpdateStarted(updatable: Updatable) = Unit
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        courierWrapper.addOnUpdateListener(updateListener)

        refreshStep()

        selfEmployedProvider.setRegistrationOpened(true)
        selfEmployedProvider.setAgreedToSelfEmployment(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        courierWrapper.removeOnUpdateListener(updateListener)
    }

    private fun createStepScreen(step: SelfEmployedRegistrationStep): Screen {
        return when (step) {
            TAX_APP_REGISTRATION -> screenFactory.createTaxAppRegistrationScreen()
            DOCUMENTS_CHECK -> screenFactory.createDocumentsScreen()
            // Only this screen gets the presenter as its listener, so onNavigationDone can only
            // come back from it.
            GOVERNMENT_SUBSIDIES -> screenFactory.createConfirmableScreen(true, true, this)
            TAX_APP_PERMISSIONS -> screenFactory.createTaxAppPermissionsScreen()
        }
    }

    override fun onNavigationDone() {
        refreshStep()
    }

    private fun refreshStep() {
        val step = selfEmployedProvider.getRegistrationStep()
        if (step == null) {
            // Forget the shown step so the same step opens again once it comes back
            currentStep = null
            return
        }
        // Skipping an unchanged step stops repeated updates from replacing the screen with a copy
        // of itself.
        if (step == currentStep) return

        currentStep = step
        innerRouter.replaceScreen(createStepScreen(step))
    }
}
