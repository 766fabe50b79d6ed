/*
 * Defines a keyed store that is read with get and changed in batches. An Editor queues chainable
 * puts, removals and clears that take effect on apply, after which registered listeners get
 * onChanged.
 */
package com.zenberel.delivery.model.key_value

import android.graphics.Bitmap
import com.zenberel.delivery.model.key_value.local.KeyValue
import java.io.File

interface KeyValueStore {

    fun get(key: String): KeyValue<Any>?

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    fun edit(): Editor

    interface Editor {

        fun putString(key: String, value: String): Editor

        fun putBitmap(key: String, value: Bitmap): Editor

        fun putFile(key: String, value: File): Editor

        fun remove(key: String): Editor

        fun clear(): Editor

        fun apply()
    }

    interface Listener {
        fun onChanged()
    }
}
