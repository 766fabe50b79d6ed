/*
 * Property delegate that keeps an optional PhoneNumber in a fragment's arguments Bundle under the
 * given key; a write replaces the stored value, and later reads, also after recreation, see it.
 */
package com.zenberel.delivery.ui.checkin.delayed

import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.mibetec.base.model.phone.PhoneNumber

class FragmentPhoneNumberDelegate(private val key: String) : ReadWriteProperty<Fragment, PhoneNumber?> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>) = readNumber(thisRef, property)
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: PhoneNumber?) {
        writeNumber(thisRef, property, value)
    }

    /**
     * Unlike the payment delegate, a missing key just reads as null, but a fragment without
     * arguments still throws IllegalStateException.
     */
    fun readNumber(thisRef: Fragment, property: KProperty<*>) = thisRef.requireArguments().getSerializable(key) as PhoneNumber?
    fun writeNumber(thisRef: Fragment, property: KProperty<*>, value: Serializable?) {
        thisRef.requireArguments().putSerializable(key, value)
    }
}
