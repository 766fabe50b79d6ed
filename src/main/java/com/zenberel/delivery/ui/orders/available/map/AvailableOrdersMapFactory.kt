/*
 * Builds the map presenter from the given repositories, with the parent fragment as the display
 * mode listener and a private preferences file.
 */
package com.zenberel.delivery.ui.orders.available.map

import android.content.Context
import app.di.locale.TranslationResolver
import app.core.di.RegionProvider
import app.orders.state.OrdersRepository
import app.ui.FragmentResourcesProvider
import ru.mibetec.model.heatmap.HeatmapRepository

class AvailableOrdersMapFactory : FragmentResourcesProvider<AvailableOrdersMapFragment>() {

    private val preferencesName: String = "com.zenberel.delivery.ui.orders.available.map"

    fun create(
        fragment: AvailableOrdersMapFragment,
        orderProvider: OrdersRepository,
        regionProvider: RegionProvider,
        resources: TranslationResolver,
        heatmapProvider: HeatmapRepository
    ): AvailableOrdersMapPresenter {
        // The cast fails at runtime if the fragment has no parent or the parent doesn't implement
        // the listener.
        val hostListener = fragment.parentFragment as AvailableOrdersMapDisplayModeListener
        // requireContext throws if the fragment isn't attached, so create must run while it is
        // attached.
        val preferences = fragment.requireContext()
            .getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

        return AvailableOrdersMapPresenter(
            heatMapProvider = heatmapProvider,
            orderProvider = orderProvider,
            regionProvider = regionProvider,
            mapDisplayModeListener = hostListener,
            resources = resources,
            prefs = preferences
        )
    }
}
