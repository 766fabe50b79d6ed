/*
 * Samples battery and signal on a repeating Handler task and keeps a short, time-ordered history
 * of distinct readings, so the state at a past moment can be looked up. The telephony listener
 * only caches the latest SignalStrength. The poll task combines it with Wi-Fi info and battery
 * into a DeviceState and appends it. stateAt then searches that list.
 */
package com.zenberel.delivery.model.device.state

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import app.appconfig.AppConfigRepository
import app.data.room.provider.Clock
import org.joda.time.DateTime
import ru.mibetec.base.utils.batteryLevel

class DeviceStateMonitor(
    private val appConfigProviderContract: AppConfigRepository,
    private val clock: Clock,
    private val context: Context,
    private val handler: Handler,
    private val telephony: TelephonyManager,
    private val wifi: WifiManager
) : DeviceStateProvider {
    /**
     * Ordered oldest to newest because entries are only appended; the whole list is replaced,
     * never mutated in place.
     */
    private var history: List<DeviceState> = emptyList()
    private var lastSignalStrength: SignalStrength? = null
    private var stopped = false

    private val signalListener = object : PhoneStateListener() {
        override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
            lastSignalStrength = signalStrength
        }
    }

    private val pollTask = object : Runnable {
        override fun run() {
            if (stopped) return
            // Rescheduled before measuring so the loop keeps going even if the work below fails;
            // the interval is read from config on every run.
            handler.postDelayed(this, appConfigProviderContract.clientConfig.pollInterval.millis)

            val signal = runCatching { measureSignal() }
                .getOrDefault(DeviceState.Signal(-1, DeviceState.Signal.Source.UNKNOWN))

            // If the battery level cannot be read, 100 is recorded instead.
            val battery = runCatching { DeviceState.Battery(context.batteryLevel()) }
                .getOrDefault(DeviceState.Battery(100))

            appendState(battery, signal)
        }
    }

    init {
        // The first poll runs before the listener is registered, so it has no cached cell strength
        // and reports either Wi-Fi or UNKNOWN.
        pollTask.run()
        @Suppress("DEPRECATION")
        telephony.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
    }

    private fun appendState(battery: DeviceState.Battery, signal: DeviceState.Signal) {
        val state = DeviceState(battery, signal, clock.now())
        if (history.lastOrNull() == state) return

        // Keeps entries newer than historyDuration back from now, plus the latest older entry
        // that is still in effect at that point.
        val oldestAllowed = clock.now().minus(appConfigProviderContract.clientConfig.historyDuration)
        // Example: with historyDuration 10 min and now 12:00, oldestAllowed is 11:50. Entries
        // 11:30, 11:45 and 11:55 plus the new 12:00 leave 11:45, 11:55 and 12:00, since 11:45 is
        // followed by a newer entry and 11:30 is not.
        history = (history + state).let { all ->
            all.filterIndexed { i, s ->
                s.timestamp > oldestAllowed || (i + 1 < all.size && all[i + 1].timestamp > oldestAllowed)
            }
        }
    }

    @SuppressLint("MissingPermission", "NewApi")
    private fun measureSignal(): DeviceState.Signal {
        val signalStrength = lastSignalStrength
        val wifiInfo = wifi.connectionInfo
        return when {
            // A network id above -1 means Wi-Fi is connected, and Wi-Fi takes priority over cell;
            // calculateSignalLevel maps the RSSI to 0..4.
            wifiInfo.networkId > -1 -> {
                val level = WifiManager.calculateSignalLevel(wifiInfo.rssi, 5)
                DeviceState.Signal(level, DeviceState.Signal.Source.WIFI)
            }

            signalStrength != null -> {
                val signal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val level = try {
                        signalStrength.level
                    } catch (_: SecurityException) {
                        -1
                    }
                    DeviceState.Signal(level, DeviceState.Signal.Source.CELL)
                } else {
                    DeviceState.Signal(-1, DeviceState.Signal.Source.CELL)
                }
                signal
            }

            else -> DeviceState.Signal(-1, DeviceState.Signal.Source.UNKNOWN)
        }
    }

    override fun stateAt(timestamp: DateTime): DeviceState {
        // Returns the newest state taken at or before timestamp. If there is none, it returns a -1
        // placeholder stamped with the current time, not the requested one.
        return history.findLast { it.timestamp <= timestamp } ?: DeviceState(
            DeviceState.Battery(-1), DeviceState.Signal(-1, DeviceState.Signal.Source.UNKNOWN),
            clock.now()
        )
    }
}
