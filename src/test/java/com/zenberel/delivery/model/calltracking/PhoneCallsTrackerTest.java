package com.zenberel.delivery.model.calltracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;

import org.junit.Test;

/**
 * Calling the client, tracked: the app's PhoneCallsTracker, as the order screen is handed it,
 * reports the call to the stand-in (add-courier-call) with the number in the country's format, the
 * point and the moment the call was made.
 */
public class PhoneCallsTrackerTest extends AppTest {

    @Test
    public void trackedCallReachesTheBackend() {
        logIn();

        get(PhoneCallsTracker.class).trackCall("5511955554444", "9101");

        waitUntil(() -> backend().state().list("courier_calls").size() == 1);
        JsonObject call = backend().state().list("courier_calls").get(0).getAsJsonObject();
        assertEquals(101, call.get("courier_id").getAsInt());
        assertEquals("9101", call.get("point_id").getAsString());
        assertTrue(call.get("phone").getAsString().replaceAll("\\D", "").endsWith("11955554444"));
        assertTrue(call.get("call_start_time").getAsString().startsWith("20"));
    }
}
