/*
 * Supplies ProfileSettingsRecommenderFragment with five collaborators: app config, a date
 * formatter, a phone formatter, the profile settings repository and a time zone provider.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

import app.time.zone.TimeZoneProvider;
import app.appconfig.AppConfigRepository;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase;

/**
 * Five independent field writes. None reads another field, so they may run in any order, and none
 * checks for null.
 */
public final class ProfileSettingsRecommenderInjector {

    public static void injectAppConfigProvider(ProfileSettingsRecommenderFragment fragment, AppConfigRepository appConfigProvider) {
        fragment.appConfigProvider = appConfigProvider;
    }

    /**
     * The date formatter and the time zone provider are separate fields, and setting one leaves
     * the other untouched, so the fragment holds both only after both setters run.
     */
    public static void injectDateFormatter(ProfileSettingsRecommenderFragment fragment, DateFormatter dateFormatter) {
        fragment.dateFormatter = dateFormatter;
    }

    /**
     * The PhoneFormatBase instance is stored in the field named phoneFormatUtils, which matches
     * the setter name rather than the type.
     */
    public static void injectPhoneFormatUtils(ProfileSettingsRecommenderFragment fragment, PhoneFormatBase phoneFormatUtils) {
        fragment.phoneFormatUtils = phoneFormatUtils;
    }

    public static void injectSettings(ProfileSettingsRecommenderFragment fragment, ProfileSettingsRepository settings) {
        fragment.settings = settings;
    }

    public static void injectTimeZoneProvider(ProfileSettingsRecommenderFragment fragment, TimeZoneProvider timeZoneProvider) {
        fragment.timeZoneProvider = timeZoneProvider;
    }

}
