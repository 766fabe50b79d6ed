/*
 * Value types for a device snapshot: a battery level and a signal level with its source, stamped
 * with the time it was read. Equality and hashing of a snapshot ignore the timestamp. Two readings
 * taken at different times therefore compare equal when battery and signal match.
 */
package com.zenberel.delivery.model.device.state

import org.joda.time.DateTime

class DeviceState(
    val battery: Battery,
    val signal: Signal,
    val timestamp: DateTime
) {

    /**
     * The timestamp is left out so that DeviceStateMonitor.appendState can drop a new reading that
     * matches the last stored one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as DeviceState
        return battery == other.battery &&
               signal == other.signal
    }

    override fun hashCode(): Int {
        // Uses only the fields that equals compares, which keeps hashCode consistent with it.
        return 31 * battery.hashCode() + signal.hashCode()
    }

    override fun toString(): String {
        return "DeviceState(battery=$battery, signal=$signal, timestamp=$timestamp)"
    }

    class Battery(val level: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Battery) return false

            if (level != other.level) return false

            return true
        }

        override fun hashCode(): Int {
            return level
        }

        override fun toString(): String {
            return "Battery(level=$level)"
        }
    }

    class Signal(val level: Int, val source: Source) {
        /**
         * UNKNOWN is paired with level -1 whenever no reading could be taken.
         */
        enum class Source { CELL, WIFI, UNKNOWN }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Signal) return false

            if (level != other.level) return false
            if (source != other.source) return false

            return true
        }

        override fun hashCode(): Int {
            var result = level
            result = 31 * result + source.hashCode()
            return result
        }

        override fun toString(): String {
            return "Signal(level=$level, source=$source)"
        }
    }
}
