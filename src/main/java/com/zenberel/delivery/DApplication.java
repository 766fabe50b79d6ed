package com.zenberel.delivery;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.zenberel.delivery.di.AppComponent;
import com.zenberel.delivery.di.DaggerAppComponent;
import com.zenberel.delivery.injection.QuarantineRepository;
import com.zenberel.delivery.location.LocationTrackingController;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CompetitorsProvider;
import com.zenberel.delivery.model.autoupdate.AutoupdateService;
import com.zenberel.delivery.model.bank2.BankRepository;
import com.zenberel.delivery.model.deviceinfo.sync.DeviceInfoSource;
import com.zenberel.delivery.model.di.AppReviewPromptFactory;
import com.zenberel.delivery.model.di.AppReviewProvider;
import com.zenberel.delivery.model.intercom.IntercomFacade;
import com.zenberel.delivery.model.legacyuser.data.LegacyUser;
import com.zenberel.delivery.model.module.RegistrationConfig;
import com.zenberel.delivery.model.profile.country.RequisitesProvider;
import com.zenberel.delivery.notifications.display.AppNotificationChannel;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import com.zenberel.delivery.cache.module.PushTokenStore;
import com.zenberel.delivery.ui.contract.ContractFlowSwitcher;
import com.zenberel.utils.AppActivityTimes;
import com.zenberel.utils.MockLocationChecker;

import java.lang.ref.WeakReference;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import app.appconfig.AppConfigRepository;
import app.attribution.AttributionTracker;
import app.common.domain.storage.TaskScheduler;
import app.core.BaseApplication;
import app.core.di.RegionProvider;
import app.di.repository.TranslationsSource;
import app.orders.di.OrderVersionHistory;
import app.ui.di.VehicleProviderContract;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.distance.local.DistanceFormatter;
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.model.network.country.CountrySettings;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract;
import ru.mibetec.base.model.session.SessionStorage;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.captcha.CaptchaProviderContract;
import ru.mibetec.model.location.activityconfig.CourierActivityConfigSource;

/**
 * The application: builds the component that wires the app (through AppComponent.AppComponentBuilder,
 * with the one AuthorizationManager of the process), takes the app-wide objects it hands out from it
 * (see DApplicationInjector) and does the start-up work once. Activities, services, receivers and
 * fragments are injected through activityInjector.
 */
public class DApplication extends BaseApplication implements HasAndroidInjector, AppComponent.ComponentHolder {

    private static DApplication instance;

    RequisitesProvider requisitesProvider;
    ContractFlowSwitcher contractNavigator;
    SessionStorage session;
    TaskScheduler taskScheduler;
    TranslationsSource translationsSource;
    VehicleProviderContract vehicleProvider;
    RegistrationConfig registrationConfig;
    AppConfigRepository appConfigRepository;
    AppReviewPromptFactory appReviewPromptFactory;
    AppReviewProvider appReviewProvider;
    AttributionTracker attributionTracker;
    AutoupdateService autoUpdater;
    CountrySettings countrySettings;
    BankRepository bankRepository;
    CaptchaProviderContract captchaManager;
    CompetitorsProvider competitorsProvider;
    Country country;
    CountryProvider countryProvider;
    CourierActivityConfigSource courierActivityConfigSource;
    CurrencyFormatUtils currencyFormatter;
    DateFormatter dateFormatter;
    DeviceInfoSource deviceInfoSource;
    DispatchingAndroidInjector<Object> activityInjector;
    DistanceFormatter distanceFormatter;
    GlobalErrorHandlerContract errorHandler;
    GlobalPushHandlerContract pushHandler;
    IntercomFacade intercomFacade;
    OrderVersionHistory orderVersionHistory;
    PhoneFormatBase phoneFormatter;
    PushTokenStore pushTokenStore;
    QuarantineRepository quarantineRepository;
    RegionProvider regionProvider;

    private AuthorizationManager authorizationManager;
    private AppComponent appComponent;

    /**
     * Activities between onStart and onStop; the app is in the foreground while it is above zero.
     */
    private int startedActivities = 0;
    private WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    public static DApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();

        AppActivityTimes.saveLaunchTime(this);
        registerActivityLifecycleCallbacks(new ForegroundTracker());

        // The manager reads the stored courier through the component, so it is made first and
        // initialised once the component exists.
        authorizationManager = new AuthorizationManager(this);
        initComponents();
        applyCountrySettings();

        Analytics.init(this, attributionTracker);
        AppNotificationChannel.deleteOldChannels();
        AppNotificationChannel.createDefaultChannels();

        authorizationManager.init(new CourierScheduledWorkNotifier());
        MockLocationChecker.checkMockLocations();
        LocationTrackingController.initTracking();
    }

    /**
     * Builds the component for the current country and takes the app-wide objects from it.
     */
    public void initComponents() {
        appComponent = DaggerAppComponent.builder()
            .setApplication(this)
            .setAuthorizationManager(authorizationManager)
            .build();
        appComponent.inject(this);
    }

    /**
     * Drops the component, so the next initComponents builds every app-wide object anew (after a
     * country change or a wipe of the app data).
     */
    public void resetComponents() {
        appComponent = null;
        activityInjector = null;
    }

    /**
     * The country the provider resolves becomes the one of the app: its locale for the resources
     * and the Java default.
     */
    public void applyCountrySettings() {
        Country selected = countryProvider.getCountry();
        if (selected != null) {
            country = selected;
        }
        java.util.Locale locale = country.getSystemLocale();
        java.util.Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * A courier read from the legacy app's session: stored as the current courier and taken up by
     * the authorization manager.
     */
    public void restoreUser(LegacyUser user) {
        appComponent.getCourierRepository().updateCourier(user.getUser());
        // updateCourier stores on the io scheduler: the manager reads the courier once it is stored
        appComponent.getCourierRepository().observeCourier().filter(stored -> stored.getValue() != null).blockingFirst();
        authorizationManager.refreshCourier();
    }

    /**
     * The restored session starts the courier's work as a login does: tracking follows the courier
     * and the attribution waiting for a courier is sent.
     */
    public void onSessionRestored() {
        LocationTrackingController.initTracking();
        attributionTracker.requestAttribution();
    }

    /**
     * The courier's cached data is stale after a completed order: it waits for the courier's next
     * update, then offers the app review.
     */
    public void clearCache() {
        authorizationManager.clearCache().subscribe(this::showAppReview, error -> { });
    }

    /**
     * Shows the in-app review over the activity in front, if there is one.
     */
    public void showAppReview() {
        Activity activity = resumedActivity.get();
        if (activity != null && !activity.isFinishing()) {
            appReviewPromptFactory.createPrompt(activity).show();
        }
    }

    public boolean isInForeground() {
        return startedActivities > 0;
    }

    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public AuthorizationManager getAuthorizationManager() {
        return authorizationManager;
    }

    @Override
    public AppComponent getComponent() {
        return appComponent;
    }

    @Override
    public AttributionTracker getAttributionTracker() {
        return attributionTracker;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return activityInjector;
    }

    /**
     * Counts started activities for isInForeground, remembers the resumed one for the app review,
     * and saves the time the app leaves the foreground.
     */
    private class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumedActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (resumedActivity.get() == activity) {
                resumedActivity.clear();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            if (startedActivities == 0) {
                AppActivityTimes.saveForegroundTime(DApplication.this);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
