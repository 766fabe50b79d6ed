// Stand-in for the Intercom SDK (its served version brings Compose, OkHttp 4 and coroutines, which
// this build cannot take), written from this project's callers. There is no Intercom server: the client
// keeps the registered user, attributes and visibility, and logs what it would show.
package io.intercom.android.sdk;

import android.app.Application;
import android.util.Log;

import io.intercom.android.sdk.identity.Registration;

public final class Intercom {
    private static final String TAG = "Intercom";
    private static Intercom client;

    public enum Visibility { VISIBLE, GONE }

    private final String apiKey;
    private final String appId;
    private String userId;
    private UserAttributes attributes;
    private Visibility inAppMessageVisibility = Visibility.VISIBLE;

    private Intercom(String apiKey, String appId) {
        this.apiKey = apiKey;
        this.appId = appId;
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        client = new Intercom(apiKey, appId);
    }

    /** The client made by initialize(); throws before it. */
    public static synchronized Intercom client() {
        if (client == null) {
            throw new IllegalStateException("Intercom.initialize() has not been called");
        }
        return client;
    }

    public synchronized void registerIdentifiedUser(Registration registration) {
        userId = registration.getUserId();
        Log.d(TAG, "registered user " + userId + " for app " + appId);
    }

    public synchronized void updateUser(UserAttributes attributes) {
        if (userId == null) {
            Log.w(TAG, "updateUser without a registered user");
            return;
        }
        this.attributes = attributes;
        Log.d(TAG, "user " + userId + " attributes " + attributes.toMap());
    }

    public synchronized void logout() {
        userId = null;
        attributes = null;
    }

    public synchronized void setInAppMessageVisibility(Visibility visibility) {
        inAppMessageVisibility = visibility;
    }

    public void displayMessenger() {
        Log.d(TAG, "messenger for user " + userId);
    }

    public void displayMessageComposer(String initialMessage) {
        Log.d(TAG, "composer for user " + userId + ": " + initialMessage);
    }
}
