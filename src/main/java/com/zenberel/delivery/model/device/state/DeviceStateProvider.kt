/*
 * Looks up the device state in effect at a given time.
 */
package com.zenberel.delivery.model.device.state

import org.joda.time.DateTime

interface DeviceStateProvider {
    fun stateAt(timestamp: DateTime): DeviceState
}
