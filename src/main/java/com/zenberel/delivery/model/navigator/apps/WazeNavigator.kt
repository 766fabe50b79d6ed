package com.zenberel.delivery.model.navigator.apps

import android.content.Context
import android.net.Uri
import br.delivery.R
import com.zenberel.delivery.model.navigator.local.Navigator
import com.zenberel.delivery.model.navigator.local.Point2
import ru.mibetec.model.region.local.Region

class WazeNavigator : Navigator {

    override val nameRes: Int
        get() = R.string.map_type_waze

    override val iconRes: Int
        get() = R.drawable.ic_waze

    override val packageName: String
        get() = "com.waze"

    override val appCode: String
        get() = "waze"

    override fun showLocation(context: Context, point: Point2, region: Region) {
        val uri = Uri.parse("waze://?ll=" + point.lat + "," + point.lon)
        openUri(context, uri)
    }

    override fun navigate(context: Context, fromLocation: Point2, toLocation: Point2, region: Region) {
        // Only the destination goes into the link and fromLocation is not used; navigate=yes asks
        // Waze to start routing.
        val uri = Uri.parse("waze://?ll=" + toLocation.lat + "," + toLocation.lon + "&navigate=yes")
        openUri(context, uri)
    }

    fun openUri(context: Context, uri: Uri) {
        Navigator.Launcher.launch(this, context, uri)
    }
}
