/*
 * Registers in the component the objects built once for the whole app, the feature managers built
 * on them and the injectors that hand both to the application, the geofence receiver, the start
 * screens and their fragments. contribute runs three groups in a fixed order: core objects keyed
 * mostly on Country, then repositories and services reading them, then injector lambdas that copy
 * values into Android objects. Every factory lambda resolves its inputs by class with c.get, so
 * the bindings form a dependency graph rather than a sequence. The public helpers at the end are
 * shared with other parts, for example the push part uses translations.
 */
package com.zenberel.delivery.di.parts;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import app.appconfig.AppConfigRepository;
import app.appconfig.AppConfigRepositoryFactory;
import app.appconfig.FeatureRepositoryFactory;
import app.attribution.AttributionModule;
import app.attribution.AttributionTracker;
import app.attribution.ProfileFactory;
import app.core.di.CoreApiFactory;
import app.core.di.CoreServiceFactory;
import app.core.di.RegionModule;
import app.core.di.RegionProvider;
import app.courier.CourierCacheCleaner;
import app.courier.CourierModule;
import app.courier.CourierRepository;
import app.courier.CourierRepositoryFactory;
import app.data.room.provider.Clock;
import app.data.room.provider.ClockProvider;
import app.data.room.provider.DaoFactory;
import app.data.room.resource.CoreDaoProvider;
import app.data.room.resource.SecondaryDaoProvider;
import app.di.locale.LocaleServiceFactory;
import app.di.locale.LocalizedReaderFactory;
import app.di.locale.TextReader;
import app.di.locale.TranslationResolver;
import app.di.repository.RepositoryFactory;
import app.di.repository.TranslationsSource;
import app.format.currency.CurrencyFormatModule;
import app.format.currency.CurrencyFormatProvider;
import app.format.distance.DistanceFormatModule;
import app.format.distance.DistanceFormatProvider;
import app.format.phone.PhoneFormatModule;
import app.format.phone.PhoneFormatProvider;
import app.orders.di.OrderRepositoryFactory;
import app.orders.di.OrderVersionHistory;
import app.orders.di.OrdersStoreFactory;
import app.time.zone.TimeZoneProvider;
import app.ui.FormFactory;
import app.ui.di.UiPresenterFactory;
import app.ui.di.UiPresenterModule;
import app.ui.di.VehicleProviderContract;

import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.DApplicationInjector;
import com.zenberel.delivery.cache.module.ClientFactory;
import com.zenberel.delivery.cache.module.PushTokenManagerFactory;
import com.zenberel.delivery.cache.module.PushTokenStore;
import com.zenberel.delivery.cache.provider.CacheManagerFactory;
import com.zenberel.delivery.cache.provider.ScreenNotificationService;
import com.zenberel.delivery.db.DatabaseFactory;
import com.zenberel.delivery.db.DatabaseProvider;
import com.zenberel.delivery.db.DatabaseWithCountryFactory;
import com.zenberel.delivery.di.AboutActivitySubcomponent;
import com.zenberel.delivery.di.AppComponentPart;
import com.zenberel.delivery.di.CourierWithRelationsAdapterFactory;
import com.zenberel.delivery.di.DaggerAppComponent;
import com.zenberel.delivery.di.MigrationRequiredActivitySubcomponent;
import com.zenberel.delivery.di.RequiredUpdateActivitySubcomponent;
import com.zenberel.delivery.di.WebViewActivitySubcomponent;
import com.zenberel.delivery.injection.QuarantineRepository;
import com.zenberel.delivery.injection.QuarantineRepositoryFactory;
import com.zenberel.delivery.location.geofence.GeofenceBroadcastReceiver;
import com.zenberel.delivery.location.geofence.GeofenceFactory;
import com.zenberel.delivery.location.geofence.GeofenceListener;
import com.zenberel.delivery.location.geofence.GeofenceProviderFactory;
import com.zenberel.delivery.location.geofence.GeofenceReceiverInjector;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.announcements.AnnouncementRepository;
import com.zenberel.delivery.model.announcements.AnnouncementRepositoryFactory;
import com.zenberel.delivery.model.announcements.AnnouncementServiceFactory;
import com.zenberel.delivery.model.autoupdate.AutoupdateFactory;
import com.zenberel.delivery.model.autoupdate.AutoupdateService;
import com.zenberel.delivery.model.autoupdate.AutoupdateServiceFactory;
import com.zenberel.delivery.model.bank.BankDaoFactory;
import com.zenberel.delivery.model.bank.MigrationPopupFactory;
import com.zenberel.delivery.model.bank.MigrationPopupRepository;
import com.zenberel.delivery.model.bank2.BankRepository;
import com.zenberel.delivery.model.bank2.BankRepositoryFactory;
import com.zenberel.delivery.model.deviceinfo.DeviceProviderFactory;
import com.zenberel.delivery.model.deviceinfo.DeviceServicesFactory;
import com.zenberel.delivery.model.deviceinfo.sync.DeviceInfoSource;
import com.zenberel.delivery.model.di.AppReviewModule;
import com.zenberel.delivery.model.di.AppReviewPromptFactory;
import com.zenberel.delivery.model.di.AppReviewProvider;
import com.zenberel.delivery.model.di.ApplicationServiceFactory;
import com.zenberel.delivery.model.di.api.ApiServiceFactory;
import com.zenberel.delivery.model.di.api.ContractApiFactory;
import com.zenberel.delivery.model.di.gateways.ContractRepository;
import com.zenberel.delivery.model.di.gateways.GatewayFactory;
import com.zenberel.delivery.model.di.handlers.ContractApi;
import com.zenberel.delivery.model.di.handlers.ContractRemoteDataSource;
import com.zenberel.delivery.model.di.handlers.HandlerFactory;
import com.zenberel.delivery.model.di.repositories.ContractLocalDataSource;
import com.zenberel.delivery.model.intercom.CountryProviderFactory;
import com.zenberel.delivery.model.intercom.IntercomFacade;
import com.zenberel.delivery.model.intercom.IntercomServiceFactory;
import com.zenberel.delivery.model.module.ModelProviderFactory;
import com.zenberel.delivery.model.module.RegistrationConfig;
import com.zenberel.delivery.model.module.RegistrationConfigFactory;
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository;
import com.zenberel.delivery.model.onboarding.api.OnboardingRepositoryFactory;
import com.zenberel.delivery.model.onboardingsettings.LocalDatabaseFactory;
import com.zenberel.delivery.model.onboardingsettings.OnboardingSettings;
import com.zenberel.delivery.model.onboardingsettings.OnboardingSettingsFactory;
import com.zenberel.delivery.model.profile.country.CountryDependentFactory;
import com.zenberel.delivery.model.profile.country.RequisitesProvider;
import com.zenberel.delivery.model.profile.country.RequisitesProviderFactory;
import com.zenberel.delivery.model.session.CancellationMessageSource;
import com.zenberel.delivery.model.session.CancellationMessageSourceFactory;
import com.zenberel.delivery.model.waitingpage.AuthorizedModelFactory;
import com.zenberel.delivery.model.waitingpage.WaitingPageManager;
import com.zenberel.delivery.model.waitingpage.WaitingPageManagerFactory;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerFactory;
import com.zenberel.delivery.ui.BaseActivity;
import com.zenberel.delivery.ui.BaseActivityInjector;
import com.zenberel.delivery.ui.about.AboutActivity;
import com.zenberel.delivery.ui.autoupdate.di.AutoupdatePromptFragment;
import com.zenberel.delivery.ui.autoupdate.di.AutoupdatePromptPresenterFactory;
import com.zenberel.delivery.ui.autoupdate.required.RequiredAutoUpdatePresenterFactory;
import com.zenberel.delivery.ui.autoupdate.required.RequiredUpdateActivity;
import com.zenberel.delivery.ui.autoupdate.required.RequiredUpdateFragment;
import com.zenberel.delivery.ui.autoupdate.required.RequiredUpdatePresenterFactory;
import com.zenberel.delivery.ui.captcha.CaptchaFragment;
import com.zenberel.delivery.ui.captcha.CaptchaFragmentMembersInjector;
import com.zenberel.delivery.ui.captcha.CaptchaPresenterFactory;
import com.zenberel.delivery.ui.captcha.CaptchaProviderFactory;
import com.zenberel.delivery.ui.contract.ContractFlowSwitcher;
import com.zenberel.delivery.ui.contract.ContractPresenterFactory;
import com.zenberel.delivery.ui.migration.MigrationPopupFragment;
import com.zenberel.delivery.ui.migration.MigrationPopupModule;
import com.zenberel.delivery.ui.migration.MigrationPresenterFactory;
import com.zenberel.delivery.ui.migration.MigrationRequiredActivity;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedActivity;
import com.zenberel.delivery.ui.updates.prompt.AutoupdatePromptPresenterFactory_Factory;
import com.zenberel.delivery.ui.web_view.WebViewActivity;
import com.zenberel.delivery.ui.web_view.WebViewActivityInjector;

import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.ContractInfo;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.date.DateFormatterFactory;
import ru.mibetec.base.formatter.distance.local.DistanceFormatter;
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.CountryFactory;
import ru.mibetec.base.model.country.CountryModule;
import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.model.country.CountryStorageFactory;
import ru.mibetec.base.model.device_id.DeviceIdFactory;
import ru.mibetec.base.model.device_id.DeviceIdProvider;
import ru.mibetec.base.model.device_id.DeviceIdProvider2;
import ru.mibetec.base.model.device_id.DeviceIdProviderFactory;
import ru.mibetec.base.model.network.ApiProvider;
import ru.mibetec.base.model.network.BaseUrlFactory;
import ru.mibetec.base.model.network.NetworkClientFactory;
import ru.mibetec.base.model.network.UserAgent;
import ru.mibetec.base.model.network.country.CountrySettings;
import ru.mibetec.base.model.network.country.CountrySettingsFactory;
import ru.mibetec.base.model.network.country.NetworkApiFactory;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerFactory;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerFactory2;
import ru.mibetec.base.model.network.legacy_error.ErrorInterceptorFactory;
import ru.mibetec.base.model.phone.PhoneFormatter;
import ru.mibetec.base.model.session.SessionFactory;
import ru.mibetec.base.model.session.SessionStorage;
import ru.mibetec.base.ui.base.BaseMoxyFragment;
import ru.mibetec.base.ui.base.BaseMoxyPresenter;
import ru.mibetec.model.captcha.CaptchaProviderContract;
import ru.mibetec.model.captcha.CaptchaServiceFactory;
import ru.mibetec.model.courier.remote.CourierWithRelationsAdapter;
import ru.mibetec.model.location.activityconfig.CourierActivityConfigFactory;
import ru.mibetec.model.location.activityconfig.CourierActivityConfigSource;
import ru.mibetec.model.location.activityconfig.LocationRepositoryFactory;
import ru.mibetec.model.order_batch.OrderBatchProviderFactory;
import ru.mibetec.model.order_batch.OrderBatchProviderFactory2;
import ru.mibetec.model.order_batch.OrderBatchRepository;

/**
 * The start's part of the component: the app-wide objects the whole app stands on (country,
 * session, network, databases, configs, translations, formatters and the managers that
 * DApplication and BaseActivity take), the injection of DApplication and of the geofence
 * receiver, the start's screens (required update, migration, captcha, update prompt), and the
 * web page screen that links on several screens open.
 *
 * Other parts inject their activities through injectBaseActivity and make the resources of
 * their screens' presenters with translations.
 */
public final class StartPart implements AppComponentPart {

    /**
     * The managers and injectors registered later read, through c.get inside their lambdas, the
     * core objects registered by bindAppWide, so these three groups belong together in one
     * contribute call.
     */
    @Override
    public void contribute(final DaggerAppComponent c) {
        bindAppWide(c);
        bindManagers(c);
        bindInjectors(c);
    }

    private static void bindAppWide(final DaggerAppComponent c) {
        // The same Application object is served under both Application and Context, so any binding
        // asking for a Context gets the application, never an activity.
        final Application application = c.getApplication();
        c.bind(Application.class, () -> application);
        c.bind(Context.class, () -> application);
        // CourierCacheCleaner comes from the same getAuthorizationManager call as
        // AuthorizationManager, so the object that method returns has to be a CourierCacheCleaner
        // too; RegionProvider below is the binding that receives it under that type.
        c.bind(AuthorizationManager.class, c::getAuthorizationManager);
        c.bind(CourierCacheCleaner.class, c::getAuthorizationManager);

        // One CountryModule instance is shared by the storage and the Country lambdas. Country is
        // derived from the stored CountryProvider, and many bindings below (session, country
        // settings, user agent, core database, text reader, formatters, requisites) take that
        // Country as an input.
        final CountryModule countryModule = new CountryModule();
        c.bindSingleton(CountryProvider.class, () ->
            CountryStorageFactory.provideCountryStorage(countryModule, application));
        c.bindSingleton(Country.class, () ->
            CountryFactory.provideCountry(countryModule, c.get(CountryProvider.class)));
        // The session is built from the application and the Country, and is then one of the inputs
        // of the API client below and a value set on DApplication.
        c.bindSingleton(SessionStorage.class, () ->
            SessionFactory.provideSession(application, c.get(Country.class)));
        c.bindSingleton(CountrySettings.class, () ->
            NetworkApiFactory.provideNetworkApi(new CountrySettingsFactory(), c.get(Country.class)));
        // A fresh GlobalErrorHandlerFactory is passed in each time this lambda runs; the resulting
        // handler goes to the API client, the update service, the captcha service and
        // DApplication.
        c.bindSingleton(GlobalErrorHandlerContract.class, () ->
            GlobalErrorHandlerFactory2.provideGlobalErrorHandler(new GlobalErrorHandlerFactory()));
        // Registered under UserAgent although built by BaseUrlFactory.provideBaseUrl from the
        // Country; the API client below is its only reader in this file.
        c.bindSingleton(UserAgent.class, () -> BaseUrlFactory.provideBaseUrl(c.get(Country.class)));
        // ApiProvider is the shared network client. It combines session, country settings, global
        // error handler, Country, the UserAgent binding and the application, and almost every
        // repository below takes it, so a lookup of any of those repositories also resolves this
        // whole chain.
        c.bindSingleton(ApiProvider.class, () -> NetworkClientFactory.provideApiClient(
            c.get(SessionStorage.class),
            c.get(CountrySettings.class),
            c.get(GlobalErrorHandlerContract.class),
            c.get(Country.class),
            c.get(UserAgent.class),
            application));
        // The Clock feeds the order history, the app review provider, the attribution tracker and
        // the date formatter.
        c.bindSingleton(Clock.class, () -> DaoFactory.provideDao(new ClockProvider()));

        // Both databases come from one DatabaseProvider instance. The secondary one needs only the
        // application, while the core one also takes the Country; the courier repository and the
        // order history read the secondary one, whereas config, translations, contracts, bank,
        // announcements, notifications and order batches read the core one.
        final DatabaseProvider databaseModule = new DatabaseProvider();
        c.bindSingleton(SecondaryDaoProvider.class, () ->
            DatabaseFactory.provideDatabase(databaseModule, application));
        c.bindSingleton(CoreDaoProvider.class, () ->
            DatabaseWithCountryFactory.provideDatabaseForCountry(databaseModule, application, c.get(Country.class)));

        // The TextReader is built from the application and the Country, and is an input to the app
        // config, translations, vehicle provider and region provider bindings.
        c.bindSingleton(TextReader.class, () ->
            LocaleServiceFactory.provideService(new LocalizedReaderFactory(), application, c.get(Country.class)));
        // AppConfigRepository pulls together network, core database, country settings, Country and
        // text reader; it is then read by the region provider, the waiting page manager, the
        // update service, the migration popup repository, DApplication, BaseActivity and the web
        // view screen.
        c.bindSingleton(AppConfigRepository.class, () -> FeatureRepositoryFactory.provideRepository(
            new AppConfigRepositoryFactory(),
            c.get(ApiProvider.class),
            c.get(CoreDaoProvider.class),
            c.get(CountrySettings.class),
            c.get(Country.class),
            c.get(TextReader.class)));
        // TranslationsSource is what translations() overlays on a screen's Resources, and it is
        // also set on DApplication and on each BaseActivity.
        c.bindSingleton(TranslationsSource.class, () -> RepositoryFactory.provideRepository(
            c.get(ApiProvider.class), c.get(CoreDaoProvider.class), c.get(TextReader.class)));
        c.bindSingleton(VehicleProviderContract.class, () -> UiPresenterFactory.providePresenter(
            new UiPresenterModule(), c.get(ApiProvider.class), c.get(CoreDaoProvider.class), c.get(TextReader.class)));
        c.bindSingleton(RequisitesProvider.class, () ->
            CountryDependentFactory.provideInstance(new RequisitesProviderFactory(), c.get(Country.class)));
        // The adapter combines requisites and vehicle data, and is then handed to
        // CourierRepository below.
        c.bindSingleton(CourierWithRelationsAdapter.class, () ->
            CourierWithRelationsAdapterFactory.provideCourierWithRelationsAdapter(
                c.get(RequisitesProvider.class), c.get(VehicleProviderContract.class)));
        // CourierRepository reads this binding under DeviceIdProvider2, while DeviceInfoSource
        // reads it under DeviceIdProvider through the next binding.
        c.bindSingleton(DeviceIdProvider2.class, () ->
            DeviceIdFactory.provideDeviceId(new DeviceIdProviderFactory(), application));
        // DeviceIdProvider is not built separately: this lambda casts whatever the
        // DeviceIdProvider2 binding returns, so both keys name the same object, and the cast
        // throws ClassCastException at lookup time if that object does not implement
        // DeviceIdProvider.
        c.bind(DeviceIdProvider.class, () -> (DeviceIdProvider) c.get(DeviceIdProvider2.class));
        c.bindSingleton(CourierRepository.class, () -> CourierRepositoryFactory.provideRepository(
            new CourierModule(),
            c.get(DeviceIdProvider2.class),
            c.get(ApiProvider.class),
            c.get(SecondaryDaoProvider.class),
            c.get(CourierWithRelationsAdapter.class)));

        // One RegionModule instance serves both RegionProvider and TimeZoneProvider, and the time
        // zone provider is derived from the region provider. Tracing DateFormatter: it needs
        // TimeZoneProvider, which needs RegionProvider, which needs CourierRepository,
        // AppConfigRepository and the API client, so resolving the date formatter pulls in the
        // network client and both databases.
        final RegionModule regionModule = new RegionModule();
        c.bindSingleton(RegionProvider.class, () -> CoreServiceFactory.provideCoreService(
            regionModule,
            c.get(CourierRepository.class),
            c.get(AppConfigRepository.class),
            c.get(ApiProvider.class),
            c.get(CoreDaoProvider.class),
            c.get(TextReader.class),
            c.get(CourierCacheCleaner.class)));
        c.bindSingleton(TimeZoneProvider.class, () ->
            CoreApiFactory.provideCoreApi(regionModule, c.get(RegionProvider.class)));

        // Currency, distance and phone follow the same shape: one module instance per kind, a
        // format provider built from the Country, then a formatter built from that provider.
        final CurrencyFormatModule currencyModule = new CurrencyFormatModule();
        c.bindSingleton(CurrencyFormatProvider.class, () ->
            currencyModule.provideCurrencyFormatProvider(c.get(Country.class)));
        c.bindSingleton(CurrencyFormatUtils.class, () ->
            currencyModule.provideCurrencyFormatter(c.get(CurrencyFormatProvider.class)));
        final DistanceFormatModule distanceModule = new DistanceFormatModule();
        c.bindSingleton(DistanceFormatProvider.class, () ->
            distanceModule.provideDistanceFormatProvider(c.get(Country.class)));
        c.bindSingleton(DistanceFormatter.class, () ->
            distanceModule.provideDistanceFormatter(c.get(DistanceFormatProvider.class)));
        // The phone kind has a third step: PhoneFormatter is built from PhoneFormatBase, and
        // DApplication is given PhoneFormatBase, not PhoneFormatter.
        final PhoneFormatModule phoneModule = new PhoneFormatModule();
        c.bindSingleton(PhoneFormatProvider.class, () ->
            phoneModule.createPhoneFormatProvider(c.get(Country.class)));
        c.bindSingleton(PhoneFormatBase.class, () ->
            phoneModule.providePhoneFormatter(c.get(PhoneFormatProvider.class)));
        c.bindSingleton(PhoneFormatter.class, () -> phoneModule.providePhoneUtils(c.get(PhoneFormatBase.class)));
        // Each time this lambda runs it creates a new ContractInfo and combines it with Country,
        // time zone and clock.
        c.bindSingleton(DateFormatter.class, () -> DateFormatterFactory.provideDateFormatter(
            new ContractInfo(), c.get(Country.class), c.get(TimeZoneProvider.class), c.get(Clock.class)));
    }

    /**
     * Feature repositories and services built on the core objects; DApplication, BaseActivity, the
     * start screens and other parts read them.
     */
    private static void bindManagers(final DaggerAppComponent c) {
        final Application application = c.getApplication();
        // The order history uses the secondary database and the clock.
        c.bindSingleton(OrderVersionHistory.class, () -> OrderRepositoryFactory.provideOrderRepository(
            new OrdersStoreFactory(), c.get(SecondaryDaoProvider.class), c.get(Clock.class)));
        // Order batches need the API client, the courier repository and the core database;
        // PushPart's presenter reads this binding.
        c.bindSingleton(OrderBatchRepository.class, () -> OrderBatchProviderFactory2.provideOrderBatch(
            new OrderBatchProviderFactory(),
            c.get(ApiProvider.class),
            c.get(CourierRepository.class),
            c.get(CoreDaoProvider.class)));
        // c.getAuthorizationManager is called directly here, which yields the same object that the
        // AuthorizationManager binding serves.
        c.bindSingleton(WaitingPageManager.class, () -> AuthorizedModelFactory.provide(
            new WaitingPageManagerFactory(),
            c.get(AppConfigRepository.class),
            c.getAuthorizationManager(),
            c.get(Country.class)));
        // Fully qualified because app.di.repository.RepositoryFactory is imported under the same
        // simple name.
        c.bindSingleton(QuarantineRepository.class, () ->
            com.zenberel.delivery.injection.RepositoryFactory.provideRepository(
                new QuarantineRepositoryFactory(), c.get(RequisitesProvider.class), c.get(ApiProvider.class)));

        // The contract chain: the API service, a remote source wrapping it, a local source on the
        // core database, a gateway combining all three, and a flow switcher on top that
        // DApplication receives as its contract navigator. ContractApi is passed both to the
        // remote source and straight to the gateway.
        c.bindSingleton(ContractApi.class, () ->
            ApiServiceFactory.provideApiService(new ContractApiFactory(), c.get(ApiProvider.class)));
        // provideErrorInterceptor is called once for each of the first two handler arguments,
        // before the ContractApi lookup.
        c.bindSingleton(ContractRemoteDataSource.class, () -> HandlerFactory.provideHandler(
            ErrorInterceptorFactory.provideErrorInterceptor(),
            ErrorInterceptorFactory.provideErrorInterceptor(),
            c.get(ContractApi.class)));
        // Fully qualified for the same name clash with the imported RepositoryFactory.
        c.bindSingleton(ContractLocalDataSource.class, () ->
            com.zenberel.delivery.model.di.repositories.RepositoryFactory.provideRepository(c.get(CoreDaoProvider.class)));
        c.bindSingleton(ContractRepository.class, () -> GatewayFactory.provideGateway(
            c.get(ContractApi.class), c.get(ContractRemoteDataSource.class), c.get(ContractLocalDataSource.class)));
        c.bindSingleton(ContractFlowSwitcher.class, () ->
            ContractPresenterFactory.newInstance(c.get(ContractRepository.class)));

        c.bindSingleton(RegistrationConfig.class, () -> ModelProviderFactory.provide(new RegistrationConfigFactory()));
        // One AppReviewModule instance is shared by the review provider and the prompt factory,
        // and the prompt factory is built from the provider; DApplication receives both.
        final AppReviewModule appReviewModule = new AppReviewModule();
        c.bindSingleton(AppReviewProvider.class, () ->
            ApplicationServiceFactory.provideSession(appReviewModule, application, c.get(Clock.class)));
        // Fully qualified because bank2 has its own ServiceFactory, used a few lines below.
        c.bindSingleton(AppReviewPromptFactory.class, () ->
            com.zenberel.delivery.model.di.ServiceFactory.provideService(appReviewModule, c.get(AppReviewProvider.class)));
        c.bindSingleton(AttributionTracker.class, () ->
            ProfileFactory.provideProfile(new AttributionModule(), c.get(ApiProvider.class), c.get(Clock.class)));
        // The update service reads the app config and reports through the global error handler;
        // DApplication, BaseActivity and the two update fragments take it.
        c.bindSingleton(AutoupdateService.class, () -> AutoupdateServiceFactory.provideAutoUpdateManager(
            new AutoupdateFactory(),
            application,
            c.get(AppConfigRepository.class),
            c.get(GlobalErrorHandlerContract.class)));
        c.bindSingleton(BankRepository.class, () -> com.zenberel.delivery.model.bank2.ServiceFactory.provide(
            new BankRepositoryFactory(), c.get(ApiProvider.class), c.get(CoreDaoProvider.class)));
        // The captcha provider factory is fully qualified because the ui.captcha
        // CaptchaProviderFactory is imported under the same simple name for the fragment's
        // presenter.
        c.bindSingleton(CaptchaProviderContract.class, () -> CaptchaServiceFactory.provideCaptchaService(
            new ru.mibetec.model.captcha.CaptchaProviderFactory(),
            c.get(ApiProvider.class),
            c.get(GlobalErrorHandlerContract.class)));
        c.bindSingleton(CourierActivityConfigSource.class, () -> LocationRepositoryFactory.provideLocation(
            new CourierActivityConfigFactory(), c.get(ApiProvider.class), c.get(CoreDaoProvider.class)));
        // The push token store is read by the device info source, the Intercom facade,
        // DApplication and both push services in PushPart.
        c.bindSingleton(PushTokenStore.class, () -> ClientFactory.provideClient(new PushTokenManagerFactory()));
        c.bindSingleton(DeviceInfoSource.class, () -> DeviceProviderFactory.provideDevice(
            new DeviceServicesFactory(),
            application,
            c.get(PushTokenStore.class),
            c.get(DeviceIdProvider.class),
            c.get(ApiProvider.class)));
        // Built directly by a new GlobalPushHandlerFactory rather than through a module, and read
        // by DApplication and the push presenter.
        c.bindSingleton(GlobalPushHandlerContract.class, () -> new GlobalPushHandlerFactory().create());
        // The Intercom facade takes CountryProvider rather than Country, together with the API
        // client and the push token store.
        c.bindSingleton(IntercomFacade.class, () -> CountryProviderFactory.provideCountry(
            new IntercomServiceFactory(),
            c.get(ApiProvider.class),
            c.get(CountryProvider.class),
            c.get(PushTokenStore.class)));
        c.bindSingleton(GeofenceListener.class, () -> GeofenceFactory.provideGeofence(new GeofenceProviderFactory()));

        c.bindSingleton(AnnouncementRepository.class, () -> AnnouncementServiceFactory.provide(
            new AnnouncementRepositoryFactory(), c.get(ApiProvider.class), c.get(CoreDaoProvider.class)));
        // Fully qualified because ru.mibetec's SessionFactory is imported for SessionStorage
        // above.
        c.bindSingleton(CancellationMessageSource.class, () ->
            com.zenberel.delivery.model.session.SessionFactory.provideSession(new CancellationMessageSourceFactory()));
        // The migration popup repository depends only on the app config; BaseActivity and
        // MigrationPopupFragment both read it.
        c.bindSingleton(MigrationPopupRepository.class, () ->
            BankDaoFactory.provideMigrationPopupRepository(new MigrationPopupFactory(), c.get(AppConfigRepository.class)));
        c.bindSingleton(OnboardingSettings.class, () ->
            LocalDatabaseFactory.provide(new OnboardingSettingsFactory(), application));
        // Onboarding combines the API client with the settings bound just above, which are built
        // from the application; each BaseActivity gets it as its onboarding manager.
        c.bindSingleton(OnboardingRepository.class, () -> com.zenberel.delivery.model.onboarding.api.SessionFactory.provide(
            new OnboardingRepositoryFactory(), c.get(ApiProvider.class), c.get(OnboardingSettings.class)));
        // The screen notification cache needs the core database and the application; BaseActivity
        // and the push presenter read it.
        c.bindSingleton(ScreenNotificationService.class, () ->
            CacheManagerFactory.newInstance(c.get(CoreDaoProvider.class), application));
    }

    /**
     * Each lambda receives an Android object the platform has already created and fills its fields
     * from the component, so nothing here constructs the application, activities or fragments.
     */
    private static void bindInjectors(final DaggerAppComponent c) {
        // TaskScheduler and CompetitorsProvider: no class of the tree makes them and nothing reads
        // the fields, so their setters are not called.
        c.bindInjector(DApplication.class, application -> {
            // Every setter does its own independent lookup, so their order has no effect; a lookup
            // pulls its whole dependency chain from the two groups above.
            DApplicationInjector.setRequisitesProvider(application, c.get(RequisitesProvider.class));
            DApplicationInjector.setContractNavigator(application, c.get(ContractFlowSwitcher.class));
            DApplicationInjector.setSession(application, c.get(SessionStorage.class));
            DApplicationInjector.setTranslationsSource(application, c.get(TranslationsSource.class));
            DApplicationInjector.setVehicleProvider(application, c.get(VehicleProviderContract.class));
            DApplicationInjector.setRegistrationConfig(application, c.get(RegistrationConfig.class));
            DApplicationInjector.setAppConfigRepository(application, c.get(AppConfigRepository.class));
            DApplicationInjector.setAppReviewPromptFactory(application, c.get(AppReviewPromptFactory.class));
            DApplicationInjector.setAppReviewProvider(application, c.get(AppReviewProvider.class));
            DApplicationInjector.setAttributionTracker(application, c.get(AttributionTracker.class));
            DApplicationInjector.setAutoUpdater(application, c.get(AutoupdateService.class));
            DApplicationInjector.setCountrySettings(application, c.get(CountrySettings.class));
            DApplicationInjector.setBankRepository(application, c.get(BankRepository.class));
            DApplicationInjector.setCaptchaManager(application, c.get(CaptchaProviderContract.class));
            DApplicationInjector.setCountry(application, c.get(Country.class));
            DApplicationInjector.setCountryProvider(application, c.get(CountryProvider.class));
            DApplicationInjector.setCourierActivityConfigSource(application, c.get(CourierActivityConfigSource.class));
            DApplicationInjector.setCurrencyFormatter(application, c.get(CurrencyFormatUtils.class));
            DApplicationInjector.setDateFormatter(application, c.get(DateFormatter.class));
            DApplicationInjector.setDeviceInfoSource(application, c.get(DeviceInfoSource.class));
            // This hands DApplication the component's Android injector, the same one set on
            // activities and fragments for their children.
            DApplicationInjector.setActivityInjector(application, c.getAndroidInjector());
            DApplicationInjector.setDistanceFormatter(application, c.get(DistanceFormatter.class));
            DApplicationInjector.setErrorHandler(application, c.get(GlobalErrorHandlerContract.class));
            DApplicationInjector.setPushHandler(application, c.get(GlobalPushHandlerContract.class));
            DApplicationInjector.setIntercomFacade(application, c.get(IntercomFacade.class));
            DApplicationInjector.setOrderVersionHistory(application, c.get(OrderVersionHistory.class));
            // DApplication's phone formatter is the PhoneFormatBase binding, not the
            // PhoneFormatter built on top of it.
            DApplicationInjector.setPhoneFormatter(application, c.get(PhoneFormatBase.class));
            DApplicationInjector.setPushTokenStore(application, c.get(PushTokenStore.class));
            DApplicationInjector.setQuarantineRepository(application, c.get(QuarantineRepository.class));
            DApplicationInjector.setRegionProvider(application, c.get(RegionProvider.class));
        });
        // The geofence receiver gets only the GeofenceListener.
        c.bindInjector(GeofenceBroadcastReceiver.class, receiver ->
            GeofenceReceiverInjector.injectReceiver(receiver, c.get(GeofenceListener.class)));

        // The cast makes the lambda an instance of that subcomponent interface, so the registered
        // injector has that type; these activities receive nothing beyond the base set.
        // UnauthorizedActivity's lambda below carries no cast and takes whatever type bindInjector
        // expects.
        c.bindInjector(RequiredUpdateActivity.class,
            (RequiredUpdateActivitySubcomponent) activity -> injectBaseActivity(c, activity));
        c.bindInjector(MigrationRequiredActivity.class,
            (MigrationRequiredActivitySubcomponent) activity -> injectBaseActivity(c, activity));
        c.bindInjector(AboutActivity.class, (AboutActivitySubcomponent) activity -> injectBaseActivity(c, activity));
        c.bindInjector(UnauthorizedActivity.class, activity -> injectBaseActivity(c, activity));
        // The base set goes in first, then the web view's own AppConfigRepository field, which
        // injectBaseActivity has also set on the activity as a BaseActivity.
        c.bindInjector(WebViewActivity.class, (WebViewActivitySubcomponent) activity -> {
            injectBaseActivity(c, activity);
            WebViewActivityInjector.injectAppConfigRepository(activity, c.get(AppConfigRepository.class));
        });

        // The fragment injectors share one pattern: create the screen's module per injection, set
        // the child fragment injector, then build the presenter.
        // module.fragmentResources(fragment) supplies the fragment's Resources, which translations
        // overlays with server strings.
        c.bindInjector(RequiredUpdateFragment.class, fragment -> {
            RequiredUpdatePresenterFactory module = new RequiredUpdatePresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(RequiredAutoUpdatePresenterFactory.proxyCreatePresenter(
                module, c.get(AutoupdateService.class), translations(c, module.fragmentResources(fragment))));
        });
        // Unlike the required update screen, this prompt's presenter gets no translated resources,
        // only the update service.
        c.bindInjector(AutoupdatePromptFragment.class, fragment -> {
            DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(AutoupdatePromptPresenterFactory_Factory.proxyCreatePresenter(
                new AutoupdatePromptPresenterFactory(), c.get(AutoupdateService.class)));
        });
        // The captcha presenter is set through a members injector rather than a setter on the
        // fragment, but is built from the same module-plus-translations pattern.
        c.bindInjector(CaptchaFragment.class, fragment -> {
            CaptchaPresenterFactory module = new CaptchaPresenterFactory();
            DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            CaptchaFragmentMembersInjector.injectPresenter(fragment, CaptchaProviderFactory.provideCaptchaPresenter(
                module, c.get(CaptchaProviderContract.class), translations(c, module.fragmentResources(fragment))));
        });
        // The migration presenter receives the fragment itself as well as its translated
        // resources, together with the popup repository, Country, app config and Intercom facade.
        c.bindInjector(MigrationPopupFragment.class, fragment -> {
            MigrationPopupModule module = new MigrationPopupModule();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(MigrationPresenterFactory.provideInstance(
                module,
                fragment,
                c.get(MigrationPopupRepository.class),
                c.get(Country.class),
                c.get(AppConfigRepository.class),
                c.get(IntercomFacade.class),
                translations(c, module.fragmentResources(fragment))));
        });
    }

    /**
     * What every activity of the app gets (BaseActivityInjector, and the injector its fragments
     * are injected through); an activity's own injector calls this first.
     */
    public static void injectBaseActivity(DaggerAppComponent c, BaseActivity activity) {
        // The Android injector is set before everything else, so fragments the activity hosts can
        // be injected through it.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, c.getAndroidInjector());
        BaseActivityInjector.setAnnouncementsManager(activity, c.get(AnnouncementRepository.class));
        BaseActivityInjector.setAppConfigRepository(activity, c.get(AppConfigRepository.class));
        BaseActivityInjector.setAutoUpdateManager(activity, c.get(AutoupdateService.class));
        // Some setters take a binding whose class name differs from the setter's: alerts come from
        // CancellationMessageSource, country config from CountryProvider, notifications from
        // ScreenNotificationService, service availability from WaitingPageManager.
        BaseActivityInjector.setAlertsProvider(activity, c.get(CancellationMessageSource.class));
        BaseActivityInjector.setCaptchaManager(activity, c.get(CaptchaProviderContract.class));
        BaseActivityInjector.setCountryConfig(activity, c.get(CountryProvider.class));
        BaseActivityInjector.setIntercomFacade(activity, c.get(IntercomFacade.class));
        BaseActivityInjector.setMigrationPopupProvider(activity, c.get(MigrationPopupRepository.class));
        BaseActivityInjector.setOnboardingManager(activity, c.get(OnboardingRepository.class));
        BaseActivityInjector.setNotificationRepository(activity, c.get(ScreenNotificationService.class));
        BaseActivityInjector.setTranslationsSource(activity, c.get(TranslationsSource.class));
        BaseActivityInjector.setVehicleProvider(activity, c.get(VehicleProviderContract.class));
        BaseActivityInjector.setServiceAvailability(activity, c.get(WaitingPageManager.class));
    }

    /**
     * A Moxy fragment gets the injector of its child fragments and the provider its presenter is
     * made from (the screen's presenter Factory).
     */
    public static <P extends BaseMoxyPresenter<?>> void injectMoxyFragment(
            DaggerAppComponent c, BaseMoxyFragment<P> fragment, Provider<P> presenterProvider) {
        // No presenter is created here; the fragment gets the Provider and obtains its presenter
        // from it.
        fragment.setAndroidInjector(c.getAndroidInjector());
        fragment.setPresenterProvider(presenterProvider);
    }

    /**
     * The resources of one screen: its own Resources, with the server's translations over them.
     */
    public static TranslationResolver translations(DaggerAppComponent c, Resources resources) {
        // Combines the application, the screen's own Resources and the TranslationsSource binding
        // through FormFactory.INSTANCE; PushPart and the fragment injectors above call it with the
        // Resources of a service or a fragment.
        return FormFactory.INSTANCE.create(c.getApplication(), resources, c.get(TranslationsSource.class));
    }
}
