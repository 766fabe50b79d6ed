/*
 * Property delegate that keeps an optional PhoneNumber as a serializable extra on the activity's
 * intent under the given key; assigning the property rewrites the extra, and later reads return
 * it.
 */
package com.zenberel.delivery.ui.checkin.delayed

import android.app.Activity
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.mibetec.base.model.phone.PhoneNumber

class IntentPhoneNumberDelegate(private val key: String) : ReadWriteProperty<Activity, PhoneNumber?> {

    override fun getValue(thisRef: Activity, property: KProperty<*>) = readNumber(thisRef, property)
    override fun setValue(thisRef: Activity, property: KProperty<*>, value: PhoneNumber?) {
        writeNumber(thisRef, property, value)
    }

    /**
     * An absent or null extra reads as null, so the activity also works when start was given no
     * number.
     */
    fun readNumber(thisRef: Activity, property: KProperty<*>) = thisRef.intent.getSerializableExtra(key) as PhoneNumber?
    fun writeNumber(thisRef: Activity, property: KProperty<*>, value: Serializable?) {
        thisRef.intent.putExtra(key, value)
    }
}
