package ru.mibetec.base.ui.trivial

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import moxy.MvpView
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter

/**
 * Презентер, который при первом подключении view переходит на начальный экран.
 */
class TrivialFlowPresenter(innerRouter: Router, private val initialScreen: Screen) : BaseMoxyFlowPresenter<MvpView>(innerRouter) {

    /**
     * Runs only on the first view attach for this presenter, so recreating the fragment does not
     * repeat the initial navigation.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        innerRouter.newRootScreen(initialScreen)
    }
}
