package com.zenberel.delivery.ui.waiting_page

import app.core.RxSchedulers
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import com.zenberel.delivery.model.waitingpage.WaitingPageManager
import java.util.concurrent.TimeUnit
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.WaitingPageDisplayed

/**
 * Presenter from the [WaitingPageFragment]
 */
class WaitingPagePresenter(
        private val waitingPageProvider: WaitingPageManager,
        private val wrapper: CourierWrapper,
) : AttachablePresenter<WaitingPageView>() {

    /**
     * Update listener for the model updating process
     */
    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {
        }

        // Completion and failure both stop the pull-to-refresh spinner; view is null once
        // detached.
        override fun onUpdateCompleted(updatable: Updatable) {
            view?.stopRefreshing()
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
            view?.stopRefreshing()
        }
    }

    /**
     * The current state of the screen
     */
    private var currentState: WaitingPageState? = null

    override fun onViewDetached() {
        wrapper.removeOnUpdateListener(updateListener)
        // Reset so that the next attach applies whatever state arrives first, even if it equals
        // the last one.
        currentState = null
    }

    override fun onViewAttached(view: WaitingPageView) {
        waitingPageProvider.refresh()

        wrapper.addOnUpdateListener(updateListener)
        wrapper.update()

        // Update the courier once more after 30 seconds
        (
                io.reactivex.Observable.timer(30, TimeUnit.SECONDS)
                        .subscribeOn(RxSchedulers.backgroundScheduler)
                        .observeOn(RxSchedulers.mainScheduler)
                        .subscribe { wrapper.update() }
        ).addDisposable()

        // Observed on the main scheduler because applyState touches the view.
        (
                waitingPageProvider.observeState()
                        .observeOn(RxSchedulers.mainScheduler)
                        .subscribe { applyState(it) }
        ).addDisposable()

        Analytics.trackEvent(WaitingPageDisplayed)
    }

    /**
     * Apply the [state]
     */
    private fun applyState(state: WaitingPageState) {
        if (currentState == state) {
            // The state is the same as the current one, just ignore it
            return
        }

        // Only a BANNED to APPROVED change skips the approved page: it restarts polling and goes
        // to the orders, leaving currentState unchanged.
        if (currentState == WaitingPageState.BANNED
                && state == WaitingPageState.APPROVED) {
            // A banned courier got approved: go to the orders
            waitingPageProvider.startPolling()
            view!!.openOrders()
            return
        }

        currentState = state
        // Notify the view
        view?.showState(state)
    }

    /**
     * Force the screen to refresh
     */
    fun refresh() {
        // Only the courier is updated here; the waiting page provider is refreshed only on attach.
        wrapper.update()
    }
}
