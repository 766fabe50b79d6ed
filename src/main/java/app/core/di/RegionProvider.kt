package app.core.di

import app.time.zone.TimeZoneProvider
import io.reactivex.Completable
import io.reactivex.Observable
import ru.mibetec.model.region.local.Region

/**
 * Provider of current region.
 */
interface RegionProvider : TimeZoneProvider {
    /**
     * Refresh data (if needed).
     */
    fun refresh()

    /**
     * Changes current region.
     */
    fun changeCurrentRegion(newRegion: Region): Completable

    /**
     * Find region by id.
     */
    fun findRegionById(id: Int): Region?

    /**
     * Observes update of regions.
     */
    fun observeRegions(): Observable<List<Region>>

    /**
     * Regions.
     */
    fun getRegions(): List<Region>

    /**
     * Currently selected region for the courier.
     */
    fun getCurrentRegion(): Region

    /**
     * Releases the provider's subscriptions.
     */
    fun onDestroy()
}
