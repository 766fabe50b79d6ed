// Stand-in for the Intercom SDK (its served version brings Compose, OkHttp 4 and coroutines, which
// this build cannot take), written from this project's callers. Pushes are Intercom's when their data says
// receiver=intercom_sdk; with no Intercom server none arrive unless a test sends one.
package io.intercom.android.sdk.push;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public final class IntercomPushClient {
    private static final String TAG = "IntercomPushClient";

    public boolean isIntercomPush(Map<String, String> data) {
        return "intercom_sdk".equals(data.get("receiver"));
    }

    public void handlePush(Application application, Map<String, String> data) {
        Log.d(TAG, "push " + data);
    }

    public void sendTokenToIntercom(Application application, String token) {
        Log.d(TAG, "push token " + token);
    }
}
