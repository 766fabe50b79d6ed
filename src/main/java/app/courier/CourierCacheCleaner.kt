package app.courier

import io.reactivex.Completable

/**
 * Completion of the returned Completable marks the end of clearing.
 */
interface CourierCacheCleaner {
    /**
     * Asynchronously clean courier cache
     */
    fun clearCache(): Completable
}
