/*
 * Writes each of the thirteen dependencies that BaseActivity keeps in package-private fields, one
 * static setter per field, without checks, so a null argument simply stores null. Every setter
 * must run on an instance before its onCreate goes past super.onCreate, since onCreate and onStart
 * dereference these fields directly.
 */
package com.zenberel.delivery.ui;

import com.zenberel.delivery.cache.provider.ScreenNotificationService;
import com.zenberel.delivery.model.announcements.AnnouncementRepository;
import com.zenberel.delivery.model.autoupdate.AutoupdateService;
import com.zenberel.delivery.model.intercom.IntercomFacade;
import com.zenberel.delivery.model.bank.MigrationPopupRepository;
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository;
import com.zenberel.delivery.model.session.CancellationMessageSource;
import com.zenberel.delivery.model.waitingpage.WaitingPageManager;

import app.di.repository.TranslationsSource;
import app.appconfig.AppConfigRepository;
import app.ui.di.VehicleProviderContract;

import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.model.captcha.CaptchaProviderContract;

public final class BaseActivityInjector {
    /**
     * Read only in onStart, on the orders, route and profile screens.
     */
    public static void setAnnouncementsManager(
            BaseActivity instance,
            AnnouncementRepository announcementsManager
    ) {
        instance.announcementsManager = announcementsManager;
    }

    /**
     * appConfigRepository, translationsSource and vehicleProvider are used at the top of onCreate
     * for every screen, even those that return early.
     */
    public static void setAppConfigRepository(BaseActivity instance, AppConfigRepository appConfigRepository) {
        instance.appConfigRepository = appConfigRepository;
    }

    /**
     * Used in onStart to observe pending updates, and in onPendingUpdate to decide whether an
     * optional-update prompt is shown.
     */
    public static void setAutoUpdateManager(
            BaseActivity instance,
            AutoupdateService autoUpdateManager
    ) {
        instance.autoUpdateManager = autoUpdateManager;
    }

    /**
     * Source of the cancellation messages observed in every onStart that is not skipped.
     */
    public static void setAlertsProvider(
            BaseActivity instance,
            CancellationMessageSource alertsProvider
    ) {
        instance.alertsProvider = alertsProvider;
    }

    public static void setCaptchaManager(
            BaseActivity instance,
            CaptchaProviderContract captchaManager
    ) {
        instance.captchaManager = captchaManager;
    }

    /**
     * Read in onCreate when deciding whether to force the migration screen.
     */
    public static void setCountryConfig(BaseActivity instance, CountryProvider countryConfig) {
        instance.countryConfig = countryConfig;
    }

    /**
     * Started in onCreate only for screens that pass every redirect check.
     */
    public static void setIntercomFacade(BaseActivity instance, IntercomFacade intercomFacade) {
        instance.intercomFacade = intercomFacade;
    }

    public static void setMigrationPopupProvider(
            BaseActivity instance,
            MigrationPopupRepository migrationPopupProvider
    ) {
        instance.migrationPopupProvider = migrationPopupProvider;
    }

    public static void setOnboardingManager(
            BaseActivity instance,
            OnboardingRepository onboardingManager
    ) {
        instance.onboardingManager = onboardingManager;
    }

    /**
     * Used at the end of onCreate to show either the notification named in the intent or the next
     * pending one.
     */
    public static void setNotificationRepository(BaseActivity instance, ScreenNotificationService notificationRepository) {
        instance.notificationRepository = notificationRepository;
    }

    public static void setTranslationsSource(BaseActivity instance, TranslationsSource translationsSource) {
        instance.translationsSource = translationsSource;
    }

    public static void setVehicleProvider(BaseActivity instance, VehicleProviderContract vehicleProvider) {
        instance.vehicleProvider = vehicleProvider;
    }

    /**
     * Checked in both onCreate and onStart before redirecting to the waiting page.
     */
    public static void setServiceAvailability(BaseActivity instance, WaitingPageManager serviceAvailability) {
        instance.serviceAvailability = serviceAvailability;
    }

}
