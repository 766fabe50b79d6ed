package com.zenberel.delivery.model.bank

import android.content.Context
import app.common.core.application.MainApplication
import app.appconfig.AppConfigRepository

class MigrationPopupFactory {
    fun createRepository(appConfigProvider: AppConfigRepository): MigrationPopupRepository {
        // This private file keeps the last shown phase and time across launches.
        val preferences = MainApplication.context.getSharedPreferences("migration_popup", Context.MODE_PRIVATE)
        return PreferencesMigrationPopupRepository(preferences, appConfigProvider)
    }
}
