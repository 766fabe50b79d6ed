/*
 * Lets the map report display mode changes to its host.
 */
package com.zenberel.delivery.ui.orders.available.map

interface AvailableOrdersMapDisplayModeListener {
    fun onDisplayModeChanged(mode: AvailableOrdersMapDisplayMode)
}
