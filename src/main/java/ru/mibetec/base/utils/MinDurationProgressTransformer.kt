/*
 * Applies MinDurationProgress to a Single: subscribing starts the delayed show, and a success
 * value is held back by waitForMinDuration so a visible progress stays up for its minimum time.
 * Termination or disposal then hides it. Errors skip the wait and pass straight through.
 */
package ru.mibetec.base.utils

import app.core.RxSchedulers
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable
import org.joda.time.Duration

class MinDurationProgressTransformer<T> constructor(
    showProgress: () -> Unit,
    hideProgress: () -> Unit,
    delay: Duration = MinDurationProgress.defaultDelay,
    minDuration: Duration = MinDurationProgress.defaultMinDuration
) : MinDurationProgress(
    showProgress,
    hideProgress,
    delay,
    minDuration
), SingleTransformer<T, T> {

    override fun apply(upstream: Single<T>): SingleSource<T> {
        return upstream
            .doOnSubscribe { startOnSubscribe(it) }
            .flatMap { waitThenEmit(it) }
            .observeOn(RxSchedulers.mainScheduler)
            .doFinally { finishOnTerminate() }
    }

    private fun startOnSubscribe(disposable: Disposable) {
        start()
    }

    private fun waitThenEmit(value: T): SingleSource<T> {
        return waitForMinDuration().toSingleDefault(value)
    }

    private fun finishOnTerminate() {
        finish()
    }
}
