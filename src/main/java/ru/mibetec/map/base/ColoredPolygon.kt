/*
 * Pairs a list of polygon vertices with a background colour integer.
 */
package ru.mibetec.map.base

import ru.mibetec.base.model.location.GeoPoint

class ColoredPolygon(
    val points: List<GeoPoint>,
    val bgColorInt: Int,
)
