/*
 * Wipes local app data in one pass: the cache directory, matching databases, three named entries
 * under filesDir, and the shared preference files that match no kept name.
 */
package com.zenberel.utils

import app.core.BaseApplication
import java.io.File
import kotlin.text.startsWith

object AppDataCleaner {

    fun clearAppData() {
        val app = BaseApplication.getContext()

        // clear cache
        val cacheDir = app.cacheDir
        deleteRecursively(cacheDir)

        // A database is deleted when its name starts with any of these prefixes; for example,
        // "user_cache" matches "user".
        val databasePrefixes = listOf("actions", "default", "user", "courier")
        app.databaseList()
            .filter { database -> databasePrefixes.any { database.startsWith(it) } }
            .forEach { app.deleteDatabase(it) }

        deleteRecursively(File(app.filesDir, "user.data"))
        deleteRecursively(File(app.filesDir, "waiting_page_storage"))
        deleteRecursively(File(app.filesDir, "registration_form_data"))

        val sharedPreferenceSuffixes = listOf(
                "com.facebook",
                "com.google",
                "firebase",
                "country"
        )
        // Reaches shared_prefs as a sibling of filesDir. A file is kept when its name without
        // extension starts or ends with a listed string, so "com.google.x.xml" stays and
        // "settings.xml" is deleted; a null listing deletes nothing.
        File(
                app.filesDir,
                "../shared_prefs"
        ).listFiles()?.forEach { current ->
            if (sharedPreferenceSuffixes.none { current.nameWithoutExtension.startsWith(it) || current.nameWithoutExtension.endsWith(it) }) {
                current.delete()
            }
        }
    }

    /**
     * Deletes children first because File.delete cannot remove a non-empty directory; a missing
     * path is a no-op.
     */
    private fun deleteRecursively(file: File) {
        if (!file.exists()) return

        if (file.isDirectory) {
            for (f in file.listFiles()!!) deleteRecursively(f)
            file.delete()
        } else {
            file.delete()
        }
    }

}
