package stubs.legacyapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the session provider of the older per-country app (which can't be had): the
 * provider the app asks at content://&lt;that app's package&gt;[.test].session/?country=XX when it
 * restores a session (SessionContentProvider.loadLegacySession). It answers from its own data:
 * the session kept for each country by {@link #putSession}, in one "session" column, and an empty
 * cursor for a country it has none for. Tests register it under the authority they need
 * (Robolectric.setupContentProvider) and give it a session the backend stand-in has opened.
 */
public final class LegacyAppSessionProvider extends ContentProvider {

    private static final Map<String, String> SESSIONS = new HashMap<>();

    /**
     * The session the older app holds for that country (its enum name, e.g. "BR"); null forgets it.
     */
    public static synchronized void putSession(String country, String session) {
        if (session == null) {
            SESSIONS.remove(country);
        } else {
            SESSIONS.put(country, session);
        }
    }

    private static synchronized String session(String country) {
        return SESSIONS.get(country);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"session"});
        String session = session(uri.getQueryParameter("country"));
        if (session != null) {
            cursor.addRow(new Object[] {session});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
