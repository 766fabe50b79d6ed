/*
 * Opens an external navigator app through yandexnavi deep links. showLocation and navigate build a
 * query-string Uri from Point2 values and pass it through openUri to Navigator.Launcher.launch
 * with this navigator. The remaining members are constant getters.
 */
package com.zenberel.delivery.model.navigator.apps

import android.content.Context
import android.net.Uri
import br.delivery.R
import com.zenberel.delivery.model.navigator.local.Navigator
import com.zenberel.delivery.model.navigator.local.Point2
import ru.mibetec.model.region.local.Region

class YandexNavigator : Navigator {

    override val nameRes: Int
        get() = R.string.map_type_yandex

    override val iconRes: Int
        get() = R.drawable.ic_yandex_navigator

    override val packageName: String
        get() = "ru.yandex.yandexnavi"

    override val appCode: String
        get() = "yandex_navigator"

    override fun showLocation(context: Context, point: Point2, region: Region) {
        // Latitude and longitude go in separate query parameters, not one combined pair; zoom=16
        // and no-balloon=0 are fixed.
        openUri(context, Uri.parse("yandexnavi://show_point_on_map?lat=" + point.lat + "&lon=" + point.lon + "&zoom=16&no-balloon=0"))
    }

    override fun navigate(context: Context, fromLocation: Point2, toLocation: Point2, region: Region) {
        // Only the two endpoints are sent; no travel mode parameter is added.
        openUri(context, Uri.parse("yandexnavi://build_route_on_map?lat_from=" + fromLocation.lat + "&lon_from=" + fromLocation.lon
                + "&lat_to=" + toLocation.lat + "&lon_to=" + toLocation.lon))
    }

    fun openUri(context: Context, uri: Uri) {
        Navigator.Launcher.launch(this, context, uri)
    }
}
