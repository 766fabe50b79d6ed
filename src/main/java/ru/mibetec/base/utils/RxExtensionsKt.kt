package ru.mibetec.base.utils

import app.core.RxSchedulers
import io.reactivex.a
import io.reactivex.h_2
import io.reactivex.o
import io.reactivex.t
import io.reactivex.disposables.b_2
import java.util.concurrent.TimeUnit
import org.joda.time.Duration

/**
 * Used by both retry helpers when no delay is given: 2000 ms.
 */
private val defaultRetryDelay: Duration = Duration.millis(2000L)

/** Наблюдает за переданным потоком на главной нити */
fun a.observeOnMainCompletable(): a {
    return A(RxSchedulers.mainScheduler)
}

/** Наблюдает за переданным потоком на главной нити */
fun <T : Any> h_2<T>.observeOnMainSingle(): h_2<T> {
    return n(RxSchedulers.mainScheduler)
}

/** Наблюдает за переданным потоком на главной нити */
fun <T : Any> o<T>.observeOnMainObservable(): o<T> {
    return L(RxSchedulers.mainScheduler)
}

/** Наблюдает за переданным потоком на главной нити */
fun <T : Any> t<T>.observeOnMainMaybe(): t<T> {
    return A(RxSchedulers.mainScheduler)
}

/** Позволяет выполнить запрос [maxRetries] раз с задержкой в [delay] */
fun a.retryWithBackoffCompletable(maxRetries: Int = 3, delay: Duration = defaultRetryDelay): a {
    // The Duration is passed as a millisecond count, matching the MILLISECONDS unit given beside
    // it.
    return E(RetryWithDelay(maxRetries, delay.millis, TimeUnit.MILLISECONDS))
}

/** Позволяет выполнить запрос [maxRetries] раз с задержкой в [delay] */
fun <T> t<T>.retryWithBackoffMaybe(maxRetries: Int = 3, delay: Duration = defaultRetryDelay): t<T> {
    return F(RetryWithDelay(maxRetries, delay.millis, TimeUnit.MILLISECONDS))
}

/** Потребляет диспозабл. */
fun b_2.consumeDisposable() {
}
