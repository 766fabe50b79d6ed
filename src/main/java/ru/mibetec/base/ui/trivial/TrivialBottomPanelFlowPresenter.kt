package ru.mibetec.base.ui.trivial

import com.github.terrakok.cicerone.Screen
import e.a.b.a.m
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter

class TrivialBottomPanelFlowPresenter(
        innerRouter: m,
        private val initialScreen: Screen,
        private val onDismissed: () -> Unit
) : BaseMoxyFlowPresenter<TrivialFlowView>(innerRouter) {

    /**
     * The initial screen goes to innerRouter only on first attach, so recreating the view does not
     * repeat it.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        innerRouter.g(initialScreen)
    }

    fun handleBack() {
        viewState.finishFlow()
    }

    fun handleCollapse() {
        viewState.finishFlow()
    }

    fun onPanelCollapsed() {
        // onDismissed runs before the view dismisses itself.
        onDismissed.invoke()
        viewState.dismiss()
    }
}
