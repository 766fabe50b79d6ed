package ru.mibetec.base.utils

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * Повторить подписку на Flowable несколько раз с увеличивающейся задержкой.
 * Задержка перед повтором с номером i равна baseDelay * 2^(i-1), повторы идут, пока i < maxRetries.
 */
class RetryWithDelay(
    private val maxRetries: Int = 3,
    private val baseDelay: Long = 2,
    private val baseDelayUnits: TimeUnit = TimeUnit.SECONDS
) : Function<Flowable<Throwable>, Flowable<Long>> {

    private fun checkRetry(error: Throwable, i: Int): Int {
        if (i < maxRetries)
            return i
        throw error
    }

    /**
     * With the defaults the delays are 2 s, then 4 s, and the third error is rethrown.
     */
    private fun retryDelay(retryIndex: Int): Publisher<Long> =
        Flowable.timer((baseDelay * 2.0.pow(retryIndex - 1)).toLong(), baseDelayUnits)

    /**
     * Each error is paired with an index from 1 to maxRetries+1. At index maxRetries checkRetry
     * rethrows, so only maxRetries-1 retries happen.
     */
    override fun apply(errors: Flowable<Throwable>): Flowable<Long> {
        return errors.zipWith(
            Flowable.range(1, maxRetries + 1),
            BiFunction<Throwable, Int, Int> { error: Throwable, i: Int -> checkRetry(error, i) })
            .flatMap { retryDelay(it) }
    }
}
