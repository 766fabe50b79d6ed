/*
 * Wires up the waiting page manager with its two stores, a KeyValueStorage and a private
 * SharedPreferences file, plus config, authorization and country.
 */
package com.zenberel.delivery.model.waitingpage

import android.content.Context
import app.appconfig.AppConfigRepository
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.key_value.KeyValueStorage
import ru.mibetec.base.model.country.Country

class WaitingPageManagerFactory {
    fun createWaitingPageManager(
        appConfigProviderContract: AppConfigRepository,
        manager: AuthorizationManager,
        country: Country
    ): WaitingPageManager {
        val storage = KeyValueStorage("waiting_page_storage")
        // Reads from the DApplication singleton, so the application must already exist before this
        // factory runs.
        val sharedPreferences = DApplication.getInstance().getSharedPreferences(
            "waiting_page", Context.MODE_PRIVATE
        )
        return WaitingPageManagerImpl(storage, sharedPreferences, appConfigProviderContract, manager, country)
    }
}
