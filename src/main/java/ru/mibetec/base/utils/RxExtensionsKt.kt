package ru.mibetec.base.utils

import app.core.RxSchedulers
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.joda.time.Duration

/**
 * Used by both retry helpers when no delay is given: 2000 ms.
 */
private val defaultRetryDelay: Duration = Duration.millis(2000L)

/** Наблюдает за переданным потоком на главной нити */
fun Completable.observeOnMainCompletable(): Completable {
    return observeOn(RxSchedulers.mainScheduler)
}

/** Наблюдает за переданным потоком на главной нити */
fun <T : Any> Flowable<T>.observeOnMainSingle(): Flowable<T> {
    return observeOn(RxSchedulers.mainScheduler)
}

/** Наблюдает за переданным потоком на главной нити */
fun <T : Any> Observable<T>.observeOnMainObservable(): Observable<T> {
    return observeOn(RxSchedulers.mainScheduler)
}

/** Наблюдает за переданным потоком на главной нити */
fun <T : Any> Single<T>.observeOnMainMaybe(): Single<T> {
    return observeOn(RxSchedulers.mainScheduler)
}

/** Позволяет выполнить запрос [maxRetries] раз с задержкой в [delay] */
fun Completable.retryWithBackoffCompletable(maxRetries: Int = 3, delay: Duration = defaultRetryDelay): Completable {
    // The Duration is passed as a millisecond count, matching the MILLISECONDS unit given beside
    // it.
    return retryWhen(RetryWithDelay(maxRetries, delay.millis, TimeUnit.MILLISECONDS))
}

/** Позволяет выполнить запрос [maxRetries] раз с задержкой в [delay] */
fun <T> Single<T>.retryWithBackoffMaybe(maxRetries: Int = 3, delay: Duration = defaultRetryDelay): Single<T> {
    return retryWhen(RetryWithDelay(maxRetries, delay.millis, TimeUnit.MILLISECONDS))
}

/** Потребляет диспозабл. */
fun Disposable.consumeDisposable() {
}
