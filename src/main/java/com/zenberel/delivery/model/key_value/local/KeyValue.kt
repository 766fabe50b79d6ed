/*
 * Sealed base holding a key and a type tag that each subclass fixes.
 */
package com.zenberel.delivery.model.key_value.local

sealed class KeyValue<out T>(val key: String, val type: KeyValueType)
