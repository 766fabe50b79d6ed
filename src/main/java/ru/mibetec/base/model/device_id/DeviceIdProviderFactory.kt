/*
 * Builds a DeviceIdProvider, which also registers it as the shared instance.
 */
package ru.mibetec.base.model.device_id

import android.app.Application

class DeviceIdProviderFactory {
    fun provideDeviceIdProvider(application: Application): DeviceIdProvider2 {
        return DeviceIdProvider(application)
    }
}
