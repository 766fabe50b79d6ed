/*
 * Opens Google Maps for three jobs, each by building a URI and handing it to Navigator.Launcher
 * through openUri: a geo: pin for one point, a google.navigation: target for turn-by-turn
 * guidance, and a web directions link for multi-stop routes. The transportMode given at
 * construction is the only state, and it decides whether a driving mode is added to the last two.
 */
package com.zenberel.delivery.model.navigator.apps

import android.content.Context
import android.net.Uri
import br.delivery.R
import com.zenberel.delivery.model.navigator.local.DirectionPoint
import com.zenberel.delivery.model.navigator.local.Navigator
import com.zenberel.delivery.model.navigator.local.Point2
import com.zenberel.delivery.model.navigator.local.RouteNavigator
import com.zenberel.delivery.model.navigator.local.TransportMode
import ru.mibetec.model.region.local.Region

/**
 * Google Maps. Without a transport mode routes are built for driving; with AUTO no mode is sent.
 */
class GoogleMapsNavigator(private val transportMode: TransportMode? = null) : RouteNavigator {

    override val nameRes: Int
        get() = R.string.map_type_google

    override val iconRes: Int
        get() = R.drawable.ic_google_maps

    override val packageName: String
        get() = "com.google.android.apps.maps"

    override val appCode: String
        get() = "google_maps"

    override fun showLocation(context: Context, point: Point2, region: Region) {
        openUri(context, Uri.parse("geo:" + point.latLonString + "?q=" + point.latLonString))
    }

    override fun navigate(context: Context, fromLocation: Point2, toLocation: Point2, region: Region) {
        // The navigation intent starts from the device's own location.
        val mode = if (transportMode == TransportMode.AUTO) "" else "&mode=d"
        // With a null or non-AUTO mode, "&mode=d" is appended after the target coordinates; with
        // AUTO the query carries only q.
        openUri(context, Uri.parse("google.navigation:q=" + toLocation.latLonString + mode))
    }

    override fun showRoute(context: Context, points: List<DirectionPoint>, region: Region) {
        val builder = Uri.parse("https://www.google.com/maps/dir/").buildUpon()
            .appendQueryParameter("api", "1")
        // The directions link takes the last point as its destination, the first point as its
        // origin only when there are two or more points, and every point in between as "|"-joined
        // waypoints. For A,B,C,D that gives origin A, destination D and waypoints "B|C". A single
        // point gives only a destination, and an empty list gives neither.
        if (points.isNotEmpty()) {
            builder.appendQueryParameter("destination", points.last().latLonString)
        }
        if (points.size > 1) {
            builder.appendQueryParameter("origin", points.first().latLonString)
        }
        if (points.size > 2) {
            builder.appendQueryParameter("waypoints", points.subList(1, points.size - 1).joinToString("|") { it.latLonString })
        }
        if (transportMode != TransportMode.AUTO) {
            builder.appendQueryParameter("travelmode", "driving")
        }
        openUri(context, builder.build())
    }

    fun openUri(context: Context, uri: Uri) {
        Navigator.Launcher.launch(this, context, uri)
    }
}
