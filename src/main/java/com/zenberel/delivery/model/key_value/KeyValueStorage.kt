/*
 * Persists typed values under string keys in a private SharedPreferences file named by
 * storageName. Bitmaps and files are kept as copies in a folder of the same name under the app's
 * files directory. Each entry is stored as a type prefix, a colon and its content, and bitmap and
 * file entries hold only a file name. Changes go through an Editor that starts from a snapshot of
 * every current value and queues puts and removals. On apply it rewrites the whole preferences
 * file, deletes files no entry references, and then notifies listeners.
 */
package com.zenberel.delivery.model.key_value

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import app.core.BaseApplication
import com.zenberel.delivery.model.key_value.local.BitmapValue
import com.zenberel.delivery.model.key_value.local.BooleanValue
import com.zenberel.delivery.model.key_value.local.FileValue
import com.zenberel.delivery.model.key_value.local.KeyValue
import com.zenberel.delivery.model.key_value.local.KeyValueType
import com.zenberel.delivery.model.key_value.local.TextValue
import java.io.File
import java.util.UUID

class KeyValueStorage(private val storageName: String) : KeyValueStore {
    private val preferences: SharedPreferences by lazy {
        BaseApplication.appContext.getSharedPreferences(storageName, Context.MODE_PRIVATE)
    }

    private val storageDir = File(BaseApplication.appContext.filesDir, storageName)

    private val listeners: MutableList<KeyValueStore.Listener> = mutableListOf()

    override fun removeListener(listener: KeyValueStore.Listener) {
        listeners.remove(listener)
    }

    override fun edit(): KeyValueStore.Editor {
        return Editor()
    }

    override fun addListener(listener: KeyValueStore.Listener) {
        listeners.add(listener)
    }

    override fun get(key: String): KeyValue<Any>? {
        // Values are stored as "<type>:<content>"
        val rawString = preferences.getString(key, null) ?: return null
        // Splitting at the first colon only keeps colons in the content, so "TEXT:a:b" gives type
        // "TEXT" and content "a:b".
        val (keyType, keyContent) = rawString.split(':', limit = 2)
        // Type names match ignoring case, and an unknown prefix yields null rather than an error.
        val type = KeyValueType.values().find { it.name.equals(keyType, true) } ?: return null
        return when (type) {
            KeyValueType.TEXT -> TextValue(key, keyContent)
            // Any content other than "true", in any letter case, reads as false.
            KeyValueType.BOOLEAN -> BooleanValue(key, keyContent.equals("true", true))
            KeyValueType.BITMAP -> BitmapValue(key, File(storageDir, keyContent))
            KeyValueType.FILE -> FileValue(key, File(storageDir, keyContent))
        }
    }

    fun getAllValues(): List<KeyValue<Any>> {
        // Entries that get cannot decode are dropped, so the list can be shorter than the key
        // count.
        return preferences.all.keys.mapNotNull { key -> get(key) }
    }

    private fun notifyListeners() {
        listeners.forEach { it.onChanged() }
    }

    private inner class Editor : KeyValueStore.Editor {
        private val operations = mutableListOf<KeyValue<Any>>()

        init {
            // Seeding with every stored value is what keeps untouched keys, because apply clears
            // the preferences and writes back only this list.
            operations.addAll(getAllValues())
        }

        private fun writeBitmapToFile(bitmap: Bitmap): File {
            val name = UUID.randomUUID().toString()
            val file = File(storageDir, "$name.png")
            file.outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            return file
        }

        private fun copyFileToStorage(file: File): File {
            // Files already in storageDir, such as those of snapshot values, are reused as they
            // are, so applying again does not duplicate them.
            if (file.parentFile?.absolutePath == storageDir.absolutePath) {
                return file
            }
            val name = UUID.randomUUID().toString()
            val movedFile = File(storageDir, "$name.${file.extension}")
            movedFile.outputStream().use {
                file.inputStream().use { input ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read <= 0) break
                        it.write(buffer, 0, read)
                    }
                }
            }
            return movedFile
        }

        override fun apply() {
            storageDir.mkdirs()

            val validFiles = mutableListOf<File>()

            val editor = preferences.edit()
            // Clearing first makes the list the full new content. A key put twice is written
            // twice, and the later write wins.
            editor.clear()
            operations.forEach {
                // Every file a value ends up pointing to goes into validFiles, so the sweep below
                // keeps it.
                val value = when (it) {
                    is TextValue -> it.value
                    is BooleanValue -> if (it.value) "true" else "false"
                    is BitmapValue -> (it.file?.let(::copyFileToStorage) ?: writeBitmapToFile(it.getBitmap()))
                        .apply { validFiles.add(this) }
                        .name
                    is FileValue -> copyFileToStorage(it.value)
                        .apply { validFiles.add(this) }
                        .name
                }
                editor.putString(it.key, "${it.type}:$value")
            }
            // SharedPreferences.apply updates memory at once and writes to disk in the background,
            // so get already returns the new values when listeners run.
            editor.apply()

            // Remove files no longer referenced by any stored value
            storageDir.listFiles()?.forEach {
                // This runs after all copies are made, so new files are in validFiles. After
                // clear(), every file in the folder is deleted.
                if (!validFiles.contains(it)) {
                    it.delete()
                }
            }

            notifyListeners()
        }

        override fun clear(): KeyValueStore.Editor {
            operations.clear()
            return this
        }

        override fun putBitmap(key: String, value: Bitmap): KeyValueStore.Editor {
            operations.add(BitmapValue(key, value))
            return this
        }

        override fun putFile(key: String, value: File): KeyValueStore.Editor {
            operations.add(FileValue(key, value))
            return this
        }

        override fun putString(key: String, value: String): KeyValueStore.Editor {
            operations.add(TextValue(key, value))
            return this
        }

        override fun remove(key: String): KeyValueStore.Editor {
            // Drops every queued entry for the key, from the snapshot and from earlier puts, while
            // a later put for the same key still counts.
            operations.removeAll { it.key == key }
            return this
        }
    }
}
