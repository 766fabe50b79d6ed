/*
 * Builds TimeslotApi the same way for each test in setUp: a fresh BackendServer, the api_override
 * setting pointed at it, a session opened for courier 101 and a RetrofitApiProvider. One test
 * loads the region's key points through GeoKeyPointsLoader, whose result is delivered on the main
 * thread and so is awaited by running the Robolectric main looper. The other test books slots
 * through the API directly, reads the refusal through BookingException and then checks the booking
 * kept in the server's state.
 */
package com.zenberel.delivery.model.timeslots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.zenberel.delivery.model.timeslots.api.BookTimeslotsRequest;
import com.zenberel.delivery.model.timeslots.api.TimeslotApi;
import com.zenberel.delivery.model.timeslots.local.BookingError;
import com.zenberel.delivery.model.timeslots.local.BookingException;
import com.zenberel.delivery.model.timeslots.local.GeoKeyPoint;
import com.zenberel.delivery.model.timeslots.local.GeoKeyPointsLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import app.core.BaseApplication;

import com.google.gson.GsonBuilder;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.ApiType;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.NetworkModule;
import ru.mibetec.base.model.network.RetrofitApiProvider;
import ru.mibetec.base.model.network.country.CountrySettingsImpl;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandler;
import ru.mibetec.base.model.session.SessionStorage;
import ru.mibetec.base.model.session.SessionStoreFactory;
import ru.mibetec.base.model.network.error.ApiException;
import ru.mibetec.model.region.local.Region;
import stubs.backend.BackendServer;

/**
 * The timeslots' Retrofit API (TimeslotApi from the app's RetrofitApiProvider, as
 * TimeslotsProviderFactory builds it) and its loaders against the backend stand-in, signed in as
 * courier 101 of region 1 (São Paulo).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TimeslotsBackendTest.TestApplication.class)
public class TimeslotsBackendTest {

    public static class TestApplication extends BaseApplication {
    }

    /**
     * Region the loader asks key points for; the expected names in keyPointsOfTheRegionAreLoaded
     * depend on the server's data for region 1.
     */
    private static final Region SAO_PAULO = new Region(1, "São Paulo", -23.5505, -46.6333, -10800, "America/Sao_Paulo");

    private BackendServer server;
    private TimeslotApi api;

    @Before
    public void setUp() throws IOException {
        server = BackendServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // Consts.getBaseUrl reads api_override only in a debug build.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // commit is synchronous, so the override is stored before RetrofitApiProvider is built
        // below.
        Consts.getOverridePreferences(context).edit().putString("api_override", server.baseUrl()).commit();
        SessionStorage session = SessionStoreFactory.INSTANCE.createSessionStore(context, Country.BR, false);
        // openSession(101) creates the session on the server; storing it makes every TimeslotApi
        // call run as courier 101.
        session.setSession(server.state().openSession(101));
        api = new RetrofitApiProvider(context, session, new CountrySettingsImpl(Country.BR), new GlobalErrorHandler(),
                Country.BR, NetworkModule.INSTANCE.createUserAgent(Country.BR))
                .createApi(TimeslotApi.class, ApiType.NEW_2_x, new GsonBuilder(), "TimeslotApi");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The resource delivers on the main thread, so the test's main looper is run until it does.
     */
    private static <T> T awaitOnMain(Single<T> single) throws InterruptedException {
        // test() subscribes at once, but values and errors only arrive when the main looper runs
        // its queued work.
        TestObserver<T> observer = single.test();
        // Polls at most 1000 times with a 10 ms sleep, about ten seconds in all, and stops as soon
        // as a value or an error has arrived.
        for (int i = 0; i < 1000 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // An error fails here with its cause; if time ran out with neither, values() is empty and
        // get(0) throws IndexOutOfBoundsException.
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    /**
     * Browsing timeslots: the start points the calendar and filter place on the map are the region's key points.
     */
    @Test
    public void keyPointsOfTheRegionAreLoaded() throws InterruptedException {
        GeoKeyPointsLoader loader = new GeoKeyPointsLoader.Factory(api).create(SAO_PAULO);

        // NETWORK_ONLY is passed so the points are read from the server and not from a stored
        // copy.
        List<? extends GeoKeyPoint> points = awaitOnMain(
                loader.retrieveCurrentData(ru.mibetec.base.model.base.NetworkResource.Source.NETWORK_ONLY));

        List<String> names = new ArrayList<>();
        for (GeoKeyPoint point : points) {
            names.add(point.getName());
        }
        // The order is asserted as well as the names, so it must match the order the server
        // returns.
        assertEquals(Arrays.asList("Consolação", "Trianon-Masp", "Faria Lima"), names);
    }

    /**
     * Booking timeslots: two slots are booked; a third overlapping a booked one is refused, and the refusal
     * reads as the reason the booking screens show.
     */
    @Test
    public void anOverlappingSlotIsRefusedWithItsReason() {
        // Contract 1001 books slots 701 and 702; blockingAwait throws if the server refuses, which
        // would fail the test before the real check.
        api.book(new BookTimeslotsRequest(1001L, null, Arrays.asList(701L, 702L))).blockingAwait();

        try {
            // Slot 703 overlaps a slot booked above, so this booking for contract 1002 must fail
            // with an ApiException.
            api.book(new BookTimeslotsRequest(1002L, null, Collections.singletonList(703L))).blockingAwait();
            fail("an overlapping slot was booked");
        } catch (ApiException e) {
            // BookingException turns the ApiException's details into a list of BookingErrors;
            // exactly one overlap reason is expected.
            assertEquals(Collections.singletonList(BookingError.TIME_SLOT_INTERSECT_WITH_CONTRACTS),
                    new BookingException(e).getErrors());
        }
        // The first booking must survive the refusal: slot 702 in the server state still lists
        // courier 101 among its booked couriers.
        assertTrue(server.state().find("timeslots", "time_slot_id", "702")
                .getAsJsonArray("booked_courier_ids").toString().contains("101"));
    }
}
