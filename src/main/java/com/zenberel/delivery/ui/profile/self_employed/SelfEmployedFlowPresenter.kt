/*
 * Picks the flow's root screen from the signed-in courier's self-employment status: registration
 * until the courier counts as self-employed, the completion screen after that. On first view
 * attach it registers an update listener on the courier wrapper and shows the screen for the
 * current state. While a view is attached it asks the courier to update every ten seconds. Each
 * completed update re-checks the status and replaces the root only when the state has changed. The
 * listener is removed in onDestroy from the same wrapper it was added to, and the panel callbacks
 * either open the subsidies screen or leave the flow.
 */
package com.zenberel.delivery.ui.profile.self_employed

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import io.reactivex.Observable
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.ui.navigation.BottomPanelScreenFactory
import ru.mibetec.base.ui.navigation.BottomPanelScreenFactory.ClosePanelListener
import ru.mibetec.base.ui.navigation.BottomPanelScreenFactory.NavigationListener
import ru.mibetec.model.courier.local.models.SelfEmployedStatus
import java.util.concurrent.TimeUnit

class SelfEmployedFlowPresenter(
    innerRouter: Router,
    private val authorizationManager: AuthorizationManager,
    private val screenFactory: BottomPanelScreenFactory
) : BaseMoxyFlowPresenter<SelfEmployedFlowView>(innerRouter), NavigationListener, ClosePanelListener {

    private enum class State {
        REGISTRATION, REGISTRATION_COMPLETE
    }

    /**
     * Computed at construction through the status getter below. A missing courier or model falls
     * back to UNAVAILABLE, and isSelfEmployed() on that value decides the starting state.
     */
    private var state = if (selfEmploymentStatus.isSelfEmployed()) {
        State.REGISTRATION_COMPLETE
    } else {
        State.REGISTRATION
    }

    private fun createScreen(state: State): Screen = when (state) {
        State.REGISTRATION_COMPLETE -> screenFactory.createClosableScreen(this)
        State.REGISTRATION -> screenFactory.createRegistrationScreen()
    }

    /**
     * Throws when no courier is signed in; adding the update listener depends on one being present.
     */
    private val courierWrapper: CourierWrapper get() = authorizationManager.courier!!

    /**
     * Holds the exact wrapper the listener was added to, so onDestroy removes it there even if the
     * manager's courier has been replaced since.
     */
    private var listenedWrapper: CourierWrapper? = null

    private val selfEmploymentStatus: SelfEmployedStatus
        get() = authorizationManager.courier?.model?.selfEmployedStatus ?: SelfEmployedStatus.UNAVAILABLE

    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) { }
        // Only a completed update is acted on; starts and failures leave the current screen as it
        // is.
        override fun onUpdateCompleted(updatable: Updatable) { refresh() }
        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) { }
    }

    // Switches the root screen when the courier's self-employment status changes
    private fun refresh() {
        val newState = if (selfEmploymentStatus.isSelfEmployed()) {
            State.REGISTRATION_COMPLETE
        } else {
            State.REGISTRATION
        }
        // Example: state is REGISTRATION and an update reports the courier as self-employed, so
        // state becomes REGISTRATION_COMPLETE and the root is replaced with the closable
        // completion screen. An unchanged state replaces nothing.
        if (newState != state) {
            state = newState
            innerRouter.replaceScreen(createScreen(newState))
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Uses the non-null getter, so this throws when no courier is signed in. The listener is
        // registered before the first screen is shown.
        courierWrapper.also { listenedWrapper = it }.addOnUpdateListener(updateListener)
        innerRouter.replaceScreen(createScreen(state))
    }

    /**
     * Each attach starts a new timer that is handed to addUntilDetach. Its first tick comes ten
     * seconds after attach, not at once, and a tick with no courier does nothing.
     */
    override fun attachView(view: SelfEmployedFlowView) {
        super.attachView(view)

        // Re-fetches the courier every 10 seconds while a view is attached
        Observable.interval(10, TimeUnit.SECONDS)
            .subscribe { authorizationManager.courier?.update() }
            .let { it.addUntilDetach() }
    }

    override fun onDestroy() {
        super.onDestroy()
        listenedWrapper?.removeOnUpdateListener(updateListener)
        listenedWrapper = null
    }

    override fun onNavigationDone() {
        innerRouter.exit()
    }

    override fun onPanelClosed() {
        // Both flags are false, and this presenter is passed as the coordinator; its
        // onNavigationDone exits the inner router.
        innerRouter.navigateTo(screenFactory.createConfirmableScreen(false, false, this))
    }
}
