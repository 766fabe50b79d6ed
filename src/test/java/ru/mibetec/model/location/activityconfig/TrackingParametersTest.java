/*
 * After logIn, gets the CourierActivityConfigSource from the app component, edits the server's
 * courier_activity_config object, and calls update. The first update must return the new tracking
 * interval. After two more fields change, a second update must leave both new values in
 * getCachedConfig. The check reads the cache, not a fresh request.
 */
package ru.mibetec.model.location.activityconfig;

import static org.junit.Assert.assertEquals;

import com.zenberel.delivery.AppTest;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Single;
import ru.mibetec.model.location.config.local.CourierActivityConfig;

/**
 * The tracking parameters of a logged-in courier, from the backend stand-in's
 * courier-activity-config through the source the component hands out; the last ones fetched are
 * what the tracking reads afterwards.
 */
public class TrackingParametersTest extends AppTest {

    /**
     * Subscribes, stores the emitted config, and polls with AppTest's waitUntil until a value is
     * set.
     */
    private CourierActivityConfig await(Single<CourierActivityConfig> single) {
        AtomicReference<CourierActivityConfig> result = new AtomicReference<>();
        single.subscribe(result::set);
        waitUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void serverParametersReplaceTheKeptOnes() {
        logIn();
        CourierActivityConfigSource source = get(CourierActivityConfigSource.class);
        // Edits the server's stored config in place, so the next update fetches the changed value.
        backend().state().object("courier_activity_config").addProperty("location_tracking_interval_seconds", 30);
        assertEquals(30, await(source.update()).getLocationTrackingIntervalSeconds());

        backend().state().object("courier_activity_config").addProperty("location_tracking_interval_seconds", 120);
        backend().state().object("courier_activity_config").addProperty("set_courier_activity_interval_seconds", 90);
        await(source.update());

        // getCachedConfig returns what the last update kept. The server's
        // set_courier_activity_interval_seconds field is read back through
        // getSendCourierActivityIntervalSeconds.
        CourierActivityConfig kept = source.getCachedConfig();
        assertEquals(120, kept.getLocationTrackingIntervalSeconds());
        assertEquals(90, kept.getSendCourierActivityIntervalSeconds());
    }
}
