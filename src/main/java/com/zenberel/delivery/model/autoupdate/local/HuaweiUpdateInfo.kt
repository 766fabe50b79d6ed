/*
 * Adapts Huawei upgrade info to UpdateInfo, counting staleness as whole days from its release date
 * to now, or 0 without one.
 */
package com.zenberel.delivery.model.autoupdate.local

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import org.joda.time.Days
import org.joda.time.LocalDateTime

class HuaweiUpdateInfo(
    private val systemUpdateInfo: ApkUpgradeInfo
) : UpdateInfo(
    systemUpdateInfo.versionCode_,
    systemUpdateInfo.releaseDate_?.let {
        Days.daysBetween(LocalDateTime.parse(it), LocalDateTime.now()).days
    } ?: 0
)
