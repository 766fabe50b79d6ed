/*
 * Supplies a stable per-device identifier: the platform ANDROID_ID when usable, otherwise a random
 * UUID kept in private preferences, in both cases passed through HashUtils.sha256 and lower-cased.
 * Both values are computed lazily on the first getDeviceId call and then cached for the provider's
 * lifetime. Construction also registers the object as the process-wide instance returned by
 * requireInstance, which throws until one has been built.
 */
package ru.mibetec.base.model.device_id

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import java.util.UUID
import ru.mibetec.base.utils.HashUtils
import ru.mibetec.base.utils.toLowerCaseUs

class DeviceIdProvider(context: Context): DeviceIdProvider2 {

    init {
        // Each construction overwrites the static reference, so requireInstance hands out the most
        // recently built provider.
        instance = this
    }

    companion object {
        @JvmStatic
        fun requireInstance(): DeviceIdProvider = checkNotNull(instance) {
            "Inject ${this::class.java.simpleName} at Application.onCreate()"
        }

        private var instance: DeviceIdProvider? = null
    }

    /**
     * Reads the preferences file and key that are both named DEVICE_ID. It is only evaluated when
     * ANDROID_ID is rejected, so a usable ANDROID_ID never creates the stored UUID.
     */
    private val uniqueInstallationIdLazy: Lazy<String> = lazy {
        val sharedPrefs = context.getSharedPreferences("DEVICE_ID", Context.MODE_PRIVATE)
        sharedPrefs.getString("DEVICE_ID", null) ?: generateNewInstallationId(sharedPrefs)
    }

    // Hashed ANDROID_ID; falls back to the installation id when it is missing or the known broken value
    private val deviceIdLazy: Lazy<String> = lazy {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            .takeIf {
                it != null &&
                    it != "9774d56d682e549c"
            }
            .let {
                it ?: getUniqueInstallationId()
            }
            .let { HashUtils.sha256(it) }
            .toLowerCaseUs()
    }

    private fun getUniqueInstallationId(): String = uniqueInstallationIdLazy.value

    private fun generateNewInstallationId(preferences: SharedPreferences): String {
        val newId = UUID.randomUUID().toString()
        // apply() writes asynchronously; the new value is returned and cached by the lazy whenever
        // the write lands.
        preferences.edit().putString("DEVICE_ID", newId).apply()
        return newId
    }

    /**
     * @return Идентификатор устройства.
     */
    override fun getDeviceId(): String = deviceIdLazy.value
}
