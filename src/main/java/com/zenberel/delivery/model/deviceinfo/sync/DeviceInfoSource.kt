package com.zenberel.delivery.model.deviceinfo.sync

import ru.mibetec.base.utils.AppInstallable

/**
 * Provider of information about current device.
 */
interface DeviceInfoSource {

    /**
     * Whether the device has an NFC adapter.
     */
    fun isNfcAvailable(): Boolean

    /**
     * Checks whether the [installable] application is installed on current device.
     */
    fun isInstallable(installable: AppInstallable): Boolean

    /**
     * Terminates the DeviceInfoSource, releasing the listeners and subscriptions it holds.
     */
    fun onDestroy()
}
