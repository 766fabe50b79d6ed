/*
 * Turns an H3 cell index string into its boundary vertices through H3Core, converts each vertex to
 * a GeoPoint, and reports itself available.
 */
package ru.mibetec.model.heatmap

import com.uber.h3core.H3Core
import ru.mibetec.base.model.location.GeoPoint

class H3HexagonParser(private val core: H3Core) : HexagonParser {
  override fun getBoundary(index: String): List<GeoPoint> {
    return core.h3ToGeoBoundary(index).map { GeoPoint(it.lat, it.lng) }
  }

  override val isAvailable: Boolean = true
}
