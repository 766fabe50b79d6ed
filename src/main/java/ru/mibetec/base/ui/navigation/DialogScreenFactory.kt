package ru.mibetec.base.ui.navigation

import com.github.terrakok.cicerone.Screen
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter

interface DialogScreenFactory {

    fun createMessageScreen(message: String, onClick: () -> Unit): Screen

    /**
     * Each generic factory here takes a presenter that also implements the matching listener
     * below.
     */
    fun <C> createPickerScreen(presenter: C): Screen where C : BaseMoxyFlowPresenter<*>,
                                                           C : NameListener

    fun <C> createOptionScreen(text: String, isEnabled: Boolean, presenter: C): Screen where C : BaseMoxyFlowPresenter<*>,
                                                                                             C : ConfirmListener

    /**
     * Needs no listener; only the flow presenter bound applies.
     */
    fun <C> createListScreen(presenter: C): Screen where C : BaseMoxyFlowPresenter<*>

    fun <C> createActionScreen(presenter: C): Screen where C : BaseMoxyFlowPresenter<*>,
                                                           C : ActionListener


    interface NameListener {
        /**
         * name is nullable, so implementers must handle the case where no name was chosen.
         */
        fun onNameChosen(name: String?)
    }

    interface ConfirmListener {
        fun onAccept()
        fun onDecline()
    }

    interface ActionListener {
        fun onAction()
    }

}
