/*
 * Pairs a key with a string and tags it with the TEXT type.
 */
package com.zenberel.delivery.model.key_value.local

class TextValue(key: String, val value: String) : KeyValue<String>(key, KeyValueType.TEXT)
