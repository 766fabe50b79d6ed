/*
 * Converts a cell index to boundary points. isAvailable tells whether real geometry is produced.
 */
package ru.mibetec.model.heatmap

import ru.mibetec.base.model.location.GeoPoint

interface HexagonParser {
  fun getBoundary(index: String): List<GeoPoint>
  val isAvailable: Boolean
}
