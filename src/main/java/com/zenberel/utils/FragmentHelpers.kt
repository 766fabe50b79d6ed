/*
 * Fragment helpers: hiding the keyboard through the hosting BaseActivity, and a delegate that
 * stores a String property in the fragment's arguments.
 */
package com.zenberel.utils

import androidx.fragment.app.Fragment
import com.zenberel.delivery.ui.BaseActivity
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun Fragment.hideKeyboard2() {
    (requireActivity() as BaseActivity).hideKeyboard()
}

/**
 * Both accessors require arguments to be set; the getter also throws IllegalArgumentException when
 * the key is absent.
 */
fun stringArgument(name: String) = object : ReadWriteProperty<Fragment, String> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
        val arguments = thisRef.requireArguments()
        return arguments.getString(name)
            ?: throw IllegalArgumentException("argument '$name' should not be null")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        thisRef.requireArguments().putString(name, value)
    }
}
