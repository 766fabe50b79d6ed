/*
 * Decides whether the app should show the orders screen or the route screen, and swaps the
 * foreground activity to match. Contract results from the repository arrive on the main thread and
 * set the state to ROUTE only when the result is a success and the courier is logged in;
 * updateScreen then replaces an OrdersActivity or RouteActivity that no longer fits. A refresh is
 * requested when the connection returns, when the orders screen appears (at most once per three
 * minutes), and when the observed courier finishes an update while it has active timeslots.
 * Construction registers with three global listener lists, so release() must be called to
 * unregister them and dispose the subscription.
 */
package com.zenberel.delivery.ui.contract

import android.app.Activity
import android.content.Intent

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.di.gateways.ContractRepository
import com.zenberel.delivery.model.di.gateways.ContractResult
import com.zenberel.delivery.ui.BaseActivity
import com.zenberel.delivery.ui.orders.OrdersActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlin.properties.Delegates

import org.joda.time.DateTime
import org.joda.time.Seconds

import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.FifthShiftCompletedEvent
import ru.mibetec.model.analytics.events.FirstShiftCompletedEvent
import ru.mibetec.model.courier.local.models.ContractsStatistics

class ContractFlowSwitcher(val contractRepository: ContractRepository) : AuthorizationManager.CourierListener, BaseActivity.ActivityVisibilityListener, InternetConnection.Listener {
    /**
     * Which top-level screen should be shown; it stays ORDERS until a successful contract result
     * arrives while logged in.
     */
    enum class State {
        ORDERS,
        ROUTE
    }

    private val authorizationManager : AuthorizationManager = AuthorizationManager.getInstance()
    private var state = State.ORDERS
    // The courier the update listener is added to; null after release().
    private var observedCourier: CourierWrapper? = null
    /**
     * Runs when the observed courier finishes an update. It records the courier's contract
     * statistics, which may fire analytics, and if the courier has active timeslots it asks for a
     * fresh contract, whose result comes back through observeResults. Failed and started updates
     * are ignored.
     */
    private val updatableListener = object : Updatable.UpdateListener {
        override fun onUpdateCompleted(updatable: Updatable) {
            val courierWrapper = updatable as CourierWrapper
            lastKnownContractsStatistics = courierWrapper.model.contractsStatistics
            if (courierWrapper.model.hasActiveTimeslots) {
                contractRepository.refreshContract()
            }
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
        }

        override fun onUpdateStarted(updatable: Updatable) {
        }
    }

    private val disposables = CompositeDisposable()

    /**
     * Fires a milestone event only when the completed count steps exactly from 0 to 1 or from 4 to
     * 5 between two non-null values. For example, 4 then 5 tracks FifthShiftCompletedEvent, while
     * 3 then 5 tracks nothing. Any change to or from null is skipped, so the first statistics
     * after login only set the baseline.
     */
    private var lastKnownContractsStatistics : ContractsStatistics? by Delegates.observable(null) { _, old, new ->
        if (old == null || new == null) return@observable

        if (old.completedContractsCount == 0 && new.completedContractsCount == 1) {
            Analytics.trackEvent(FirstShiftCompletedEvent)
        }

        if (old.completedContractsCount == 4 && new.completedContractsCount == 5) {
            Analytics.trackEvent(FifthShiftCompletedEvent)
        }
    }

    /**
     * Each listener added here is removed in release(). Results are delivered on the main thread
     * because handling them may start and finish activities.
     */
    init {
        authorizationManager.addListener(this)
        InternetConnection.addListener(this)
        BaseActivity.addActivityListener(this)

        disposables.add(
            contractRepository.observeResults()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onContractsStatusLoaded(it)
                }
        )
    }

    /**
     * Any non-success result, and a success while logged out, falls back to ORDERS; the screen is
     * then reconciled at once.
     */
    private fun onContractsStatusLoaded(it: ContractResult) {
        state = when(it) {
            is ContractResult.Success -> {
                if (authorizationManager.isLoggedIn()) State.ROUTE else State.ORDERS
            }
            else -> {
                State.ORDERS
            }
        }

        updateScreen()
    }

    /**
     * When the orders screen last triggered a refresh; used to limit such refreshes to one per
     * three minutes.
     */
    private var lastCheckTime: DateTime? = null

    /**
     * Switches only when the foreground activity is the wrong one of the two screens. Any other
     * activity, or none, is left alone, and the switch happens later when onActivityDidAppear runs
     * for one of them.
     */
    private fun updateScreen() {
        val currentActivity = BaseActivity.getCurrentActivity()

        if (state == State.ORDERS && currentActivity is RouteActivity) {
            openOrdersScreen()
        } else if (state == State.ROUTE && currentActivity is OrdersActivity) {
            openRouteScreen()
        }
    }

    private fun openOrdersScreen() {
        if (BaseActivity.getCurrentActivity() != null) {
            val intent = Intent(BaseActivity.getCurrentActivity(), OrdersActivity::class.java)
            // SINGLE_TOP reuses an OrdersActivity already at the top of the task instead of
            // stacking a new one.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            BaseActivity.getCurrentActivity().startActivity(intent)
            // Finishing the current screen keeps only one of the two screens on the back stack.
            BaseActivity.getCurrentActivity().finish()
        }
    }

    private fun openRouteScreen() {
        if (BaseActivity.getCurrentActivity() != null) {
            val intent = Intent(BaseActivity.getCurrentActivity(), RouteActivity::class.java)
            BaseActivity.getCurrentActivity().startActivity(intent)
            BaseActivity.getCurrentActivity().finish()
        }
    }

    /**
     * Only a reconnect triggers a refresh; losing the connection leaves the state unchanged.
     */
    override fun onConnectionChanged(connected: Boolean) {
        if (connected) {
            refreshContracts()
        }
    }

    fun isRouteState(): Boolean {
        return state == State.ROUTE
    }

    fun release() {
        authorizationManager.removeListener(this)
        InternetConnection.removeListener(this)
        BaseActivity.removeActivityListener(this)
        observedCourier?.removeOnUpdateListener(updatableListener)
        observedCourier = null
        disposables.dispose()
    }

    /**
     * With no courier set, as after logout, no request is made.
     */
    fun refreshContracts() {
        if (authorizationManager.courier == null) { return }
        contractRepository.refreshContract()
    }

    /**
     * On the orders screen the first appearance refreshes at once, and later ones refresh only
     * when more than 180 seconds have passed. For example, reappearing 2 minutes after the last
     * refresh does nothing, while 4 minutes after refreshes and resets the timer. The screen is
     * reconciled on every appearance.
     */
    override fun onActivityDidAppear(currentActivity: Activity) {
        if (authorizationManager.isLoggedIn() && currentActivity is OrdersActivity && state == State.ORDERS) {
            val now = DateTime.now()
            // The local copy lets the nullable property be smart-cast inside the check.
            val lastCheckTime = lastCheckTime
            if (lastCheckTime != null) {
                if (Seconds.secondsBetween(lastCheckTime, now).seconds > 3 * 60) {
                    refreshContracts()
                    this@ContractFlowSwitcher.lastCheckTime = now
                }
            } else {
                refreshContracts()
                this@ContractFlowSwitcher.lastCheckTime = now
            }
        }

        updateScreen()
    }

    override fun onActivityDidDisappear() {

    }

    /**
     * Moves the update listener from the old courier wrapper to the new one, so only one wrapper
     * is observed. A null courier forces ORDERS and clears the statistics, so statistics after the
     * next login are not counted as a completed shift.
     */
    override fun onCourierUpdated(courierWrapper: CourierWrapper?) {
        observedCourier?.removeOnUpdateListener(updatableListener)
        courierWrapper?.addOnUpdateListener(updatableListener)
        observedCourier = courierWrapper
        if (courierWrapper == null && state == State.ROUTE) {
            state = State.ORDERS
            updateScreen()
        }

        if (courierWrapper == null) {
            lastKnownContractsStatistics = null
        }
    }

    companion object {

    }
}
