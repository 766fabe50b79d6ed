/*
 * Turns the server DTO into the Room entity. Each nullable DTO value is copied over a local
 * default, so a missing field still yields a usable value, while a few fields keep null. The child
 * lists are not set here: callers attach them, and the id is always 0.
 */
package ru.mibetec.model.appconfig.server.local

import app.serverconfig.AppServerConfigDto
import java.math.BigDecimal
import ru.mibetec.base.utils.JsonUtils

fun AppServerConfigDto.toAppServerConfig(): AppServerConfig {
    // A default survives only when the DTO field is null. For example, a null
    // verificationSmsResendIntervalSeconds leaves 60, which verificationSmsResendDuration turns
    // into 60 seconds.
    var verificationSmsResendInterval = 60
    var timeToShowLatePointTimerMinutes = 130
    var timeToShowOrderAbandonCriticalMinutes = 120
    var timeToShowOrderAbandonWarningMinutes = 30
    var feeFreeWithdrawLimit: BigDecimal? = null
    var maxCheckinDistanceMeters = 1500
    this.verificationSmsResendIntervalSeconds?.let { verificationSmsResendInterval = it }
    this.timeToShowLatePointTimerMinutes?.let { timeToShowLatePointTimerMinutes = it }
    this.timeToShowOrderAbandonCriticalMinutes?.let { timeToShowOrderAbandonCriticalMinutes = it }
    this.timeToShowOrderAbandonWarningMinutes?.let { timeToShowOrderAbandonWarningMinutes = it }
    // Unlike the other numeric fields, the limit has no default. It stays null when the server
    // omits it; otherwise it goes through the BigDecimal constructor.
    if (this.feeFreeWithdrawLimit != null) {
        feeFreeWithdrawLimit = BigDecimal(this.feeFreeWithdrawLimit!!)
    }
    this.maxCheckInDistanceMeters?.let { maxCheckinDistanceMeters = it }

    var isAllowedToChangeWaitingTime = false
    this.isCourierAllowedChangePointWaiting?.let { isAllowedToChangeWaitingTime = it }

    // Referral defaults when the server sends nothing: 500 for the first order, 0 for the fifth
    // order and for registration, and the program disabled.
    var promoFirstOrderReward = 500
    var promoFifthOrderReward = 0
    var promoRegistrationReward = 0
    var isReferralProgramEnabled = false
    this.isReferralProgramEnabled?.let { isReferralProgramEnabled = it }
    this.rewardsCourierFirstReferralOrder?.let { promoFirstOrderReward = it }
    this.rewardsCourierFifthReferralOrder?.let { promoFifthOrderReward = it }
    this.rewardsCourierRegistration?.let { promoRegistrationReward = it }

    // Without a server value the refresh interval is 0 milliseconds.
    var availableOrdersRefreshIntervalMilliseconds = 0
    this.ordersEnableManualRefreshIntervalMilliseconds?.let {
        availableOrdersRefreshIntervalMilliseconds = it
    }

    var isArchiveLoggingEnabled = false
    this.isAvailableOrderCourierArchiveDbLoggingEnabled?.let { isArchiveLoggingEnabled = it }
    var codPaymentLinkSmsResendIntervalSeconds = 60
    this.codPaymentLinkSmsResendIntervalSeconds?.let {
        codPaymentLinkSmsResendIntervalSeconds = it
    }

    var isNeedAskDocsSelfEmploymentInRegistration = false
    this.isNeedAskDocsSelfEmploymentInRegistration?.let {
        isNeedAskDocsSelfEmploymentInRegistration = it
    }

    // fromCode matches case-insensitively and gives null for a missing or unrecognised code, so
    // this column has no fallback mode.
    val orderBatchesListVisibilityMode = OrderBatchesListVisibilityMode.fromCode(this.orderBatchesListVisibilityMode)
    // These two pass through unchanged, so they stay null when the server omits them.
    val maxDistanceFromPointForPaidWaitingMeters = this.maxDistanceFromPointForPaidWaitingMeters
    val backpackPublicOfferUrl = this.backpackPublicOfferUrl
    var isOrderFiltersLogicEnabled = false
    this.isCourierOrderFiltersLogicEnabled?.let {
        isOrderFiltersLogicEnabled = it
    }
    val isApiBasedDirectGeocodingEnabled = this.isApiBasedDirectGeocodingEnabled
    val isApiBasedReverseGeocodingEnabled = this.isApiBasedReverseGeocodingEnabled
    var isHeatmapEnabled = false
    this.isHeatmapLogicEnabled?.let {
        isHeatmapEnabled = it
    }
    // An id of 0 lets Room generate the key on insert, because the primary key is autoGenerate.
    return AppServerConfig(
        0,
        JsonUtils.getInt(this.appMinVersion),
        verificationSmsResendInterval,
        timeToShowLatePointTimerMinutes,
        timeToShowOrderAbandonCriticalMinutes,
        timeToShowOrderAbandonWarningMinutes,
        feeFreeWithdrawLimit,
        maxCheckinDistanceMeters,
        isAllowedToChangeWaitingTime,
        isReferralProgramEnabled,
        promoFirstOrderReward,
        promoFifthOrderReward,
        promoRegistrationReward,
        availableOrdersRefreshIntervalMilliseconds,
        isArchiveLoggingEnabled,
        codPaymentLinkSmsResendIntervalSeconds,
        isNeedAskDocsSelfEmploymentInRegistration,
        orderBatchesListVisibilityMode,
        maxDistanceFromPointForPaidWaitingMeters,
        backpackPublicOfferUrl,
        isOrderFiltersLogicEnabled,
        isApiBasedDirectGeocodingEnabled,
        isApiBasedReverseGeocodingEnabled,
        isHeatmapEnabled
    )
}
