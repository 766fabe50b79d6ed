/*
 * Loads regions from RegionProvider, turns them into RegionItems flagged by whether each one is
 * the current region, and carries out region changes. On attach it subscribes to the region stream
 * and requests a refresh. A tap highlights the row and calls changeCurrentRegion. After success,
 * or when the user picks Continue after a failure, the presenter sets the analytics property,
 * resets the courier cache, stores the country and reports whether the country changed. Results
 * are observed on the main scheduler, and subscriptions are collected with addDisposable.
 */
package com.zenberel.delivery.ui.region

import app.core.base.logging.Logger
import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import app.core.di.RegionProvider
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.ui.region.item.RegionItem
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.properties.CountryProperty
import ru.mibetec.model.region.local.Region

class RegionListPresenter(
    private val country: Country,
    private val countryProviderContract: CountryProvider,
    private val regionProviderContract: RegionProvider,
    private val resourceWrapperContract: TranslationResolver,
) : AttachablePresenter<RegionListView>() {

    companion object {
        private const val TAG = "SelectRegionListPresenter"
    }

    /**
     * Loaded lists go to the view captured here. A load error is only logged, so the screen keeps
     * whatever list it last showed.
     */
    override fun onViewAttached(view: RegionListView) {
        (
            regionProviderContract.observeRegions()
                .map { regions -> mapRegionsResult(regions) }
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(
                    { onRegionsLoaded(view, it) },
                    this::onRegionsLoadFailure
                )
        ).addDisposable()
        regionProviderContract.refresh()
    }

    // region Actions
    fun onContinue() {
        applyRegionChange()
    }

    fun changeRegion(
        position: Int,
        item: RegionItem
    ) {
        // The row is highlighted before the request, so it shows loading while the change runs.
        // This requires an attached view.
        view!!.highlightRegion(position)
        // doFinally runs after the success or error callback, so the highlight is cleared in both
        // cases.
        val disposable = regionProviderContract.changeCurrentRegion(item.region)
            .observeOn(RxSchedulers.mainScheduler)
            // removes the row highlight
            .doFinally { onChangeStarted() }
            .subscribe(
                { onChangeSuccess() },
                { onChangeFailure(position, item, it) }
            )
        disposable.addDisposable()
    }

    fun release() {
        // Called from the fragment's onDestroy, not on view detach.
        regionProviderContract.onDestroy()
    }
    // endregion

    private fun mapToItems(regions: List<Region>): List<RegionItem> {
        // getCurrentRegion is called for each region. With current id 7 and regions 3, 7 and 9,
        // only the middle item is flagged.
        return regions.map { RegionItem(it, regionProviderContract.getCurrentRegion().id == it.id) }
    }

    private fun applyRegionChange() {
        Analytics.setUserProperty(CountryProperty(country))

        // The cache is reset only when a courier and its cache manager are present, and is
        // otherwise skipped.
        AuthorizationManager.getInstance().courier?.cacheManager?.resetCache()

        val currentCountry = countryProviderContract.getCurrentCountry()
        // This compares references, so a different Country instance with equal content counts as
        // changed.
        val countryHasChanged = (currentCountry !== country)

        // The country is stored after the comparison, so the reported flag describes the state
        // before this call.
        countryProviderContract.setCountry(country)

        view!!.notifyCountryChanged(countryHasChanged)
    }

    private fun mapRegionsResult(
        regions: List<Region>
    ): List<RegionItem> {
        return mapToItems(regions)
    }

    private fun onRegionsLoaded(
        view: RegionListView,
        items: List<RegionItem>
    ) {
        Logger.i(TAG, "success - regionListNetworkResource")
        view.showRegions(items)
    }

    private fun onRegionsLoadFailure(throwable: Throwable) {
        Logger.error(TAG, "failure - regionListNetworkResource", throwable)
    }

    private fun onChangeSuccess() {
        Logger.i(TAG, "success - changeCurrentRegion")
        val regions = regionProviderContract.getRegions()
        // Items are rebuilt from getRegions so the flags follow the newly chosen region before the
        // country is applied.
        view!!.showRegions(mapToItems(regions))
        applyRegionChange()
    }

    private fun onChangeStarted() {
        view!!.clearSelection()
    }

    private fun onChangeFailure(
        position: Int,
        item: RegionItem,
        throwable: Throwable
    ) {
        Logger.error(TAG, "failure - changeCurrentRegion", throwable)
        // The resolver is passed along so the dialog texts come from it.
        view!!.showChangeError(position, item, resourceWrapperContract)
    }
}
