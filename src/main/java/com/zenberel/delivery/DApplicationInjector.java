package com.zenberel.delivery;

import com.zenberel.delivery.model.CompetitorsProvider;
import com.zenberel.delivery.model.module.RegistrationConfig;
import com.zenberel.delivery.model.autoupdate.AutoupdateService;
import com.zenberel.delivery.model.bank2.BankRepository;
import com.zenberel.delivery.model.deviceinfo.sync.DeviceInfoSource;
import com.zenberel.delivery.model.di.AppReviewPromptFactory;
import com.zenberel.delivery.model.di.AppReviewProvider;
import com.zenberel.delivery.model.intercom.IntercomFacade;
import com.zenberel.delivery.model.profile.country.RequisitesProvider;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import com.zenberel.delivery.ui.contract.ContractFlowSwitcher;
import com.zenberel.delivery.injection.QuarantineRepository;
import com.zenberel.delivery.cache.module.PushTokenStore;

import dagger.android.DispatchingAndroidInjector;

import app.attribution.AttributionTracker;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.distance.local.DistanceFormatter;
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.model.network.country.CountrySettings;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract;
import ru.mibetec.base.model.session.SessionStorage;
import ru.mibetec.model.captcha.CaptchaProviderContract;
import ru.mibetec.model.location.activityconfig.CourierActivityConfigSource;

import app.appconfig.AppConfigRepository;
import app.core.di.RegionProvider;
import app.di.repository.TranslationsSource;
import app.orders.di.OrderVersionHistory;
import app.common.domain.storage.TaskScheduler;
import app.ui.di.VehicleProviderContract;

/**
 * Static setters that fill DApplication's fields, one per dependency. Each writes the argument
 * straight into the field, with no null check and no copy, so a later call replaces the earlier
 * value. Field names do not always match the stored type; the parameter type is what the field
 * holds.
 */
public final class DApplicationInjector {

    /**
     * Stores a RequisitesProvider in courierRepository; readers of that field get this object.
     */
    public static void setCourierRepository(DApplication application, RequisitesProvider requisitesProvider) {
        application.courierRepository = requisitesProvider;
    }
    public static void setContractNavigator(DApplication application, ContractFlowSwitcher contractFlowSwitcher) {
        application.contractNavigator = contractFlowSwitcher;
    }
    public static void setSession(DApplication application, SessionStorage sessionStorage) {
        application.session = sessionStorage;
    }
    public static void setTaskScheduler(DApplication application, TaskScheduler taskScheduler) {
        application.taskScheduler = taskScheduler;
    }
    /**
     * Stores a TranslationsSource in storage; the field name does not describe the type.
     */
    public static void setStorage(DApplication application, TranslationsSource translationsSource) {
        application.storage = translationsSource;
    }
    /**
     * Stores a VehicleProviderContract in remoteConfig.
     */
    public static void setRemoteConfig(DApplication application, VehicleProviderContract vehicleProviderContract) {
        application.remoteConfig = vehicleProviderContract;
    }
    public static void setFeatureToggles(DApplication application, RegistrationConfig registrationConfig) {
        application.featureToggles = registrationConfig;
    }
    /**
     * Stores an AppConfigRepository in networkClient.
     */
    public static void setNetworkClient(DApplication application, AppConfigRepository appConfigRepository) {
        application.networkClient = appConfigRepository;
    }
    public static void setSettings(DApplication application, AppReviewPromptFactory appReviewPromptFactory) {
        application.settings = appReviewPromptFactory;
    }
    public static void setAnalytics(DApplication application, AppReviewProvider appReviewProvider) {
        application.analytics = appReviewProvider;
    }
    public static void setImageLoader(DApplication application, AttributionTracker attributionTracker) {
        application.imageLoader = attributionTracker;
    }
    public static void setAutoUpdater(DApplication application, AutoupdateService autoupdateService) {
        application.autoUpdater = autoupdateService;
    }
    public static void setApiClient(DApplication application, CountrySettings countrySettings) {
        application.apiClient = countrySettings;
    }
    /**
     * Stores a BankRepository in locationTracker.
     */
    public static void setLocationTracker(DApplication application, BankRepository bankRepository) {
        application.locationTracker = bankRepository;
    }
    public static void setCaptchaManager(DApplication application, CaptchaProviderContract captchaProviderContract) {
        application.captchaManager = captchaProviderContract;
    }
    public static void setCompetitorsProvider(DApplication application, CompetitorsProvider competitorsProvider) {
        application.competitorsProvider = competitorsProvider;
    }
    /**
     * Stores one Country value, not a lookup. A later country change is not seen here until this
     * setter runs again; use countryProvider where the current value matters.
     */
    public static void setCountry(DApplication application, Country country) {
        application.country = country;
    }
    public static void setCountryProvider(DApplication application, CountryProvider countryProvider) {
        application.countryProvider = countryProvider;
    }
    /**
     * Stores a CourierActivityConfigSource in locationProvider.
     */
    public static void setLocationProvider(DApplication application, CourierActivityConfigSource courierActivityConfigSource) {
        application.locationProvider = courierActivityConfigSource;
    }
    public static void setCurrencyFormatter(DApplication application, CurrencyFormatUtils utils) {
        application.currencyFormatter = utils;
    }
    public static void setDateFormatter(DApplication application, DateFormatter dateFormatter) {
        application.dateFormatter = dateFormatter;
    }
    public static void setWorkScheduleRepository(DApplication application, DeviceInfoSource deviceInfoSource) {
        application.workScheduleRepository = deviceInfoSource;
    }
    /**
     * This injector hands each Android component to the injector factory bound for its class. It
     * must be set before any activity or fragment asks the application for injection.
     */
    public static void setActivityInjector(DApplication application, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
        application.activityInjector = dispatchingAndroidInjector;
    }
    public static void setDistanceFormatter(DApplication application, DistanceFormatter distanceFormatter) {
        application.distanceFormatter = distanceFormatter;
    }
    public static void setErrorHandler(DApplication application, GlobalErrorHandlerContract globalErrorHandlerContract) {
        application.errorHandler = globalErrorHandlerContract;
    }
    public static void setPushHandler(DApplication application, GlobalPushHandlerContract globalPushHandlerContract) {
        application.pushHandler = globalPushHandlerContract;
    }
    /**
     * Stores an IntercomFacade in pendingTasks.
     */
    public static void setPendingTasks(DApplication application, IntercomFacade intercomFacade) {
        application.pendingTasks = intercomFacade;
    }
    /**
     * Stores an OrderVersionHistory in connectionMonitor.
     */
    public static void setConnectionMonitor(DApplication application, OrderVersionHistory orderVersionHistory) {
        application.connectionMonitor = orderVersionHistory;
    }
    public static void setPhoneFormatter(DApplication application, PhoneFormatBase phoneFormatBase) {
        application.phoneFormatter = phoneFormatBase;
    }
    public static void setCourierStore(DApplication application, PushTokenStore pushTokenStore) {
        application.courierStore = pushTokenStore;
    }
    public static void setOrderCache(DApplication application, QuarantineRepository quarantineRepository) {
        application.orderCache = quarantineRepository;
    }
    public static void setEnvironment(DApplication application, RegionProvider regionProvider) {
        application.environment = regionProvider;
    }
}
