package com.zenberel.delivery.model.deviceinfo

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.telephony.TelephonyManager
import app.data.room.provider.Clock
import app.appconfig.AppConfigRepository
import com.zenberel.delivery.cache.module.PushTokenStore
import com.zenberel.delivery.model.device.state.DeviceStateMonitor
import com.zenberel.delivery.model.device.state.DeviceStateProvider
import com.zenberel.delivery.model.deviceinfo.sync.DeviceInfoProvider
import com.zenberel.delivery.model.deviceinfo.sync.DeviceInfoSource
import ru.mibetec.base.model.device_id.DeviceIdProvider
import ru.mibetec.base.model.network.ApiProvider

/**
 * Factory for device-related services.
 */
class DeviceServicesFactory {

    /**
     * Creates the DeviceInfoSource for providing current device information. This source implicitly manages
     * device info synchronization. The owner is responsible for terminating the DeviceInfoSource through the
     * [DeviceInfoSource.onDestroy] call once the source is no longer needed.
     */
    fun createDeviceInfoProvider(
        context: Context,
        pushTokenProvider: PushTokenStore,
        deviceIdProvider: DeviceIdProvider,
        apiBuilder: ApiProvider
    ): DeviceInfoSource {
        // Each call builds a new provider, which registers its authorization and visibility
        // listeners and subscribes to the push token stream as it is constructed. Every instance
        // therefore needs its own onDestroy call, and two live instances would both sync.
        return DeviceInfoProvider(context, pushTokenProvider, deviceIdProvider, apiBuilder)
    }

    /**
     * Creates the DeviceStateProvider for providing current device state.
     */
    fun createDeviceState(
        appConfigProviderContract: AppConfigRepository,
        clock: Clock,
        context: Context,
        handler: Handler,
        telephony: TelephonyManager,
        wifi: WifiManager
    ): DeviceStateProvider {
        // A new monitor is created on every call and nothing is cached here, so callers wanting
        // one shared state must keep the returned instance.
        return DeviceStateMonitor(appConfigProviderContract, clock, context, handler, telephony, wifi)
    }
}
