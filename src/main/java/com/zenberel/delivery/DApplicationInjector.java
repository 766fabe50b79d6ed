/*
 * Each setter writes one DApplication field, one public static setter per field, with the
 * application passed in as the first argument. The fields are reached directly, so they must be
 * visible from the com.zenberel.delivery package. No setter reads any field, so the setters can
 * run in any order. A field holds the injected value only after its setter has run, and passing
 * null stores null.
 */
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
 * value.
 */
public final class DApplicationInjector {

    public static void setRequisitesProvider(DApplication application, RequisitesProvider requisitesProvider) {
        application.requisitesProvider = requisitesProvider;
    }
    /**
     * The field is named contractNavigator, but the value stored is a ContractFlowSwitcher.
     */
    public static void setContractNavigator(DApplication application, ContractFlowSwitcher contractFlowSwitcher) {
        application.contractNavigator = contractFlowSwitcher;
    }
    /**
     * Stores the SessionStorage in the field named session.
     */
    public static void setSession(DApplication application, SessionStorage sessionStorage) {
        application.session = sessionStorage;
    }
    public static void setTaskScheduler(DApplication application, TaskScheduler taskScheduler) {
        application.taskScheduler = taskScheduler;
    }
    public static void setTranslationsSource(DApplication application, TranslationsSource translationsSource) {
        application.translationsSource = translationsSource;
    }
    /**
     * The field vehicleProvider receives a VehicleProviderContract, so code reading it sees only
     * that contract type.
     */
    public static void setVehicleProvider(DApplication application, VehicleProviderContract vehicleProviderContract) {
        application.vehicleProvider = vehicleProviderContract;
    }
    public static void setRegistrationConfig(DApplication application, RegistrationConfig registrationConfig) {
        application.registrationConfig = registrationConfig;
    }
    public static void setAppConfigRepository(DApplication application, AppConfigRepository appConfigRepository) {
        application.appConfigRepository = appConfigRepository;
    }
    public static void setAppReviewPromptFactory(DApplication application, AppReviewPromptFactory appReviewPromptFactory) {
        application.appReviewPromptFactory = appReviewPromptFactory;
    }
    public static void setAppReviewProvider(DApplication application, AppReviewProvider appReviewProvider) {
        application.appReviewProvider = appReviewProvider;
    }
    public static void setAttributionTracker(DApplication application, AttributionTracker attributionTracker) {
        application.attributionTracker = attributionTracker;
    }
    /**
     * The setter and field are named autoUpdater, while the type stored is AutoupdateService.
     */
    public static void setAutoUpdater(DApplication application, AutoupdateService autoupdateService) {
        application.autoUpdater = autoupdateService;
    }
    public static void setCountrySettings(DApplication application, CountrySettings countrySettings) {
        application.countrySettings = countrySettings;
    }
    public static void setBankRepository(DApplication application, BankRepository bankRepository) {
        application.bankRepository = bankRepository;
    }
    /**
     * The field named captchaManager holds a CaptchaProviderContract.
     */
    public static void setCaptchaManager(DApplication application, CaptchaProviderContract captchaProviderContract) {
        application.captchaManager = captchaProviderContract;
    }
    public static void setCompetitorsProvider(DApplication application, CompetitorsProvider competitorsProvider) {
        application.competitorsProvider = competitorsProvider;
    }
    /**
     * Sets the country value directly. Nothing here keeps it consistent with the CountryProvider
     * set by setCountryProvider, so the two can be given different data.
     */
    public static void setCountry(DApplication application, Country country) {
        application.country = country;
    }
    public static void setCountryProvider(DApplication application, CountryProvider countryProvider) {
        application.countryProvider = countryProvider;
    }
    public static void setCourierActivityConfigSource(DApplication application, CourierActivityConfigSource courierActivityConfigSource) {
        application.courierActivityConfigSource = courierActivityConfigSource;
    }
    /**
     * Stores a CurrencyFormatUtils in the field named currencyFormatter.
     */
    public static void setCurrencyFormatter(DApplication application, CurrencyFormatUtils utils) {
        application.currencyFormatter = utils;
    }
    public static void setDateFormatter(DApplication application, DateFormatter dateFormatter) {
        application.dateFormatter = dateFormatter;
    }
    public static void setDeviceInfoSource(DApplication application, DeviceInfoSource deviceInfoSource) {
        application.deviceInfoSource = deviceInfoSource;
    }
    /**
     * The DispatchingAndroidInjector is typed on Object, so one injector serves any kind of target
     * rather than activities only, whatever the field name says.
     */
    public static void setActivityInjector(DApplication application, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
        application.activityInjector = dispatchingAndroidInjector;
    }
    public static void setDistanceFormatter(DApplication application, DistanceFormatter distanceFormatter) {
        application.distanceFormatter = distanceFormatter;
    }
    /**
     * The errorHandler field receives the GlobalErrorHandlerContract.
     */
    public static void setErrorHandler(DApplication application, GlobalErrorHandlerContract globalErrorHandlerContract) {
        application.errorHandler = globalErrorHandlerContract;
    }
    /**
     * The pushHandler field receives the GlobalPushHandlerContract.
     */
    public static void setPushHandler(DApplication application, GlobalPushHandlerContract globalPushHandlerContract) {
        application.pushHandler = globalPushHandlerContract;
    }
    public static void setIntercomFacade(DApplication application, IntercomFacade intercomFacade) {
        application.intercomFacade = intercomFacade;
    }
    public static void setOrderVersionHistory(DApplication application, OrderVersionHistory orderVersionHistory) {
        application.orderVersionHistory = orderVersionHistory;
    }
    /**
     * Stores a PhoneFormatBase in the field named phoneFormatter.
     */
    public static void setPhoneFormatter(DApplication application, PhoneFormatBase phoneFormatBase) {
        application.phoneFormatter = phoneFormatBase;
    }
    public static void setPushTokenStore(DApplication application, PushTokenStore pushTokenStore) {
        application.pushTokenStore = pushTokenStore;
    }
    public static void setQuarantineRepository(DApplication application, QuarantineRepository quarantineRepository) {
        application.quarantineRepository = quarantineRepository;
    }
    public static void setRegionProvider(DApplication application, RegionProvider regionProvider) {
        application.regionProvider = regionProvider;
    }
}
