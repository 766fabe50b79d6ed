/*
 * A Navigator that can also show a route through a list of DirectionPoint stops.
 */
package com.zenberel.delivery.model.navigator.local

import android.content.Context
import ru.mibetec.model.region.local.Region

interface RouteNavigator : Navigator {
    fun showRoute(
            context: Context,
        points: List<DirectionPoint>,
        region: Region
    )
}
