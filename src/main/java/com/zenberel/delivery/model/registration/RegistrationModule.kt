/*
 * Wires up the registration service. It asks ApiProvider for an SmsApi client of type NEW_2_x
 * tagged "RegistrationApi". It then hands that client, with the clock, device-ID provider and
 * phone formatter, to RegistrationRepository. Every call builds a new client and a new repository.
 */
package com.zenberel.delivery.model.registration

import app.data.room.provider.Clock

import com.zenberel.delivery.model.registration.sms.SmsApi

import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.model.device_id.DeviceIdProvider2
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType

class RegistrationModule {

    fun createRegistrationService(
        builder: ApiProvider,
        clock: Clock,
        deviceIdProviderContract: DeviceIdProvider2,
        utils: PhoneFormatBase
    ): RegistrationService {
        val sourceApi = builder.createApi(SmsApi::class.java, ApiType.NEW_2_x, tag = "RegistrationApi")
        return RegistrationRepository(sourceApi, clock, deviceIdProviderContract, utils)
    }
}
