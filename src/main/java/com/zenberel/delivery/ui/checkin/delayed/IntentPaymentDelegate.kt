/*
 * Property delegate that reads and writes a CodPayment as a serializable extra on the activity's
 * intent under the given key.
 */
package com.zenberel.delivery.ui.checkin.delayed

import android.app.Activity
import com.zenberel.delivery.model.cod.CodPayment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class IntentPaymentDelegate(private val key: String) : ReadWriteProperty<Activity, CodPayment> {

    override fun getValue(thisRef: Activity, property: KProperty<*>) = readPayment(thisRef, property)
    override fun setValue(thisRef: Activity, property: KProperty<*>, value: CodPayment) {
        writePayment(thisRef, property, value)
    }

    /**
     * The extra must be present, because a null result fails the non-null cast; writes replace the
     * extra on the same intent.
     */
    fun readPayment(thisRef: Activity, property: KProperty<*>) = thisRef.intent.getSerializableExtra(key) as CodPayment
    fun writePayment(thisRef: Activity, property: KProperty<*>, value: Serializable) {
        thisRef.intent.putExtra(key, value)
    }
}
