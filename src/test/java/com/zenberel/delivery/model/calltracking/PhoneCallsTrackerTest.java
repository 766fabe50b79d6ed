package com.zenberel.delivery.model.calltracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import app.core.BaseApplication;
import app.data.room.provider.ClockProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import ru.mibetec.base.formatter.phone.local.BrazilPhoneFormat;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.NetworkModule;
import ru.mibetec.base.model.network.RetrofitApiProvider;
import ru.mibetec.base.model.network.country.CountrySettingsImpl;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandler;
import ru.mibetec.base.model.session.SessionStorage;
import ru.mibetec.base.model.session.SessionStoreFactory;
import stubs.backend.BackendServer;

/**
 * Job 36 (call the client, tracked): PhoneCallsTracker reports the call to the backend stand-in
 * (add-courier-call) through the app's RetrofitApiProvider, with the number in the country's
 * format, the point and the moment the call was made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneCallsTrackerTest.TestApplication.class)
public class PhoneCallsTrackerTest {

    /** BaseApplication holds the context that the network settings (Consts, BuildInfo) read. */
    public static class TestApplication extends BaseApplication {
    }

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The app's Retrofit client pointed at the stand-in (api_override of a debug build), signed in as the courier. */
    private static RetrofitApiProvider apiProvider(BackendServer server, int courierId) {
        Context context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Consts.getOverridePreferences(context).edit().putString("api_override", server.baseUrl()).commit();
        SessionStorage session = SessionStoreFactory.INSTANCE.createSessionStore(context, Country.BR, false);
        session.setSession(server.state().openSession(courierId));
        return new RetrofitApiProvider(context, session, new CountrySettingsImpl(Country.BR), new GlobalErrorHandler(),
                Country.BR, NetworkModule.INSTANCE.createUserAgent(Country.BR));
    }

    @Test
    public void trackedCallReachesTheBackend() throws InterruptedException {
        PhoneCallsTracker tracker = new PhoneCallsTracker(new ClockProvider().getClock(), new BrazilPhoneFormat(),
                apiProvider(server, 101));

        tracker.trackCall("5511955554444", "9101");

        JsonArray calls = server.state().list("courier_calls");
        long deadline = System.currentTimeMillis() + 10_000;
        while (calls.size() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(1, calls.size());
        JsonObject call = calls.get(0).getAsJsonObject();
        assertEquals(101, call.get("courier_id").getAsInt());
        assertEquals("9101", call.get("point_id").getAsString());
        assertTrue(call.get("phone").getAsString().replaceAll("\\D", "").endsWith("11955554444"));
        assertTrue(call.get("call_start_time").getAsString().startsWith("20"));
    }
}
