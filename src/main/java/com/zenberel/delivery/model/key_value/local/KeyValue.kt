package com.zenberel.delivery.model.key_value.local

/**
 * Each subclass fixes its own KeyValueType, matching the value type T.
 */
sealed class KeyValue<T>(val key: String, val type: KeyValueType)
