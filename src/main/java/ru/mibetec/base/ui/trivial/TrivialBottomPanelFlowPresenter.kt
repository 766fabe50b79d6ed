/*
 * On first view attach, starts the inner flow at initialScreen. Back and collapse requests both
 * only ask the view to finish the flow, and onPanelCollapsed later runs onDismissed before
 * dismissing the view.
 */
package ru.mibetec.base.ui.trivial

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter

class TrivialBottomPanelFlowPresenter(
        innerRouter: Router,
        private val initialScreen: Screen,
        private val onDismissed: () -> Unit
) : BaseMoxyFlowPresenter<TrivialFlowView>(innerRouter) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        innerRouter.newRootScreen(initialScreen)
    }

    fun handleBack() {
        viewState.finishFlow()
    }

    fun handleCollapse() {
        viewState.finishFlow()
    }

    fun onPanelCollapsed() {
        onDismissed.invoke()
        viewState.dismiss()
    }
}
