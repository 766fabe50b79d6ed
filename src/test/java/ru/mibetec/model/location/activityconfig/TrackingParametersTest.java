package ru.mibetec.model.location.activityconfig;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import app.core.BaseApplication;
import app.data.room.resource.CoreDaoProvider;

import com.zenberel.delivery.db.DatabaseProvider;
import com.zenberel.delivery.db.DatabaseWithCountryFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.ApiProvider;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.NetworkModule;
import ru.mibetec.base.model.network.RetrofitApiProvider;
import ru.mibetec.base.model.network.country.CountrySettingsImpl;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandler;
import ru.mibetec.base.model.session.SessionStorage;
import ru.mibetec.base.model.session.SessionStoreFactory;
import stubs.backend.BackendServer;

/**
 * Job 75: the tracking parameters, as the component makes their source (CourierActivityConfigFactory
 * over the app's Retrofit client and the country's database), from the backend stand-in's
 * courier-activity-config; the last ones fetched are kept for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TrackingParametersTest.TestApplication.class)
public class TrackingParametersTest {

    public static class TestApplication extends BaseApplication {
    }

    private BackendServer server;
    private ApiProvider api;
    private CoreDaoProvider database;

    @Before
    public void setUp() throws IOException {
        server = BackendServer.start();
        Application context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Consts.getOverridePreferences(context).edit().putString("api_override", server.baseUrl()).commit();
        SessionStorage session = SessionStoreFactory.INSTANCE.createSessionStore(context, Country.BR, false);
        session.setSession(server.state().openSession(101));
        api = new RetrofitApiProvider(
                context,
                session,
                new CountrySettingsImpl(Country.BR),
                new GlobalErrorHandler(),
                Country.BR,
                NetworkModule.INSTANCE.createUserAgent(Country.BR));
        database = DatabaseWithCountryFactory.provideDatabaseForCountry(new DatabaseProvider(), context, Country.BR);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void intervalsComeFromTheServerAndStayForTheNextStart() {
        server.state().object("courier_activity_config").addProperty("location_tracking_interval_seconds", 45);
        server.state().object("courier_activity_config").addProperty("set_courier_activity_interval_seconds", 90);

        CourierActivityConfigSource source = new CourierActivityConfigFactory().create(api, database);
        assertEquals(45, source.update().blockingGet().getLocationTrackingIntervalSeconds());

        server.stop();
        server = null;
        CourierActivityConfigSource nextStart = new CourierActivityConfigFactory().create(api, database);
        assertEquals(90, nextStart.getCachedConfig().getSendCourierActivityIntervalSeconds());
    }

    @Test
    public void changedParametersReplaceTheKeptOnes() {
        CourierActivityConfigSource source = new CourierActivityConfigFactory().create(api, database);
        server.state().object("courier_activity_config").addProperty("location_tracking_interval_seconds", 30);
        source.update().blockingGet();

        server.state().object("courier_activity_config").addProperty("location_tracking_interval_seconds", 120);

        assertEquals(120, source.update().blockingGet().getLocationTrackingIntervalSeconds());
        assertEquals(120, source.getCachedConfig().getLocationTrackingIntervalSeconds());
    }
}
