/*
 * Opens an external map app through dgis deep links. showLocation and navigate build a Uri from
 * Point2 values and pass it through openUri to Navigator.Launcher.launch with this navigator. The
 * remaining members are constant getters.
 */
package com.zenberel.delivery.model.navigator.apps

import android.content.Context
import android.net.Uri
import br.delivery.R
import com.zenberel.delivery.model.navigator.local.Navigator
import com.zenberel.delivery.model.navigator.local.Point2
import ru.mibetec.model.region.local.Region

class TwoGisNavigator : Navigator {

    override val nameRes: Int
        get() = R.string.map_type_2gis

    override val iconRes: Int
        get() = R.drawable.ic_2gis

    override val packageName: String
        get() = "ru.dublgis.dgismobile"

    override val appCode: String
        get() = "2gis"

    // 2GIS takes coordinates as "lon,lat".
    override fun showLocation(context: Context, point: Point2, region: Region) {
        openUri(context, Uri.parse("dgis://2gis.ru/geo/" + point.lon + "," + point.lat))
    }

    override fun navigate(context: Context, fromLocation: Point2, toLocation: Point2, region: Region) {
        // The car route puts the start after /from/ and the end after /to/, each in the same
        // lon,lat order.
        openUri(context, Uri.parse("dgis://2gis.ru/routeSearch/rsType/car/from/" + fromLocation.lon + "," + fromLocation.lat
                + "/to/" + toLocation.lon + "," + toLocation.lat))
    }

    fun openUri(context: Context, uri: Uri) {
        Navigator.Launcher.launch(this, context, uri)
    }
}
