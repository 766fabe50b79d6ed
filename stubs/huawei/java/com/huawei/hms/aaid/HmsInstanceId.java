// Stand-in for Huawei Mobile Services (not served by Maven Central), written from this project's
// callers. There is no HMS push server: getToken
// answers an empty token, and a token comes only through HmsMessageService.onNewToken.
package com.huawei.hms.aaid;

import android.content.Context;

public final class HmsInstanceId {
    private HmsInstanceId() {}

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) {
        return "";
    }
}
