package com.zenberel.delivery.model.navigator.apps

import android.content.Context
import android.net.Uri
import br.delivery.R
import com.zenberel.delivery.model.navigator.local.Navigator
import com.zenberel.delivery.model.navigator.local.Point2
import ru.mibetec.model.region.local.Region

class OsmAndNavigator : Navigator {

    override val nameRes: Int
        get() = R.string.map_type_osm_and

    override val iconRes: Int
        get() = R.drawable.ic_osm_and

    override val packageName: String
        get() = "net.osmand"

    override val appCode: String
        get() = "osm_and"

    // Builds an OsmAnd API link: osmand.api://<command>?name=value&...
    private class Command internal constructor(private val command: String, private val params: Map<String, String>) {

        val uri: Uri
            get() {
                val sb = StringBuilder("osmand.api://")
                sb.append(command)
                if (!params.isEmpty()) {
                    sb.append("?")
                    for (name in params.keys) {
                        val value = params[name] ?: continue
                        sb.append(name)
                        sb.append("=")
                        sb.append(value)
                        sb.append("&")
                    }
                    sb.delete(sb.length - 1, sb.length)
                }
                return Uri.parse(sb.toString())
            }
    }

    override fun showLocation(context: Context, point: Point2, region: Region) {
        val hashMap = HashMap<String, String>()
        hashMap["lat"] = point.lat.toString()
        hashMap["lon"] = point.lon.toString()
        sendCommand(context, "show_location", hashMap)
    }

    override fun navigate(context: Context, fromLocation: Point2, toLocation: Point2, region: Region) {
        navigateTo(context, fromLocation.lat, fromLocation.lon, toLocation.lat, toLocation.lon)
    }

    private fun navigateTo(context: Context, startLat: Double, startLon: Double, destLat: Double, destLon: Double) {
        val paramsBuilder = HashMap<String, String>()
        paramsBuilder["start_lat"] = startLat.toString()
        paramsBuilder["start_lon"] = startLon.toString()
        paramsBuilder["dest_lat"] = destLat.toString()
        paramsBuilder["dest_lon"] = destLon.toString()
        // Every route is requested with the motorcycle profile and with force set to false.
        paramsBuilder["profile"] = "motorcycle"
        paramsBuilder["force"] = "false"
        sendCommand(context, "navigate", paramsBuilder)
    }

    private fun sendCommand(context: Context, command: String, params: Map<String, String>) {
        val commandObject = Command(command, params)
        openUri(context, commandObject.uri)
    }

    fun openUri(context: Context, uri: Uri) {
        Navigator.Launcher.launch(this, context, uri)
    }
}
