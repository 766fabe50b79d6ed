/*
 * Receives the Huawei SDK's update-check result and forwards it into the SingleSubject that
 * HuaweiUpdateSource returns. onUpdateInfo logs the extras of the result intent. It then completes
 * the subject with success when the intent carries an ApkUpgradeInfo, or with an error otherwise.
 * The store and install callbacks do nothing.
 */
package com.zenberel.delivery.model.autoupdate.source

import android.content.Intent
import app.core.base.logging.Logger
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import com.zenberel.delivery.model.autoupdate.local.HuaweiUpdateInfo
import io.reactivex.subjects.SingleSubject

class HuaweiUpdateCallback(
    private val subject: SingleSubject<HuaweiUpdateInfo>
) : CheckUpdateCallBack {

    override fun onUpdateInfo(intent: Intent?) {
        // A null intent returns without signalling the subject, so the Single stays pending.
        val intent = intent ?: return

        val status = intent.getIntExtra("status", -1)

        val failCause = intent.getIntExtra("failcause", -1)

        val failReason = intent.getStringExtra("failreason")

        val isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false)

        val updateStatusCode = intent.getIntExtra("buttonstatus", -1)

        val info = intent.getSerializableExtra("updatesdk_update_info")

        Logger.debug(
            "AutoupdateHuawei",
            "App update info: status = $status; return code = $failCause; reason = $failReason; " +
                    "isExit = $isExit; buttonStatus = $updateStatusCode; info = $info"
        )

        // The type check also rejects a missing extra, because null is not an ApkUpgradeInfo.
        if (info is ApkUpgradeInfo) {
            subject.onSuccess(HuaweiUpdateInfo(info))
        } else {
            Logger.warning("AutoupdateHuawei", "Cannot load update info")
            subject.onError(Exception("Update is not available"))
        }
    }

    override fun onMarketInstallInfo(intent: Intent?) {}

    override fun onMarketStoreError(responseCode: Int) {}

    override fun onUpdateStoreError(responseCode: Int) {}
}
