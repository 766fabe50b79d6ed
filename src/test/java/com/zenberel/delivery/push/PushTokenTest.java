/*
 * Tests that push tokens reach the backend. Two tests log in, open the orders screen, build the
 * Firebase or Huawei messaging service under Robolectric and hand it a new token. They then poll
 * the backend state's "devices" list until a device carrying that token appears, and check that
 * its push_service value is the label of the matching token type. The third test builds a
 * PushTokenManager on a source whose token stream already holds a token, and checks that the
 * manager's stream emits that same token.
 */
package com.zenberel.delivery.push;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.cache.module.PushTokenManager;
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService;
import com.zenberel.delivery.notifications.push_services.HuaweiNotificationService;
import com.zenberel.delivery.notifications.token.local.PushToken;
import com.zenberel.delivery.push.source.PushTokenSource;
import com.zenberel.delivery.ui.orders.OrdersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.reactivex.Single;

/**
 * The push token: a token that the push service hands to the app's Firebase or Huawei service reaches the
 * stand-in's device through update-device-info, once the app has been shown.
 */
public class PushTokenTest extends AppTest {

    private JsonObject deviceWithToken(String token) {
        // Holds the state object's monitor for the whole scan, so any writer that synchronizes on
        // the same object waits until the scan ends.
        synchronized (backend().state()) {
            for (JsonElement device : backend().state().list("devices")) {
                JsonElement sent = device.getAsJsonObject().get("token");
                // Devices with no token, or a JSON null token, are skipped; the match is exact
                // string equality and the first matching device is returned.
                if (sent != null && !sent.isJsonNull() && token.equals(sent.getAsString())) {
                    return device.getAsJsonObject();
                }
            }
        }
        // null means no device has the token yet, which is what the waitUntil polls test for.
        return null;
    }

    @Test
    public void aNewFirebaseTokenIsSentWithTheDeviceInfo() {
        logIn();
        launch(OrdersActivity.class);
        Robolectric.buildService(FirebaseNotificationService.class).create().get().onNewToken("fcm-token-1");
        // The token reaches the backend asynchronously, so the test polls first and looks the
        // device up again for the assertion.
        waitUntil(() -> deviceWithToken("fcm-token-1") != null);
        assertEquals(PushToken.Type.FIREBASE.getLabel(), deviceWithToken("fcm-token-1").get("push_service").getAsString());
    }

    @Test
    public void aNewHuaweiTokenIsSentWithTheDeviceInfo() {
        logIn();
        launch(OrdersActivity.class);
        Robolectric.buildService(HuaweiNotificationService.class).create().get().onNewToken("hms-token-1");
        waitUntil(() -> deviceWithToken("hms-token-1") != null);
        assertEquals(PushToken.Type.HUAWEI.getLabel(), deviceWithToken("hms-token-1").get("push_service").getAsString());
    }

    /** A push service that has its token at once (the manager asks it while it is being made). */
    @Test
    public void aTokenThatTheServiceHasAtOnceIsKept() {
        PushToken token = new PushToken("fcm-token-2", PushToken.Type.FIREBASE);
        PushTokenSource firebase = new PushTokenSource() {
            @Override
            public void registerToken(PushToken pushToken) {
            }

            @Override
            public Single<PushToken> getTokenStream() {
                return Single.just(token);
            }
        };
        // The same source fills both constructor arguments; test() subscribes, awaitCount(1) waits
        // for one emission and assertValue checks it equals the prepared token.
        new PushTokenManager(firebase, firebase).getTokenStream().test().awaitCount(1).assertValue(token);
    }
}
