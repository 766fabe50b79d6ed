// Stand-in for Huawei Mobile Services (not served by Maven Central), written from this project's
// callers. There is no AppGallery here: a check answers at once with the store version that a
// caller handed setStoreVersion (its code and release date), and with an update intent that
// carries no update info while none was handed.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class JosApps {
    private static volatile ApkUpgradeInfo storeVersion;

    private JosApps() {}

    /** The app's version in the store from now on: versionCode, released daysOut days ago. */
    public static void setStoreVersion(int versionCode, int daysOut) {
        ApkUpgradeInfo info = new ApkUpgradeInfo();
        info.versionCode_ = versionCode;
        info.releaseDate_ = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            .format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysOut)));
        storeVersion = info;
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient() {
            private CheckUpdateCallBack callback;

            @Override
            public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
                this.callback = callback;
                Intent result = new Intent();
                if (storeVersion != null) {
                    result.putExtra("updatesdk_update_info", storeVersion);
                } else {
                    result.putExtra("status", 3);
                    result.putExtra("failreason", "no update");
                }
                callback.onUpdateInfo(result);
            }

            @Override
            public void releaseCallBack() {
                callback = null;
            }
        };
    }
}
