/*
 * Builds a RegistrationFormProvider from the registration config, app config repository, vehicle
 * provider, region provider and country, and hands it back typed only as the contract.
 */
package com.zenberel.delivery.model.registration.form

import app.appconfig.AppConfigRepository
import app.core.di.RegionProvider
import app.ui.di.VehicleProviderContract
import com.zenberel.delivery.model.module.RegistrationConfig
import ru.mibetec.base.model.country.Country

class RegistrationFormProviderFactory {

    fun create(
            abTestingProviderContract: RegistrationConfig,
            appConfigProviderContract: AppConfigRepository,
            vehicleProviderContract: VehicleProviderContract,
            regionProviderContract: RegionProvider,
            country: Country
    ): RegistrationFormProviderContract {
        // Arguments are passed positionally, so the parameter order here must stay in step with
        // the constructor's order.
        return RegistrationFormProvider(
                abTestingProviderContract,
                appConfigProviderContract,
                vehicleProviderContract,
                regionProviderContract,
                country
        )
    }
}
