/*
 * Pairs a key with a File and tags it with the FILE type.
 */
package com.zenberel.delivery.model.key_value.local

import java.io.File

class FileValue(key: String, val value: File) : KeyValue<File>(key, KeyValueType.FILE)
