/*
 * Turns a country's list of key/value client-config entries into typed settings. Every getter goes
 * through value, which picks the last entry with exactly that key and treats a blank value as
 * absent. flag, seconds and chat then parse that string, and enum settings match it by name or
 * label. Nothing is cached: each access scans entries again. A missing entry gives the default
 * written at the call site, and so does an unparseable number, but a non-blank flag value other
 * than "1" or "true" reads as false.
 */
package ru.mibetec.model.appconfig.client.local

import java.math.BigDecimal
import org.joda.time.Duration
import org.joda.time.Hours
import org.joda.time.Seconds
import ru.mibetec.base.model.country.Country

/**
 * The client-side config of the country: key/value entries from the server (or the bundled copy).
 * Each setting reads the entry named as the setting in snake_case; flags are "1" or "true",
 * intervals are seconds. A missing or unreadable entry gives the default written beside it.
 * The last entry of a key wins.
 */
class AppConfig(
    private val country: Country,
    private val entries: List<AppClientConfigEntry>
) {

    /**
     * Keys are compared case-sensitively with ==. With entries [a=1, a=" "], value("a") is null,
     * because the last match wins and a blank value counts as missing.
     */
    private fun value(key: String): String? = entries.lastOrNull { it.key == key }?.value?.takeIf { it.isNotBlank() }

    /**
     * Only a missing or blank entry gives default. Any other text, such as "0", "yes" or "on",
     * gives false, even where default is true.
     */
    private fun flag(key: String, default: Boolean = false): Boolean =
        value(key)?.let { it == "1" || it.equals("true", ignoreCase = true) } ?: default

    /**
     * A non-numeric or fractional value such as "1.5" falls back to default. A negative number
     * passes through unchanged.
     */
    private fun seconds(key: String, default: Long): Duration =
        Duration.standardSeconds(value(key)?.toLongOrNull() ?: default)

    /**
     * Hands the raw, possibly null value to ChatType.fromLabel.
     */
    private fun chat(key: String): ChatType? = ChatType.fromLabel(value(key))

    // Addresses and maps

    fun isAddressesServerSideComponentsEnabled(): Boolean = flag("addresses_server_side_components_enabled")

    /**
     * Computed on each read, like every setting here, so repeated reads repeat the scan of
     * entries.
     */
    val isSubwayStationColorHighlightEnabled: Boolean get() = flag("subway_station_color_highlight_enabled")

    fun isDistanceHidden(): Boolean = flag("distance_hidden")

    fun isDistanceFromCourierVisibleOnlyAuto(): Boolean = flag("distance_from_courier_visible_only_auto")

    /**
     * The one flag that defaults to true. With no entry it is true, and with "false" or "no" it is
     * false.
     */
    val showCourierDistance: Boolean get() = flag("show_courier_distance", true)

    fun globalOnEnabled(): Boolean = flag("global_on_enabled")

    fun reverseGlobalOnEnabled(): Boolean = flag("reverse_global_on_enabled")

    /**
     * Kakao only where the config names it; Google otherwise (the map screen falls back to OSM).
     */
    fun getMapEngine(): MapEngine =
        MapEngine.values().firstOrNull { it.name.equals(value("map_engine"), ignoreCase = true) } ?: MapEngine.GOOGLE

    /**
     * Default is false, so the heatmap stays off unless an entry says "1" or "true".
     */
    val isHeatmapFeatureEnabled: Boolean get() = flag("heatmap_feature_enabled")

    /** Zero or less turns polling off (HeatmapRepository). */
    val heatmapPollingDelay: Duration get() = seconds("heatmap_polling_delay", 0)

    /**
     * Defaults to zero seconds when the entry is missing or not a whole number.
     */
    val heatmapPollingInterval: Duration get() = seconds("heatmap_polling_interval", 0)

    // Orders

    val isFake: Boolean get() = flag("is_fake")

    /**
     * OrderDetailsHeader.fromLabel gives OLD for a missing or unrecognised label.
     */
    val orderDetailsHeader: OrderDetailsHeader get() = OrderDetailsHeader.fromLabel(value("order_details_header"))

    val isContractsEnabled: Boolean get() = flag("contracts_enabled")

    val isExtendedOrderInfoEnabled: Boolean get() = flag("extended_order_info_enabled")

    val isNewOrderCardEnabled: Boolean get() = flag("new_order_card_enabled")

    val isSelectionAllowed: Boolean get() = flag("selection_allowed")

    val isFirstOrderWarningEnabled: Boolean get() = flag("first_order_warning_enabled")

    val isRecipientCredentialsRequired: Boolean get() = flag("recipient_credentials_required")

    val isSignatureCredentialsRequired: Boolean get() = flag("signature_credentials_required")

    val isOrderCheckInLinkPaymentHiddenForCard: Boolean get() = flag("order_check_in_link_payment_hidden_for_card")

    val autoSwitchToMapAllowed: Boolean get() = flag("auto_switch_to_map_allowed")

    val autoSwitchToMapOnStart: Boolean get() = flag("auto_switch_to_map_on_start")

    /** No entry: the available orders are not refreshed on a timer. */
    val autoupdateInterval: Duration? get() = value("autoupdate_interval")?.toLongOrNull()?.let(Duration::standardSeconds)

    /**
     * Returns the same value as autoupdateInterval, including null when there is no numeric entry.
     */
    val autoUpdateInterval: Duration? get() = autoupdateInterval

    /**
     * Example: "abc" or no entry gives 30 s, and "45" gives 45 s.
     */
    val orderRefreshInterval: Duration get() = seconds("order_refresh_interval", 30)

    /**
     * The default of 300 s is five minutes.
     */
    val staleDuration: Duration get() = seconds("stale_duration", 300)

    /**
     * Parsed as Int, so a value past Int range, such as "3000000000", falls back to 0.
     */
    val minEffectiveTimeToShowOrderPopup: Seconds
        get() = Seconds.seconds(value("min_effective_time_to_show_order_popup")?.toIntOrNull() ?: 0)

    /**
     * Defaults to 30 s when the value is missing or not an Int.
     */
    val checkinLocationTimeout: Seconds
        get() = Seconds.seconds(value("checkin_location_timeout")?.toIntOrNull() ?: 30)

    val locationTimeout: Seconds
        get() = Seconds.seconds(value("location_timeout")?.toIntOrNull() ?: 30)

    /**
     * The default of 60 s is longer than the 30 s location timeouts above.
     */
    val locatorMalfunctionTimeout: Seconds
        get() = Seconds.seconds(value("locator_malfunction_timeout")?.toIntOrNull() ?: 60)

    /**
     * A missing or unknown label gives OPTIONAL.
     */
    val checkinLocationCheckType: CheckinLocationCheckType
        get() = CheckinLocationCheckType.fromLabel(value("checkin_location_check_type"))

    /**
     * Splits on commas, trims each part and drops unparseable parts, keeping order and duplicates:
     * "100, 2x, 250.5" gives [100, 250.5]. No entry gives an empty list.
     */
    val buyoutAmounts: List<BigDecimal>
        get() = value("buyout_amounts")?.split(',')?.mapNotNull { it.trim().toBigDecimalOrNull() }.orEmpty()

    /** The preset amounts offered on the top-up form. */
    val topUpAmounts: List<BigDecimal>
        get() = value("top_up_amounts")?.split(',')?.mapNotNull { it.trim().toBigDecimalOrNull() }.orEmpty()

    /**
     * Matched by enum name ignoring case, so "loud" gives LOUD, and a missing or unknown value
     * gives NORMAL.
     */
    val newOrderSound: NewOrderSound
        get() = NewOrderSound.values().firstOrNull { it.name.equals(value("new_order_sound"), ignoreCase = true) }
            ?: NewOrderSound.NORMAL

    /**
     * Defaults to 5 s.
     */
    val codPaymentStatusPollInterval: Duration get() = seconds("cod_payment_status_poll_interval", 5)

    val commissionPaymentLink: String? get() = value("commission_payment_link")

    val commissionTransferAccount: String? get() = value("commission_transfer_account")

    val payOffDebtUrl: String? get() = value("pay_off_debt_url")

    fun getTapToGoInstructionUrl(): String? = value("tap_to_go_instruction_url")

    val routeRulesUrl: String? get() = value("route_rules_url")

    /**
     * Returns the same value as the routeRulesUrl property.
     */
    fun routeRulesUrl(): String? = routeRulesUrl

    // Courier and vehicle

    val isSelfieEnabled: Boolean get() = flag("selfie_enabled")

    /**
     * Flags here default to false when their entry is missing.
     */
    fun isWaitingPageEnabled(): Boolean = flag("waiting_page_enabled")

    fun isCitizenshipEnabled(): Boolean = flag("citizenship_enabled")

    val isTopUpEnabled: Boolean get() = flag("top_up_enabled")

    fun allowsImageDocuments(): Boolean = flag("allows_image_documents")

    /**
     * The key is looked up in lowercase. Because keys are matched exactly, an entry named
     * "new_feature_DL" would not be found.
     */
    @Suppress("PropertyName")
    val new_feature_DL: Boolean get() = flag("new_feature_dl")

    fun isVehicleTypeSelectionEnabled(): Boolean = flag("vehicle_type_selection_enabled")

    val isVehicleRegionRequired: Boolean get() = flag("vehicle_region_required")

    val isVehicleColorRequired: Boolean get() = flag("vehicle_color_required")

    val isVehicleBrandRequired: Boolean get() = flag("vehicle_brand_required")

    val isVehicleRegistrationCertificateRequired: Boolean get() = flag("vehicle_registration_certificate_required")

    /**
     * Kept apart from isVehicleRegistrationCertificateRequired above; each reads its own key.
     */
    val isVehicleRegistrationCertificateEnabled: Boolean get() = flag("vehicle_registration_certificate_enabled")

    val vehicleNumberLetters: String? get() = value("vehicle_number_letters")

    fun showAnotherModelOption(): Boolean = flag("show_another_model_option")

    fun showVehicleCapacity(): Boolean = flag("show_vehicle_capacity")

    fun shouldConfirmVehicleModel(): Boolean = flag("should_confirm_vehicle_model")

    fun getRegistrationHint(): String? = value("registration_hint")

    /**
     * Defaults to 0 days when the value is missing or not an Int.
     */
    val autoupdateMinStalenessDays: Int get() = value("autoupdate_min_staleness_days")?.toIntOrNull() ?: 0

    // Device state

    val pollInterval: Duration get() = seconds("poll_interval", 60)

    /**
     * The default of 3600 s is one hour.
     */
    val historyDuration: Duration get() = seconds("history_duration", 3600)

    // Support and web pages

    val chatType: ChatType? get() = chat("chat_type")

    /**
     * Stays null when the entry is missing, because no fallback is applied here, unlike
     * generalSupportChatType.
     */
    val dispatcherChatType: ChatType? get() = chat("dispatcher_chat_type")

    /** Messages switch over it, so it is never null: the web form when nothing else is set. */
    val generalSupportChatType: ChatType get() = chat("general_support_chat_type") ?: ChatType.WEB_FORM

    /**
     * URL settings are null when their entry is missing or blank.
     */
    val chatUrl: String? get() = value("chat_url")

    val webFormUrl: String? get() = value("web_form_url")

    val supportChatUrl: String? get() = value("support_chat_url")

    val supportFormUrl: String? get() = value("support_form_url")

    val eulaUrl: String? get() = value("eula_url")

    val isEulaVisibleInOrderFooter: Boolean get() = flag("eula_visible_in_order_footer")

    val isTapToGoOnboardingEnabled: Boolean get() = flag("tap_to_go_onboarding_enabled")

    /**
     * Has no default and is null without an entry.
     */
    val defaultUrl: String? get() = value("default_url")

    // Move to the global app (PreferencesMigrationPopupRepository)

    val migrationPopupPhase: MigrationPopupPhase
        get() = MigrationPopupPhase.values().firstOrNull { it.name.equals(value("migration_popup_phase"), ignoreCase = true) }
            ?: MigrationPopupPhase.HIDDEN

    /**
     * Null when there is no entry, so callers choose their own title.
     */
    val migrationPopupTitleOverride: String? get() = value("migration_popup_title_override")

    val migrationPopupDescriptionOverride: String? get() = value("migration_popup_description_override")

    /** Hours between two showings of the announcement. */
    val migrationPopupAnnounceFrequency: Hours
        get() = Hours.hours(value("migration_popup_announce_frequency")?.toIntOrNull() ?: 24)

    /**
     * Defaults to 24 hours, the same as the announcement frequency.
     */
    val migrationPopupAvailableFrequency: Hours
        get() = Hours.hours(value("migration_popup_available_frequency")?.toIntOrNull() ?: 24)

    // Profile sections

    val isSelfEmploymentEnabled: Boolean get() = flag("self_employment_enabled")

    /**
     * Profile flags default to false.
     */
    val isBankCardEnabled: Boolean get() = flag("bank_card_enabled")

    val isBackpackEnabled: Boolean get() = flag("backpack_enabled")

    val isSberbankCodEnabled: Boolean get() = flag("sberbank_cod_enabled")

    /** Blank when the country has no hotline: the support row is then not shown. */
    val hotlinePhoneNumber: String get() = value("hotline_phone_number").orEmpty()

    /**
     * Defaults to false, independent of whether hotlinePhoneNumber is blank.
     */
    val isProfileContactSupportHintVisible: Boolean get() = flag("profile_contact_support_hint_visible")
}
