package ru.mibetec.model.location.activityconfig

import io.reactivex.Observable
import io.reactivex.Single
import ru.mibetec.model.location.config.local.CourierActivityConfig

interface CourierActivityConfigSource {
    /**
     * Fetch fresh config from API.
     */
    fun update(): Single<CourierActivityConfig>

    /**
     * Fetch config from API only if needed.
     */
    fun updateIfNeeded(): Single<CourierActivityConfig>

    /**
     * Waits until a config is available rather than returning null.
     */
    fun getCachedConfig(): CourierActivityConfig

    /**
     * Emits the config whenever it is available.
     */
    fun observeConfig(): Observable<CourierActivityConfig>
}
