/*
 * Implements DialogScreenFactory by wrapping each authorization fragment in a Cicerone
 * FragmentScreen. The screen keeps only a creator lambda, and the fragment is built when the
 * navigator calls it. The coordinator type parameters only limit, through their where-clauses,
 * which presenters may call each method; the fragments are built from phone numbers and callbacks
 * alone.
 */
package com.zenberel.delivery.ui.authorization

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.zenberel.delivery.ui.authorization.number.NumberFragment
import com.zenberel.delivery.ui.authorization.registration.RegistrationFormFragment
import com.zenberel.delivery.ui.authorization.verify.RetryVerifyPhoneFlowFragment
import com.zenberel.delivery.ui.authorization.verify.VerifyFragment
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.ui.navigation.DialogScreenFactory

class AuthorizationScreens : DialogScreenFactory {

    private fun createNumberFragment(manager: FragmentFactory): Fragment {
        return NumberFragment.create()
    }

    private fun createVerifyFragment(
        phoneNumber: String,
        callback: Boolean,
        manager: FragmentFactory
    ): Fragment {
        return VerifyFragment.newInstance(phoneNumber, callback)
    }

    private fun createRetryVerifyPhoneFragment(
        phoneNumber: String,
        callback: () -> Unit,
        manager: FragmentFactory
    ): Fragment {
        return RetryVerifyPhoneFlowFragment.newInstance(phoneNumber, callback)
    }

    private fun createRegistrationFormFragment(manager: FragmentFactory): Fragment {
        return RegistrationFormFragment.newInstance()
    }

    private fun createAuthorizationFlowFragment(
        manager: FragmentFactory
    ): Fragment {
        return AuthorizationFlowFragment.newInstance()
    }

    /**
     * Creates screen.
     *
     * @param phoneNumber Phone number
     * @param callback Callback
     * @return Screen
     */
    override fun createMessageScreen(
        phoneNumber: String,
        callback: () -> Unit
    ): Screen {
        // The lambda captures phoneNumber and callback, so each fragment this screen creates gets
        // the same values.
        return FragmentScreen(
            fragmentCreator = { createRetryVerifyPhoneFragment(phoneNumber, callback, it) }
        )
    }

    /**
     * Creates screen.
     *
     * @param CoordinatorType Coordinator type
     * @param coordinator Coordinator
     * @return Screen
     */
    override fun <CoordinatorType> createPickerScreen(
        coordinator: CoordinatorType
    ): Screen where CoordinatorType : BaseMoxyFlowPresenter<*>, CoordinatorType : DialogScreenFactory.NameListener {
        // Gives the number screen that the flow presenter sets as its root.
        return FragmentScreen(fragmentCreator = { createNumberFragment(it) })
    }

    /**
     * Creates screen.
     *
     * @param phoneNumber Phone number
     * @param callback Show callback
     * @param CoordinatorType Coordinator type
     * @param coordinator Coordinator
     * @return Screen
     */
    override fun <CoordinatorType> createOptionScreen(
        phoneNumber: String,
        callback: Boolean,
        coordinator: CoordinatorType
    ): Screen where CoordinatorType : BaseMoxyFlowPresenter<*>, CoordinatorType : DialogScreenFactory.ConfirmListener {
        // The verification fragment gets the phone number and the callback flag; the flow
        // presenter always passes true.
        return FragmentScreen(fragmentCreator = {
            createVerifyFragment(phoneNumber, callback, it)
        })
    }

    /**
     * Creates screen.
     *
     * @param CoordinatorType Coordinator type
     * @param coordinator Coordinator
     * @return Screen
     */
    override fun <CoordinatorType> createListScreen(
        coordinator: CoordinatorType
    ): Screen where CoordinatorType : BaseMoxyFlowPresenter<*> {
        // The registration form fragment takes no arguments; the flow presenter pushes it after a
        // decline or a matching number.
        return FragmentScreen(fragmentCreator = { createRegistrationFormFragment(it) })
    }

    /**
     * Creates screen.
     *
     * @param CoordinatorType Coordinator type
     * @param coordinator Coordinator
     * @return Screen
     */
    override fun <CoordinatorType> createActionScreen(
        coordinator: CoordinatorType
    ): Screen where CoordinatorType : BaseMoxyFlowPresenter<*>, CoordinatorType : DialogScreenFactory.ActionListener {
        // Opens a new authorization flow; its presenter factory then searches that fragment's
        // ancestors for an action listener.
        return FragmentScreen(fragmentCreator = { createAuthorizationFlowFragment(it) })
    }
}
