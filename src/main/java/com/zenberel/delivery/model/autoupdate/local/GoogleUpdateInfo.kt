/*
 * Adapts Play Core update info to UpdateInfo, where a null staleness value becomes 0.
 */
package com.zenberel.delivery.model.autoupdate.local

import com.google.android.play.core.appupdate.AppUpdateInfo

class GoogleUpdateInfo(
    val systemUpdateInfo: AppUpdateInfo
) : UpdateInfo(
    systemUpdateInfo.availableVersionCode(),
    systemUpdateInfo.clientVersionStalenessDays()?.toInt() ?: 0
)
