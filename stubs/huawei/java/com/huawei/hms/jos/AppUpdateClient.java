// Stand-in for Huawei Mobile Services (not served by Maven Central), written from this project's
// callers. Asks the app store whether an update exists.
package com.huawei.hms.jos;

import android.content.Context;

import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public interface AppUpdateClient {
    void checkAppUpdate(Context context, CheckUpdateCallBack callback);

    void releaseCallBack();
}
