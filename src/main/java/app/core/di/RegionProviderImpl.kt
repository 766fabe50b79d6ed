/*
 * Keeps the region list and the courier's current region in memory, loading regions through a
 * network resource and recomputing the current region whenever the list or the courier changes.
 * Construction subscribes to both streams and stores the object as the static instance behind
 * getRegionProvider, so it must be created before that lookup. Changing region posts the new id,
 * then refreshes server config and clears the courier cache before recomputing. Each newly chosen
 * region goes into a behavior subject and is reported as analytics user properties on the main
 * scheduler.
 */
package app.core.di

import app.appconfig.AppConfigRepository
import app.courier.CourierCacheCleaner
import app.courier.CourierRepository
import app.core.RxSchedulers
import app.data.room.resource.DaoProvider
import app.di.locale.TextReader
import app.region.network.RegionApi
import app.region.network.RegionIdRequest
import app.time.zone.TimeZoneProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import org.joda.time.DateTimeZone
import ru.mibetec.base.model.base.NetworkResource
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.utils.OptionalValue
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.properties.RegionIdProperty
import ru.mibetec.model.analytics.properties.RegionNameProperty
import ru.mibetec.model.courier.local.models.CourierWithRelations
import ru.mibetec.model.region.local.Region
import ru.mibetec.model.region.local.RegionListNetworkResource

/**
 * Provider of current region.
 */
class RegionProviderImpl(
    private val appConfigProvider: AppConfigRepository,
    private val courierProviderContract: CourierRepository,
    private val updater: CourierCacheCleaner,
    apiBuilder: ApiProvider,
    database: DaoProvider,
    resources: TextReader,
) : RegionProvider, TimeZoneProvider {

    /**
     * Region API client of type NEW_2_x, tagged RegionApi; used both by the network resource and
     * by changeCurrentRegion.
     */
    private val api = apiBuilder.createApi(
        RegionApi::class.java,
        ApiType.NEW_2_x,
        tag = "RegionApi"
    )

    private val regionResource: NetworkResource<List<Region>> =
        RegionListNetworkResource(api, database, resources)

    private val disposables = CompositeDisposable()

    /**
     * Last loaded region list; it stays empty until the first snapshot with data arrives, and
     * getCurrentRegion needs it to be non-empty.
     */
    private var regions: List<Region> = emptyList()

    /**
     * Holds the last published current region, so updateCurrentRegion can skip repeats and avoid
     * resending analytics.
     */
    private val regionSubject = BehaviorSubject.create<Region>()

    init {
        // Overwrites any earlier instance, so getRegionProvider returns the most recently
        // constructed provider.
        instance = this
        // Snapshots without data are dropped here, which lets onRegionsLoaded use data!! without a
        // null check.
        disposables.add(regionResource.observe()
            .filter { it.data != null }
            .subscribe { onRegionsLoaded(it) })
        disposables.add(courierProviderContract.observeCourier()
            .subscribe {
                onCourierChanged(it)
            })
    }

    /**
     * Refresh data (if needed).
     */
    override fun refresh() {
        regionResource.updateIfNeeded()
    }

    /**
     * Changes current region.
     */
    override fun changeCurrentRegion(newRegion: Region): Completable {
        return api
            .changeCurrentRegion(RegionIdRequest(newRegion.id))
            .andThen(Completable.defer { buildRegionSyncCompletable() })
            .doOnComplete { updateCurrentRegion() }
    }

    /**
     * Find region by id.
     */
    override fun findRegionById(id: Int): Region? {
        return regions.firstOrNull { it.id == id }
    }

    /**
     * Observes update of regions.
     */
    override fun observeRegions(): Observable<List<Region>> {
        return regionResource.observe()
            .map { it.data ?: emptyList() }
    }

    /**
     * Regions.
     */
    override fun getRegions(): List<Region> {
        return regionResource.currentData ?: emptyList()
    }

    /**
     * Time zone of the current user's region.
     */
    override fun getTimeZone(): DateTimeZone {
        return getCurrentRegion().dateTimeZone
    }

    /**
     * Currently selected region for the courier.
     */
    override fun getCurrentRegion(): Region {
        // Falls back to the first region when nothing matches, e.g. with no courier the id is -1;
        // with an empty list first() throws NoSuchElementException.
        return regions.firstOrNull { it.id == getCurrentCourierRegionId() } ?: regions.first()
    }

    /**
     * Disposes the provider's subscriptions.
     */
    override fun onDestroy() {
        disposables.dispose()
    }

    private fun onRegionsLoaded(snapshot: NetworkResource.Snapshot<List<Region>>) {
        regions = snapshot.data!!
        updateCurrentRegion()
    }

    private fun onCourierChanged(courier: OptionalValue<CourierWithRelations>) {
        updateCurrentRegion()
    }

    private fun getCurrentCourierRegionId(): Int {
        return courierProviderContract.getCurrentCourier()?.regionId ?: -1
    }

    private fun buildRegionSyncCompletable() = Completable.mergeArray(
        appConfigProvider.serverConfigResource.retrieveCurrentData().ignoreElement().onErrorComplete(),
        updater.clearCache().onErrorComplete()
    )

    private fun updateCurrentRegion() {
        // Nothing to publish before regions load; the courier stream can emit before the region
        // list arrives.
        if (regions.isEmpty()) return

        val region = regions.firstOrNull { it.id == getCurrentCourierRegionId() }

        if (region != null) {
            // Returns early when the match equals the value already held, so analytics is sent
            // only for a new region.
            if (regionSubject.value == region) return
            regionSubject.onNext(region)

            RxSchedulers.mainScheduler.scheduleDirect {
                sendRegionAnalytics(region)
            }
        } else {
            // The fallback region is published without the equality check and without analytics.
            regionSubject.onNext(regions[0])
        }
    }

    private fun sendRegionAnalytics(region: Region) {
        Analytics.setUserProperty(RegionIdProperty(region.id))
        Analytics.setUserProperty(RegionNameProperty(region.name))
    }

    companion object {
        private var instance: RegionProvider? = null

        @JvmStatic
        fun getRegionProvider(): RegionProvider {
            return instance
                ?: throw IllegalStateException("Inject ${Companion::class.java.simpleName} at Application.onCreate()")
        }
    }
}
