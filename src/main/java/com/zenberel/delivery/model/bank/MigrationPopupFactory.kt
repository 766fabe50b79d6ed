/*
 * Builds the popup repository on a private preferences file named migration_popup, together with
 * the given app config source.
 */
package com.zenberel.delivery.model.bank

import android.content.Context
import app.core.BaseApplication
import app.appconfig.AppConfigRepository

class MigrationPopupFactory {
    fun createRepository(appConfigProvider: AppConfigRepository): MigrationPopupRepository {
        val preferences = BaseApplication.appContext.getSharedPreferences("migration_popup", Context.MODE_PRIVATE)
        return PreferencesMigrationPopupRepository(preferences, appConfigProvider)
    }
}
