/*
 * Supplies the session-restore screen for a confirmation flow as a Cicerone FragmentScreen.
 */
package com.zenberel.delivery.ui.restore_session

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.ui.navigation.ConfirmationScreenFactory

class RestoreSessionScreen : ConfirmationScreenFactory {
    /**
     * Neither the coordinator nor the FragmentFactory reaches the fragment, and each navigation
     * gets a fresh instance with no arguments.
     */
    override fun <C> createConfirmationScreen(coordinator: C): Screen where C : ConfirmationScreenFactory.ConfirmationCallbacks, C : BaseMoxyFlowPresenter<*> {
        return FragmentScreen {
            createFragment(it)
        }
    }

    private fun createFragment(factory: FragmentFactory): Fragment {
        return RestoreSessionFragment.create()
    }
}
