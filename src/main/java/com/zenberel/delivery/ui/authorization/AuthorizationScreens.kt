package com.zenberel.delivery.ui.authorization

import androidx.fragment.app.Fragment
import androidx.fragment.app.i_2
import com.zenberel.delivery.ui.authorization.number.NumberFragment
import com.zenberel.delivery.ui.authorization.registration.RegistrationFormFragment
import com.zenberel.delivery.ui.authorization.verify.RetryVerifyPhoneFlowFragment
import com.zenberel.delivery.ui.authorization.verify.VerifyFragment
import e.a.b.a.n
import e.a.b.a.o.d_2
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.ui.navigation.DialogScreenFactory

/**
 * Each screen holds a lambda that builds a fresh fragment on every call, with the arguments
 * captured when the screen was created.
 */
class AuthorizationScreens : DialogScreenFactory {

    private fun createNumberFragment(manager: i_2): Fragment {
        return NumberFragment.newInstance()
    }

    private fun createVerifyFragment(
        phoneNumber: String,
        callback: Boolean,
        manager: i_2
    ): Fragment {
        return VerifyFragment.newInstance(phoneNumber, callback)
    }

    private fun createRetryVerifyPhoneFragment(
        phoneNumber: String,
        callback: () -> Unit,
        manager: i_2
    ): Fragment {
        return RetryVerifyPhoneFlowFragment.newInstance(phoneNumber, callback)
    }

    private fun createRegistrationFormFragment(manager: i_2): Fragment {
        return RegistrationFormFragment.newInstance()
    }

    private fun createAuthorizationFlowFragment(
        manager: i_2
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
    ): e.a.b.a.n {
        // phoneNumber and callback are captured here, so every fragment this screen creates gets
        // the same values.
        return d_2.a.b(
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
    ): e.a.b.a.n where CoordinatorType : BaseMoxyFlowPresenter<*>, CoordinatorType : DialogScreenFactory.NameListener {
        // The coordinator must be a flow presenter and a NameListener; this is checked at compile
        // time.
        return d_2.a.b(fragmentCreator = { createNumberFragment(it) })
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
    ): e.a.b.a.n where CoordinatorType : BaseMoxyFlowPresenter<*>, CoordinatorType : DialogScreenFactory.ConfirmListener {
        // Here callback is a Boolean flag handed to VerifyFragment, unlike the function callback
        // in createMessageScreen.
        return d_2.a.b(fragmentCreator = {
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
    ): e.a.b.a.n where CoordinatorType : BaseMoxyFlowPresenter<*> {
        return d_2.a.b(fragmentCreator = { createRegistrationFormFragment(it) })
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
    ): e.a.b.a.n where CoordinatorType : BaseMoxyFlowPresenter<*>, CoordinatorType : DialogScreenFactory.ActionListener {
        // The coordinator must be an ActionListener. AuthorizationFlowPresenterFactory looks for
        // this same type among the parents of the fragment built here.
        return d_2.a.b(fragmentCreator = { createAuthorizationFlowFragment(it) })
    }
}
