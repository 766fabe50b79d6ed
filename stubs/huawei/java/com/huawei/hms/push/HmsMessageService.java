// Stand-in for Huawei Mobile Services (not served by Maven Central), written from this project's
// callers. The service that push messages and new
// tokens reach; with no HMS push server, only what a caller hands it.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
