package ru.mibetec.base.model.device_id

/**
 * Lets callers depend on the device id alone, not on the concrete provider.
 */
interface DeviceIdProvider2 {
    /**
     * @return Идентификатор устройства.
     */
    fun getDeviceId(): String
}
