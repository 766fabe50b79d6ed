package com.zenberel.delivery.model.key_value.local

/**
 * The kind of a stored value; its name is the "<type>" prefix of the stored "<type>:<content>" string.
 */
enum class KeyValueType {
    TEXT,
    BOOLEAN,
    BITMAP,
    FILE
}
