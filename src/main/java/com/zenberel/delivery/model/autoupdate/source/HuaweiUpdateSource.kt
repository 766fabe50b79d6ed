/*
 * Checks for an update through the Huawei update client and returns the result as a Single backed
 * by a subject.
 */
package com.zenberel.delivery.model.autoupdate.source

import app.core.BaseApplication
import com.huawei.hms.jos.AppUpdateClient
import com.huawei.hms.jos.JosApps
import com.zenberel.delivery.model.autoupdate.local.HuaweiUpdateInfo
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.SingleSubject

class HuaweiUpdateSource : UpdateSource<HuaweiUpdateInfo> {

    override fun load(): Single<HuaweiUpdateInfo> {
        val subject = SingleSubject.create<HuaweiUpdateInfo>()
        val huaweiCallback = HuaweiUpdateCallback(subject)
        val appUpdateClient = JosApps.getAppUpdateClient(BaseApplication.appContext)

        // The check starts only when the subject is subscribed. The client's callback is released
        // once the Single succeeds, fails or is disposed. Each subscription starts a new check
        // against the same client and subject.
        return subject
            .doOnSubscribe { checkUpdate(appUpdateClient, huaweiCallback, it) }
            .doFinally { releaseClient(appUpdateClient) }
    }

    private companion object {
        private fun checkUpdate(
            client: AppUpdateClient,
            huaweiCallback: HuaweiUpdateCallback,
            disposable: Disposable
        ) = client.checkAppUpdate(BaseApplication.appContext, huaweiCallback)

        private fun releaseClient(client: AppUpdateClient) = client.releaseCallBack()
    }
}
