/*
 * Declares builders for bottom-panel Screens: four fixed ones with no arguments, plus two generic
 * ones whose presenter must be a BaseMoxyFlowPresenter that also implements ClosePanelListener or
 * NavigationListener.
 */
package ru.mibetec.base.ui.navigation

import com.github.terrakok.cicerone.Screen
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter

interface BottomPanelScreenFactory {

    fun createDocumentsScreen(): Screen
    fun createTaxAppRegistrationScreen(): Screen
    fun createRegistrationScreen(): Screen
    fun createTaxAppPermissionsScreen(): Screen

    fun <C> createClosableScreen(presenter: C): Screen
            where C : BaseMoxyFlowPresenter<*>,
                  C : ClosePanelListener

    fun <C> createConfirmableScreen(withClose: Boolean, withConfirm: Boolean, presenter: C): Screen
            where C : BaseMoxyFlowPresenter<*>,
                  C : NavigationListener


    interface NavigationListener {
        fun onNavigationDone()
    }

    interface ClosePanelListener {
        fun onPanelClosed()
    }

}
