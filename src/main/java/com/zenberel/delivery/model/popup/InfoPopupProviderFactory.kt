/*
 * Wires InfoPopupProvider from the config, country, clock and authorization manager passed in,
 * plus app-wide singletons.
 */
package com.zenberel.delivery.model.popup

import android.content.Context
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.module.RegistrationConfig
import com.zenberel.delivery.ui.util.ApprovedStatusTracker
import app.data.room.provider.Clock
import ru.mibetec.base.model.country.Country

class InfoPopupProviderFactory {

    fun createInfoPopupSource(
        abTestingProvider: RegistrationConfig,
        country: Country,
        clock: Clock,
        manager: AuthorizationManager
    ): InfoPopupSource {
        // A private preferences file named info_popup comes from the application instance, so
        // flags persist across provider instances.
        val sharedPreferences =
            DApplication.getInstance().getSharedPreferences("info_popup", Context.MODE_PRIVATE)
        // The tracker is the shared singleton rather than a parameter.
        val approvedStatusTracker =
            ApprovedStatusTracker.getInstance()
        return InfoPopupProvider(
            abTestingProvider,
            manager,
            approvedStatusTracker,
            country,
            clock,
            sharedPreferences
        )
    }
}
