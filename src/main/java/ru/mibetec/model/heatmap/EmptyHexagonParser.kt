/*
 * A HexagonParser that yields no boundary points and reports itself unavailable, which keeps
 * isHeatmapEnabled false.
 */
package ru.mibetec.model.heatmap

import ru.mibetec.base.model.location.GeoPoint

class EmptyHexagonParser : HexagonParser {
  override fun getBoundary(index: String): List<GeoPoint> {
    return emptyList()
  }

  override val isAvailable: Boolean = false
}
