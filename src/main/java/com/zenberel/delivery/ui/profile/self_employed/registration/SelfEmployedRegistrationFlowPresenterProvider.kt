/*
 * Builds the flow presenter from the given repository, authorization manager and screen factory.
 * It takes the router from the fragment's own cicerone, so step screens are switched through that
 * fragment's navigation.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository
import app.ui.FragmentRouting
import ru.mibetec.base.ui.navigation.BottomPanelScreenFactory

class SelfEmployedRegistrationFlowPresenterProvider : FragmentRouting<SelfEmployedRegistrationFlowFragment>() {
    fun createPresenter(
        fragment: SelfEmployedRegistrationFlowFragment,
        selfEmployedProvider: SelfEmployedRepository,
        authorizationManager: AuthorizationManager,
        screenFactory: BottomPanelScreenFactory
    ): SelfEmployedRegistrationFlowPresenter = SelfEmployedRegistrationFlowPresenter(
        fragment.cicerone.router,
        selfEmployedProvider,
        authorizationManager,
        screenFactory
    )
}
