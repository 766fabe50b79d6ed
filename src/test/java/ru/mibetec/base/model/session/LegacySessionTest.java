package ru.mibetec.base.model.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.core.BaseApplication;
import app.core.base.build.BuildInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.mibetec.base.model.country.Country;
import stubs.backend.State;
import stubs.legacyapp.LegacyAppSessionProvider;

/**
 * Session restore, its first half: the session of the older per-country app is read from
 * that app's session provider, and this app serves its own stored session the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LegacySessionTest.App.class)
public class LegacySessionTest {

    /** The app's base application class, so that BuildInfo and the stores find their context. */
    public static class App extends BaseApplication {
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void forgetSessions() {
        LegacyAppSessionProvider.putSession(Country.MX.name(), null);
    }

    private static String legacyAuthority(Country country) {
        return country.getLegacyAppPackageName() + (BuildInfo.isDebug() ? ".test" : "") + ".session";
    }

    @Test
    public void readsTheSessionOfTheOlderApp() {
        // A courier signed in to the older app: the backend stand-in knows its session.
        String session = State.fromSeedResource().openSession(101);
        LegacyAppSessionProvider.putSession(Country.MX.name(), session);
        Robolectric.setupContentProvider(LegacyAppSessionProvider.class, legacyAuthority(Country.MX));

        LegacySession legacy = SessionContentProvider.Companion.loadLegacySession(context, Country.MX).blockingGet();

        assertEquals(new LegacySession(Country.MX, session), legacy);
    }

    @Test
    public void noSessionWhenTheOlderAppHasNone() {
        Robolectric.setupContentProvider(LegacyAppSessionProvider.class, legacyAuthority(Country.MX));

        assertNull(SessionContentProvider.Companion.loadLegacySession(context, Country.MX).blockingGet());
    }

    @Test
    public void noSessionWhenTheOlderAppIsNotInstalled() {
        assertNull(SessionContentProvider.Companion.loadLegacySession(context, Country.MX).blockingGet());
    }

    @Test
    public void servesItsOwnStoredSessionToOtherApps() {
        SessionStoreFactory.INSTANCE.createSessionStore(context, Country.MX, false).setSession("own-session");
        Robolectric.setupContentProvider(SessionContentProvider.class, "br.delivery.session");

        Uri uri = Uri.parse("content://br.delivery.session/?country=MX");
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("own-session", cursor.getString(cursor.getColumnIndex("session")));
        }
    }
}
