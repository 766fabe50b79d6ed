package app.base.storage.testing

import android.content.Context
import androidx.core.content.edit

/**
 * Switches of the test utilities screen that outlive a restart of the app: whether the Google
 * and the default locators are forced to malfunction.
 */
class TestUtilsProvider(context: Context) {

    private val preferences = context.getSharedPreferences("test_utils", Context.MODE_PRIVATE)

    fun forceGoogleLocatorMalfunction(force: Boolean) {
        preferences.edit(commit = true) { putBoolean(KEY_GOOGLE_LOCATOR_MALFUNCTION, force) }
    }

    fun forceDefaultLocatorMalfunction(force: Boolean) {
        preferences.edit(commit = true) { putBoolean(KEY_DEFAULT_LOCATOR_MALFUNCTION, force) }
    }

    fun isGoogleLocatorMalfunctionForced(): Boolean =
        preferences.getBoolean(KEY_GOOGLE_LOCATOR_MALFUNCTION, false)

    fun isDefaultLocatorMalfunctionForced(): Boolean =
        preferences.getBoolean(KEY_DEFAULT_LOCATOR_MALFUNCTION, false)

    private companion object {
        const val KEY_GOOGLE_LOCATOR_MALFUNCTION = "google_locator_malfunction"
        const val KEY_DEFAULT_LOCATOR_MALFUNCTION = "default_locator_malfunction"
    }
}
