/*
 * Holds one address stop's coordinates, label index, text and pin style for drawing as a map
 * marker.
 */
package com.zenberel.delivery.ui.order_batch.map

data class AddressPointMarkerData(
    val addressIndex: Int,
    val style: Style,
    val address: String,
    val latitude: Double,
    val longitude: Double
) {
    enum class Style {
        PRECISE, APROXIMATE
    }
}
