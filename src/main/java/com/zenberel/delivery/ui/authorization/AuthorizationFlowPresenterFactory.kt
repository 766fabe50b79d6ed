/*
 * Creates the flow presenter by climbing the fragment's parent chain to the nearest ancestor whose
 * presenter is a DialogScreenFactory.ActionListener, and pairs that coordinator with the
 * fragment's own router.
 */
package com.zenberel.delivery.ui.authorization

import androidx.fragment.app.Fragment
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract
import app.ui.FragmentRouting
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.navigation.DialogScreenFactory

/**
 * Class responsible for creation of [AuthorizationFlowPresenter].
 *
 * @constructor Creates [AuthorizationFlowPresenterFactory]
 */
class AuthorizationFlowPresenterFactory : FragmentRouting<AuthorizationFlowFragment>() {

    fun createPresenter(
        fragment: AuthorizationFlowFragment,
        registrationFormProvider: RegistrationFormProviderContract,
        authorizationScreenFactory: DialogScreenFactory
    ): AuthorizationFlowPresenter {
        // Using the fragment's own Cicerone router keeps the flow's navigation inside this
        // fragment.
        val router = fragment.cicerone.router

        var parentFragment: Fragment? = fragment.parentFragment

        while (parentFragment != null) {
            // BaseMoxyFragment is checked first, then the bottom-panel flow fragment; an ancestor
            // of neither type gives null and the loop goes on upward.
            val onAuthSuccessListener =
                (parentFragment as? BaseMoxyFragment<*>)?.presenter
                    ?: (parentFragment as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter

            if (onAuthSuccessListener is DialogScreenFactory.ActionListener) {
                return AuthorizationFlowPresenter(
                    router,
                    onAuthSuccessListener,
                    registrationFormProvider,
                    authorizationScreenFactory
                )
            } else parentFragment = parentFragment.parentFragment
        }

        // Reached when no ancestor qualifies, including when the fragment has no parent at all.
        throw IllegalStateException("Fragment ${fragment.javaClass.simpleName} has no parent coordinator")
    }
}
