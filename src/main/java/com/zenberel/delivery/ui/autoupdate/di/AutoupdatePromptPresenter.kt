/*
 * Decides which update route the prompt view takes, and records postponed prompts through
 * AutoupdateService.
 */
package com.zenberel.delivery.ui.autoupdate.di

import com.zenberel.delivery.model.autoupdate.AutoupdateService
import com.zenberel.delivery.model.autoupdate.local.GoogleUpdateInfo
import com.zenberel.delivery.model.autoupdate.local.HuaweiUpdateInfo
import ru.mibetec.base.ui.base.AttachablePresenter

class AutoupdatePromptPresenter(private val autoupdateProvider: AutoupdateService) :
    AttachablePresenter<AutoupdatePromptView>() {

    fun checkUpdates() {
        autoupdateProvider.recordPrompt()
    }

    fun dispatchPendingUpdate() {
        // blockingFirst blocks the calling thread until the service emits, and !! throws if that
        // first value is null, so a pending update must already exist when update now is pressed;
        // the view must also still be attached, since each branch dereferences it with !!.
        val pendingUpdate = autoupdateProvider.observePendingUpdate().blockingFirst().value!!
        val updateInfo = pendingUpdate.updateInfo
        if (updateInfo is GoogleUpdateInfo) {
            view!!.startInAppUpdate(updateInfo)
        } else if (updateInfo is HuaweiUpdateInfo) {
            view!!.openStoreForUpdate(updateInfo)
        } else {
            view!!.openAppMarket()
        }
    }
}
