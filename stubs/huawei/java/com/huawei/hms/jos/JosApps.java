// Stand-in for Huawei Mobile Services (not served by Maven Central), written from this project's
// callers. There is no app store here: a check answers
// at once with an update intent that carries no update info.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public final class JosApps {
    private JosApps() {}

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient() {
            private CheckUpdateCallBack callback;

            @Override
            public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
                this.callback = callback;
                Intent result = new Intent();
                result.putExtra("status", 3);
                result.putExtra("failreason", "no app store");
                callback.onUpdateInfo(result);
            }

            @Override
            public void releaseCallBack() {
                callback = null;
            }
        };
    }
}
