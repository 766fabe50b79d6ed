package ru.mibetec.base.ui.trivial

import e.a.b.a.m
import e.a.b.a.n
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter

/**
 * Презентер, который при первом подключении view переходит на начальный экран.
 */
class TrivialFlowPresenter(innerRouter: m, private val initialScreen: n) : BaseMoxyFlowPresenter(innerRouter) {

    /**
     * Runs only on the first view attach for this presenter, so recreating the fragment does not
     * repeat the initial navigation.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        innerRouter.g(initialScreen)
    }
}
