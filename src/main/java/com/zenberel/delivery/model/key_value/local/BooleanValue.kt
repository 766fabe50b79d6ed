/*
 * Pairs a key with a boolean and tags it with the BOOLEAN type.
 */
package com.zenberel.delivery.model.key_value.local

class BooleanValue(key: String, val value: Boolean) : KeyValue<Boolean>(key, KeyValueType.BOOLEAN)
