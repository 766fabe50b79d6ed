/*
 * Calls the presenter uses to drive the region list screen: show rows, mark one as loading, report
 * a failed change with its retry data, report the outcome, and clear the mark.
 */
package com.zenberel.delivery.ui.region

import app.di.locale.TranslationResolver
import com.zenberel.delivery.ui.region.item.RegionItem

interface RegionListView {

    // region Sets UI elements state
    fun showRegions(
        list: List<RegionItem>
    )

    fun highlightRegion(
        position: Int
    )

    fun showChangeError(
        position: Int,
        item: RegionItem,
        res: TranslationResolver
    )

    fun notifyCountryChanged(
        changed: Boolean
    )

    fun clearSelection()
    // endregion
}
