/*
 * Declares builders for dialog-style Screens: a message screen with a plain click callback, and
 * four generic screens whose presenter is a BaseMoxyFlowPresenter. Three of these four also
 * require one of the nested listener interfaces.
 */
package ru.mibetec.base.ui.navigation

import com.github.terrakok.cicerone.Screen
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter

interface DialogScreenFactory {

    fun createMessageScreen(message: String, onClick: () -> Unit): Screen

    fun <C> createPickerScreen(presenter: C): Screen where C : BaseMoxyFlowPresenter<*>,
                                                           C : NameListener

    /**
     * Here the presenter is passed as coordinator, together with a phone number and a Boolean
     * callback flag.
     */
    fun <C> createOptionScreen(phoneNumber: String, callback: Boolean, coordinator: C): Screen where C : BaseMoxyFlowPresenter<*>,
                                                                                             C : ConfirmListener

    fun <C> createListScreen(presenter: C): Screen where C : BaseMoxyFlowPresenter<*>

    fun <C> createActionScreen(presenter: C): Screen where C : BaseMoxyFlowPresenter<*>,
                                                           C : ActionListener


    interface NameListener {
        /**
         * The phone number the courier entered.
         */
        fun onNameChosen(phoneNumber: String)
    }

    interface ConfirmListener {
        fun onAccept()
        fun onDecline()
    }

    interface ActionListener {
        fun onAction()
    }

}
