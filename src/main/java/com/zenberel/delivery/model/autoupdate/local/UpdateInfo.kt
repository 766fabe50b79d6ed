package com.zenberel.delivery.model.autoupdate.local

/**
 * @param newVersionCode Availability version to download
 * @param newVersionStalenessDays For how many day version is available
 */
sealed class UpdateInfo(
    val newVersionCode: Int?,
    val newVersionStalenessDays: Int
)
