package ru.mibetec.base.utils

import io.reactivex.Single
import org.joda.time.Duration

/**
 * Синтаксический сахар для применения [MinDurationProgress] к Single.
 */
fun <T> Single<T>.withDelayedProgress(
    showProgress: () -> Unit,
    hideProgress: () -> Unit,
    delay: Duration = MinDurationProgress.defaultDelay,
    minDuration: Duration = MinDurationProgress.defaultMinDuration
): Single<T> =
    compose(MinDurationProgressTransformer(showProgress, hideProgress, delay, minDuration))
