/*
 * Shows progress only if work outlasts a delay, and once shown keeps it visible for a minimum
 * time. start() records the start time and schedules showProgress after the delay on the main
 * scheduler. waitForMinDuration() returns a Completable that holds completion until delay plus
 * minDuration has passed since start, but only while progress is shown. finish() cancels a pending
 * show and calls hideProgress if it was shown.
 */
package ru.mibetec.base.utils

import app.core.RxSchedulers
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.joda.time.Duration

abstract class MinDurationProgress(
    private val showProgress: () -> Unit,
    private val hideProgress: () -> Unit,
    private val delay: Duration,
    private val minDuration: Duration
) {
    private var scheduledShow: Disposable? = null
    private var isShown: Boolean = false
    private var startTime: Long = 0

    private fun scheduleShow() {
        scheduledShow = Single.timer(delay.millis, TimeUnit.MILLISECONDS)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe { tick -> onDelayElapsed(tick) }
    }

    private fun onDelayElapsed(tick: Long) {
        isShown = true
        showProgress.invoke()
    }

    private fun cancelScheduledShow() {
        scheduledShow?.dispose()
    }

    protected fun waitForMinDuration(): Completable {
        val duration: Long = System.currentTimeMillis() - startTime
        return when {
            !isShown -> Completable.complete()
            // With the defaults of 500 and 1000 ms, a call 900 ms after start() while shown waits
            // 500 + 1000 - 900 = 600 ms.
            isShown && duration > delay.millis + minDuration.millis -> Completable.complete()
            else -> Completable.timer(delay.millis + minDuration.millis - duration, TimeUnit.MILLISECONDS)
        }
    }

    protected fun start() {
        startTime = System.currentTimeMillis()
        scheduleShow()
    }

    protected fun finish() {
        cancelScheduledShow()
        if (isShown) {
            isShown = false
            hideProgress.invoke()
        }
    }

    companion object {
        val defaultDelay: Duration = Duration(500L)
        val defaultMinDuration: Duration = Duration(1000L)
    }
}
