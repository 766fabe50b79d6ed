/*
 * Shares the stored session with other apps through a read-only ContentProvider, and reads a
 * session back from another app's provider. query takes the country from a uri query parameter,
 * opens the SessionStore without a suffix for that country and returns a one-column cursor with at
 * most one row. loadLegacySession builds a content uri for the legacy package's session authority.
 * On the io scheduler it queries that uri and wraps a non-null result as a LegacySession. The
 * reading side therefore expects a provider that answers with this same session column and country
 * parameter.
 */
package ru.mibetec.base.model.session

import android.content.ContentProvider
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Build
import io.reactivex.Maybe
import ru.mibetec.base.model.country.Country
import app.core.base.build.BuildInfo
import app.core.base.logging.CrashReporter
import app.core.base.logging.Logger
import app.core.RxSchedulers

class SessionContentProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // Providers are created before Application.onCreate, so crash reporting is set up here.
        // Returning true reports that the provider loaded.
        CrashReporter.init(context)
        return true
    }

    /**
     * insert, delete and update all throw UnsupportedOperationException, so only query is served.
     */
    override fun insert(uri: Uri, values: ContentValues?): Nothing {
        throw UnsupportedOperationException()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Nothing {
        throw UnsupportedOperationException()
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Nothing {
        throw UnsupportedOperationException()
    }

    /**
     * No MIME type is reported for any uri.
     */
    override fun getType(uri: Uri): Nothing? = null

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        val columns = arrayOf("session")
        val cursor = MatrixCursor(columns)
        // A missing country parameter makes the !! operator throw NullPointerException. A name
        // that matches no Country makes valueOf throw IllegalArgumentException.
        val countryName = uri.getQueryParameter("country")!!
        val country = Country.valueOf(countryName)
        // Always opens the store without the country suffix, whatever ApiConfig says. Building the
        // store also makes it SessionStore's static instance.
        val store = SessionStoreFactory.createSessionStore(context!!, country, false)
        // When there is no session, the cursor comes back with no rows rather than as null.
        store.session?.let { session -> cursor.addRow(arrayOf(session)) }
        return cursor
    }

    companion object {

        /**
         * Returns null when no client can be acquired, the cursor is null or it has no rows.
         * Otherwise it returns the session column of the first row.
         */
        private fun readLegacySession(country: Country, context: Context, uri: Uri): String? {
            var value: String? = null
            Logger.log("Attempting to load session from ${country.legacyAppPackageName}")
            val resolver: ContentResolver = context.contentResolver
            val client: ContentProviderClient? = resolver.acquireContentProviderClient(uri)
            if (client != null) {
                try {
                    val cursor = client.query(uri, null, null, null, null)
                    cursor?.use {
                        // getColumnIndex gives -1 when the column is absent, so the remote
                        // provider has to expose a column named session.
                        value = if (it.moveToFirst()) it.getString(it.getColumnIndex("session")) else null
                    }
                } finally {
                    try {
                        // From API 24, close takes the place of release. Exceptions thrown while
                        // freeing the client are swallowed, so they don't replace the outcome of
                        // the query.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            client.close()
                        } else {
                            client.release()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            return value
        }

        private fun createLegacySession(country: Country, session: String): LegacySession {
            return LegacySession(country, session)
        }

        /**
         * Debug builds target the legacy package's .test variant. For example, package a.b gives
         * the authority a.b.test.session in a debug build and a.b.session otherwise.
         */
        fun loadLegacySession(context: Context, country: Country): Maybe<LegacySession> {
            val test = if (BuildInfo.isDebug()) ".test" else ""
            val authority = "${country.legacyAppPackageName}${test}.session"
            val uri = Uri.parse("content://$authority/")
                .buildUpon()
                .appendQueryParameter("country", country.name)
                .build()
            // In RxJava 2, fromCallable completes empty when the callable returns null, so a
            // missing session gives an empty Maybe and map runs only for a real value. Nothing
            // runs until subscription, and subscribeOn moves the provider query onto the io
            // scheduler.
            return Maybe
                .fromCallable<String> { readLegacySession(country, context, uri) }
                .map { createLegacySession(country, it) }
                .subscribeOn(RxSchedulers.ioScheduler)
        }
    }
}
