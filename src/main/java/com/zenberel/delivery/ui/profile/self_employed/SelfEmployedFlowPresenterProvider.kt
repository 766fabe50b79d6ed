package com.zenberel.delivery.ui.profile.self_employed

import com.zenberel.delivery.model.AuthorizationManager
import app.ui.FragmentRouting
import ru.mibetec.base.ui.navigation.BottomPanelScreenFactory

class SelfEmployedFlowPresenterProvider : FragmentRouting<SelfEmployedFlowFragment>() {
    fun createPresenter(
        fragment: SelfEmployedFlowFragment,
        authorizationManager: AuthorizationManager,
        screenFactory: BottomPanelScreenFactory
    ): SelfEmployedFlowPresenter {
        // The first argument comes from the fragment.s cicerone, so each presenter is bound
        // to the fragment it was created for.
        return SelfEmployedFlowPresenter(
            fragment.cicerone.router,
            authorizationManager,
            screenFactory
        )
    }
}
