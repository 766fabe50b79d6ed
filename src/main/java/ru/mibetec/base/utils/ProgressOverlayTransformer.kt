/*
 * Wraps a Completable with MinDurationProgress, starting the progress indicator on subscribe and
 * finishing it when the chain ends.
 */
package ru.mibetec.base.utils

import app.core.RxSchedulers
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import org.joda.time.Duration

class ProgressOverlayTransformer(
    showProgress: () -> Unit,
    hideProgress: () -> Unit,
    delay: Duration = MinDurationProgress.defaultDelay,
    minDuration: Duration = MinDurationProgress.defaultMinDuration
) : MinDurationProgress(showProgress, hideProgress, delay, minDuration), CompletableTransformer {
    override fun apply(upstream: Completable): CompletableSource {
        return upstream.doOnSubscribe {
            // defer creates the wait only after upstream completes. An upstream error skips
            // andThen, so errors are not held back for the minimum duration.
            start()
        }.andThen(Completable.defer(::waitForMinDuration))
          .observeOn(RxSchedulers.mainScheduler)
          .doFinally {
              finish()
          }
    }
}
