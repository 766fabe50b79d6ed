package ru.mibetec.base.utils

import app.core.RxSchedulers
import io.reactivex.a
import io.reactivex.e_2
import io.reactivex.f_2
import org.joda.time.Duration

/**
 * Delay and minimum duration default to MinDurationProgress values; showProgress and hideProgress
 * are passed through unchanged.
 */
class ProgressOverlayTransformer(
    showProgress: () -> Unit,
    hideProgress: () -> Unit,
    delay: Duration = MinDurationProgress.defaultDelay,
    minDuration: Duration = MinDurationProgress.defaultMinDuration
) : MinDurationProgress(showProgress, hideProgress, delay, minDuration), f_2 {
    override fun a(upstream: a): e_2 {
        return upstream.s {
            start()
        }.d(a.n(::waitForMinDuration))
          .A(RxSchedulers.mainScheduler)
          .o {
              onFinally()
          }
    }
}
