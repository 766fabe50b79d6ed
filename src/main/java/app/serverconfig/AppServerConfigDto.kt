/*
 * Carries the server-side app settings that Gson decodes from the "config" object of
 * AppConfigResponse, which AppConfigApi.queryConfig delivers in a Single. Each property maps one
 * snake_case JSON key, and three of them hold lists of CourierInstructionDto,
 * RequestBalanceRuleDto and TopUpBalanceMethodDto, whose own equals and hashCode feed into this
 * class's. Gson sets the vals by reflection, so a key missing from the JSON leaves the
 * initializer's null or false in place. equals, hashCode and toString walk the same properties in
 * declaration order, so a new property must be added to all three to keep value equality and
 * logging complete.
 */
package app.serverconfig

import com.google.gson.annotations.SerializedName

class AppServerConfigDto {

    /**
     * Kept as raw text. Nothing here parses it as a version, so equals treats "2.0" and "2.0.0" as
     * different.
     */
    @SerializedName("app_min_version")
    val appMinVersion: String? = null

    /**
     * Null when the key is absent and empty for an empty JSON array. equals tells these two apart
     * and compares elements pairwise, in order.
     */
    @SerializedName("courier_instructions")
    val courierInstructions: List<CourierInstructionDto>? = null

    /**
     * As with every Int? here, the unit exists only in the name and this class does no conversion
     * or bounds check. A non-integer JSON number such as 5.5 makes Gson throw while parsing, which
     * fails the whole response.
     */
    @SerializedName("verification_sms_resend_interval_seconds")
    val verificationSmsResendIntervalSeconds: Int? = null

    @SerializedName("time_to_show_late_point_timer_minutes")
    val timeToShowLatePointTimerMinutes: Int? = null

    @SerializedName("time_to_show_order_abandon_critical_minutes")
    val timeToShowOrderAbandonCriticalMinutes: Int? = null

    @SerializedName("time_to_show_order_abandon_warning_minutes")
    val timeToShowOrderAbandonWarningMinutes: Int? = null

    /**
     * Elements are RequestBalanceRuleDto, whose fields all stay strings, so this class only
     * carries and compares them.
     */
    @SerializedName("request_balance_rules")
    val requestBalanceRules: List<RequestBalanceRuleDto>? = null

    /**
     * An amount kept as a string, so equality is textual: "500" and "500.00" count as different
     * configs.
     */
    @SerializedName("fee_free_withdraw_limit")
    val feeFreeWithdrawLimit: String? = null

    @SerializedName("max_distance_for_checkin_point_meters")
    val maxCheckInDistanceMeters: Int? = null

    /**
     * Like the other Boolean? flags, this has three states. Null means the key was absent or JSON
     * null, and callers must handle it separately from false.
     */
    @SerializedName("is_courier_allowed_change_point_waiting")
    val isCourierAllowedChangePointWaiting: Boolean? = null

    @SerializedName("is_referral_program_enabled")
    val isReferralProgramEnabled: Boolean? = null

    /**
     * Reward amounts are plain Ints here, and this class attaches no currency or scale to them.
     */
    @SerializedName("rewards_courier_first_referral_order")
    val rewardsCourierFirstReferralOrder: Int? = null

    @SerializedName("rewards_courier_fifth_referral_order")
    val rewardsCourierFifthReferralOrder: Int? = null

    @SerializedName("rewards_courier_registration")
    val rewardsCourierRegistration: Int? = null

    @SerializedName("orders_enable_manual_refresh_interval_milliseconds")
    val ordersEnableManualRefreshIntervalMilliseconds: Int? = null

    /**
     * Elements are TopUpBalanceMethodDto, and list order matters to both equals and hashCode.
     */
    @SerializedName("balance_top_up_methods")
    val balanceTopUpMethods: List<TopUpBalanceMethodDto>? = null

    @SerializedName("is_available_order_courier_archive_db_logging_enabled")
    val isAvailableOrderCourierArchiveDbLoggingEnabled: Boolean? = null

    @SerializedName("cod_payment_link_sms_resend_interval_seconds")
    val codPaymentLinkSmsResendIntervalSeconds: Int? = null

    @SerializedName("is_need_ask_docs_self_employment_in_registration")
    val isNeedAskDocsSelfEmploymentInRegistration: Boolean? = null

    /**
     * A free string rather than an enum, so an unknown mode from the server parses without error
     * and is only ever compared as text.
     */
    @SerializedName("order_batches_list_visibility_mode")
    val orderBatchesListVisibilityMode: String? = null

    @SerializedName("max_distance_from_point_for_paid_waiting_meters")
    val maxDistanceFromPointForPaidWaitingMeters: Int? = null

    /**
     * Stored as given; nothing here checks that it is a well-formed URL.
     */
    @SerializedName("backpack_public_offer_url")
    val backpackPublicOfferUrl: String? = null

    @SerializedName("is_courier_order_filters_logic_enabled")
    val isCourierOrderFiltersLogicEnabled: Boolean? = null

    /**
     * Unlike the flags around it, this property and the next are non-null with a false default. An
     * absent key leaves false, so callers cannot tell absence from an explicit false.
     */
    @SerializedName("is_api_based_direct_geocoding_enabled")
    val isApiBasedDirectGeocodingEnabled: Boolean = false

    @SerializedName("is_api_based_reverse_geocoding_enabled")
    val isApiBasedReverseGeocodingEnabled: Boolean = false

    @SerializedName("is_heat_map_logic_enabled")
    val isHeatmapLogicEnabled: Boolean? = null

    /**
     * Value equality over every property. The class is final, so the is-check admits only
     * AppServerConfigDto instances. Nullable properties match only when both are null or both
     * values are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppServerConfigDto) return false

        if (appMinVersion != other.appMinVersion) return false
        // List equality is element-wise through CourierInstructionDto.equals, and the same holds
        // for the other two lists below.
        if (courierInstructions != other.courierInstructions) return false
        if (verificationSmsResendIntervalSeconds != other.verificationSmsResendIntervalSeconds) return false
        if (timeToShowLatePointTimerMinutes != other.timeToShowLatePointTimerMinutes) return false
        if (timeToShowOrderAbandonCriticalMinutes != other.timeToShowOrderAbandonCriticalMinutes) return false
        if (timeToShowOrderAbandonWarningMinutes != other.timeToShowOrderAbandonWarningMinutes) return false
        if (requestBalanceRules != other.requestBalanceRules) return false
        if (feeFreeWithdrawLimit != other.feeFreeWithdrawLimit) return false
        if (maxCheckInDistanceMeters != other.maxCheckInDistanceMeters) return false
        if (isCourierAllowedChangePointWaiting != other.isCourierAllowedChangePointWaiting) return false
        if (isReferralProgramEnabled != other.isReferralProgramEnabled) return false
        if (rewardsCourierFirstReferralOrder != other.rewardsCourierFirstReferralOrder) return false
        if (rewardsCourierFifthReferralOrder != other.rewardsCourierFifthReferralOrder) return false
        if (rewardsCourierRegistration != other.rewardsCourierRegistration) return false
        if (ordersEnableManualRefreshIntervalMilliseconds != other.ordersEnableManualRefreshIntervalMilliseconds) return false
        if (balanceTopUpMethods != other.balanceTopUpMethods) return false
        if (isAvailableOrderCourierArchiveDbLoggingEnabled != other.isAvailableOrderCourierArchiveDbLoggingEnabled) return false
        if (codPaymentLinkSmsResendIntervalSeconds != other.codPaymentLinkSmsResendIntervalSeconds) return false
        if (isNeedAskDocsSelfEmploymentInRegistration != other.isNeedAskDocsSelfEmploymentInRegistration) return false
        if (orderBatchesListVisibilityMode != other.orderBatchesListVisibilityMode) return false
        if (maxDistanceFromPointForPaidWaitingMeters != other.maxDistanceFromPointForPaidWaitingMeters) return false
        if (backpackPublicOfferUrl != other.backpackPublicOfferUrl) return false
        if (isCourierOrderFiltersLogicEnabled != other.isCourierOrderFiltersLogicEnabled) return false
        if (isApiBasedDirectGeocodingEnabled != other.isApiBasedDirectGeocodingEnabled) return false
        if (isApiBasedReverseGeocodingEnabled != other.isApiBasedReverseGeocodingEnabled) return false
        if (isHeatmapLogicEnabled != other.isHeatmapLogicEnabled) return false

        return true
    }

    /**
     * Combines the properties in the same order as equals using the 31-multiplier scheme, with
     * null contributing 0. Equal objects therefore hash alike, and Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = appMinVersion?.hashCode() ?: 0
        result = 31 * result + (courierInstructions?.hashCode() ?: 0)
        result = 31 * result + (verificationSmsResendIntervalSeconds?.hashCode() ?: 0)
        result = 31 * result + (timeToShowLatePointTimerMinutes?.hashCode() ?: 0)
        result = 31 * result + (timeToShowOrderAbandonCriticalMinutes?.hashCode() ?: 0)
        result = 31 * result + (timeToShowOrderAbandonWarningMinutes?.hashCode() ?: 0)
        result = 31 * result + (requestBalanceRules?.hashCode() ?: 0)
        result = 31 * result + (feeFreeWithdrawLimit?.hashCode() ?: 0)
        result = 31 * result + (maxCheckInDistanceMeters?.hashCode() ?: 0)
        result = 31 * result + (isCourierAllowedChangePointWaiting?.hashCode() ?: 0)
        result = 31 * result + (isReferralProgramEnabled?.hashCode() ?: 0)
        result = 31 * result + (rewardsCourierFirstReferralOrder?.hashCode() ?: 0)
        result = 31 * result + (rewardsCourierFifthReferralOrder?.hashCode() ?: 0)
        result = 31 * result + (rewardsCourierRegistration?.hashCode() ?: 0)
        result = 31 * result + (ordersEnableManualRefreshIntervalMilliseconds?.hashCode() ?: 0)
        result = 31 * result + (balanceTopUpMethods?.hashCode() ?: 0)
        result = 31 * result + (isAvailableOrderCourierArchiveDbLoggingEnabled?.hashCode() ?: 0)
        result = 31 * result + (codPaymentLinkSmsResendIntervalSeconds?.hashCode() ?: 0)
        result = 31 * result + (isNeedAskDocsSelfEmploymentInRegistration?.hashCode() ?: 0)
        result = 31 * result + (orderBatchesListVisibilityMode?.hashCode() ?: 0)
        result = 31 * result + (maxDistanceFromPointForPaidWaitingMeters?.hashCode() ?: 0)
        result = 31 * result + (backpackPublicOfferUrl?.hashCode() ?: 0)
        result = 31 * result + (isCourierOrderFiltersLogicEnabled?.hashCode() ?: 0)
        // The two non-null flags add 1 or 0 rather than Boolean.hashCode's 1231 or 1237. With
        // every nullable property null, direct true and reverse false, the running value goes 0,
        // 1, 31, then 961 after the heatmap step.
        result = 31 * result + (if (isApiBasedDirectGeocodingEnabled) 1 else 0)
        result = 31 * result + (if (isApiBasedReverseGeocodingEnabled) 1 else 0)
        result = 31 * result + (isHeatmapLogicEnabled?.hashCode() ?: 0)
        return result
    }

    /**
     * Builds a debug string in which several labels differ from the property names, such as
     * verificationSmsResendInterval, isAllowedToChangeWaitingTime and the promo…Reward labels, so
     * search output by these labels.
     */
    override fun toString(): String {
        return "AppServerConfigDto(appMinVersion=$appMinVersion," +
                " courierInstructions=$courierInstructions," +
                " verificationSmsResendInterval=$verificationSmsResendIntervalSeconds," +
                " timeToShowLatePointTimerMinutes=$timeToShowLatePointTimerMinutes," +
                " timeToShowOrderAbandonCriticalMinutes=$timeToShowOrderAbandonCriticalMinutes," +
                " timeToShowOrderAbandonWarningMinutes=$timeToShowOrderAbandonWarningMinutes," +
                " requestBalanceRules=$requestBalanceRules," +
                " feeFreeWithdrawLimit=$feeFreeWithdrawLimit," +
                " maxCheckInDistanceMeters=$maxCheckInDistanceMeters," +
                " isAllowedToChangeWaitingTime=$isCourierAllowedChangePointWaiting," +
                " isReferralProgramEnabled=$isReferralProgramEnabled," +
                " promoFirstOrderReward=$rewardsCourierFirstReferralOrder," +
                " promoFifthOrderReward=$rewardsCourierFifthReferralOrder," +
                " promoRegistrationReward=$rewardsCourierRegistration," +
                " availableOrdersRefreshIntervalMilliseconds=$ordersEnableManualRefreshIntervalMilliseconds," +
                " topUpBalanceMethods=$balanceTopUpMethods," +
                " isAvailableOrderCourierArchiveLoggingEnabled=$isAvailableOrderCourierArchiveDbLoggingEnabled," +
                " codPaymentLinkSmsResendIntervalSeconds=$codPaymentLinkSmsResendIntervalSeconds," +
                " isNeedAskDocsSelfEmploymentInRegistration=$isNeedAskDocsSelfEmploymentInRegistration," +
                " orderBatchesListVisibilityMode=$orderBatchesListVisibilityMode," +
                " maxDistanceFromPointForPaidWaitingMeters=$maxDistanceFromPointForPaidWaitingMeters," +
                " backpackPublicOfferUrl=$backpackPublicOfferUrl," +
                " isOrderFiltersLogicEnabled=$isCourierOrderFiltersLogicEnabled," +
                " isApiBasedDirectGeocodingEnabled=$isApiBasedDirectGeocodingEnabled," +
                " isApiBasedReverseGeocodingEnabled=$isApiBasedReverseGeocodingEnabled," +
                " isHeatmapEnabled=$isHeatmapLogicEnabled" +
                ")"
    }
}
