/*
 * Exposes one SharedPreferences boolean key as a Kotlin delegated property.
 */
package ru.mibetec.base.utils

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Создаёт [ReadWriteProperty], делегирующий значение в настройку [SharedPreferences] */
fun SharedPreferences.booleanPreference(
    name: String,
    defaultValue: Boolean
): ReadWriteProperty<Any, Boolean> {
    return object : ReadWriteProperty<Any, Boolean> {

        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
            // Reads the stored value on every access, returning defaultValue while the key is
            // absent.
            return getBoolean(name, defaultValue)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            val editor = edit()
            editor.putBoolean(name, value)
            // apply updates the in-memory value at once and writes to disk in the background, so
            // the next read already sees the new value.
            editor.apply()
        }
    }
}
