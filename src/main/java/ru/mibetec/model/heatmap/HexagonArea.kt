/*
 * Pairs a hexagon's boundary polygon with its demand level.
 */
package ru.mibetec.model.heatmap

import ru.mibetec.base.model.location.GeoPoint

class HexagonArea(
  val points: List<GeoPoint>,
  val type: HexagonDemandType
)
