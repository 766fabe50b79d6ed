/*
 * Property delegate that keeps a CodPayment.Link in a fragment's arguments Bundle under the given
 * key, so the value is saved and restored with the arguments when the fragment is recreated.
 */
package com.zenberel.delivery.ui.checkin.delayed

import androidx.fragment.app.Fragment
import com.zenberel.delivery.model.cod.CodPayment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FragmentPaymentDelegate(private val key: String) : ReadWriteProperty<Fragment, CodPayment.Link> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>) = readPayment(thisRef, property)
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: CodPayment.Link) {
        writePayment(thisRef, property, value)
    }

    /**
     * requireArguments throws IllegalStateException when the fragment has no arguments, and a
     * missing key yields null, which fails the non-null cast.
     */
    fun readPayment(thisRef: Fragment, property: KProperty<*>) = thisRef.requireArguments().getSerializable(key) as CodPayment.Link
    fun writePayment(thisRef: Fragment, property: KProperty<*>, value: Serializable) {
        thisRef.requireArguments().putSerializable(key, value)
    }
}
