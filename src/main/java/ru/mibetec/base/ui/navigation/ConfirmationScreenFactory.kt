/*
 * Declares how a confirmation Screen is built around a BaseMoxyFlowPresenter that also implements
 * ConfirmationCallbacks.
 */
package ru.mibetec.base.ui.navigation

import com.github.terrakok.cicerone.Screen
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter

interface ConfirmationScreenFactory {
    fun <C> createConfirmationScreen(presenter: C): Screen where C : BaseMoxyFlowPresenter<*>,
                                                                 C : ConfirmationCallbacks

    interface ConfirmationCallbacks {
        fun onConfirmed()
        fun onRejected()
    }
}
