/*
 * Lists the three update routes the prompt screen offers; AutoupdatePromptPresenter picks one per
 * update-now press by the pending update's info type.
 */
package com.zenberel.delivery.ui.autoupdate.di

import com.zenberel.delivery.model.autoupdate.local.GoogleUpdateInfo
import com.zenberel.delivery.model.autoupdate.local.HuaweiUpdateInfo

interface AutoupdatePromptView {

    fun startInAppUpdate(updateInfo: GoogleUpdateInfo)

    fun openStoreForUpdate(updateInfo: HuaweiUpdateInfo)

    fun openAppMarket()
}
