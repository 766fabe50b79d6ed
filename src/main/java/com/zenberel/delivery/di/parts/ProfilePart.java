/*
 * Registers the profile's shared sources and the injectors of its screens on the app component, in
 * three steps: the sources, the main profile screens, and then the settings edit screens with
 * their blocks. Every binding is a lambda, so its lookups run only when the component invokes it.
 * SelfEmployedRepository's supplier reads SubsidiesStore this way, and ProfileMoneyPart reads
 * SelfEmployedRepository, SubsidiesStore and ProfileSettingsRepository from here in the same
 * manner. Each fragment binding sets the child-fragment injector before any field or presenter.
 * Presenters are built by a factory created per injection, and that factory's fragmentResources
 * feeds StartPart.translations.
 */
package com.zenberel.delivery.di.parts;

import app.appconfig.AppConfigRepository;
import app.core.di.RegionProvider;
import app.data.room.resource.CoreDaoProvider;
import app.ui.di.VehicleProviderContract;

import com.zenberel.delivery.di.DaggerAppComponent;
import com.zenberel.delivery.di.AppComponentPart;
import com.zenberel.delivery.di.NotificationSettingsActivitySubcomponent;
import com.zenberel.delivery.di.RegionListFragmentSubcomponent;
import com.zenberel.delivery.di.StatisticsFragmentSubcomponent;
import com.zenberel.delivery.injection.QuarantineRepository;
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences;
import com.zenberel.delivery.model.navigatorprefs.NavigatorStorageFactory;
import com.zenberel.delivery.model.pricing.AutostartChecker;
import com.zenberel.delivery.model.pricing.AutostartCheckerFactory;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProviderFactory;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;
import com.zenberel.delivery.model.self_employed.SelfEmployedFactory;
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository;
import com.zenberel.delivery.model.self_employed.SelfEmployedRepositoryFactory;
import com.zenberel.delivery.model.subsidies.SubsidiesRepositoryFactory;
import com.zenberel.delivery.model.subsidies.SubsidiesStore;
import com.zenberel.delivery.ui.notification_settings.NotificationSettingsActivity;
import com.zenberel.delivery.ui.notification_settings.NotificationSettingsFragment;
import com.zenberel.delivery.ui.notification_settings.NotificationSettingsPresenterFactory;
import com.zenberel.delivery.ui.profile.ProfileActivity;
import com.zenberel.delivery.ui.profile.ProfileActivityInjector;
import com.zenberel.delivery.ui.profile.ProfileActivitySubcomponent;
import com.zenberel.delivery.ui.profile.SelectVehicleActivitySubcomponent;
import com.zenberel.delivery.ui.profile.ObtainBackpackFragmentSubcomponent;
import com.zenberel.delivery.ui.profile.ProfileSettingsHelperSubcomponent;
import com.zenberel.delivery.ui.profile.courier_info.CourierInfoFragment;
import com.zenberel.delivery.ui.profile.settings.backpack.offer.BackpackOfferFlowFragment;
import com.zenberel.delivery.ui.profile.settings.backpack.offer.ProfileSettingsSummaryInjector;
import com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance.AcceptPublicOfferFactory;
import com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance.AcceptPublicOfferFragment;
import com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance.AcceptPublicOfferPresenterFactory;
import com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining.ObtainBackpackFactory;
import com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining.ObtainBackpackFragment;
import com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining.ObtainBackpackPresenterFactory;
import com.zenberel.delivery.ui.profile.courier_info.CourierInfoFragmentMembersInjector;
import com.zenberel.delivery.ui.profile.settings.ProfileSettingsFragment;
import com.zenberel.delivery.ui.profile.settings.ProfileSettingsInjector;
import com.zenberel.delivery.ui.profile.settings.ProfileSettingsPresenterFactory;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleActivity;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleInjector;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleModelFragment;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleModelInjector;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleTypeFragment;
import com.zenberel.delivery.ui.profile.vehicle.VehicleTypeFragmentFieldSetter;
import com.zenberel.delivery.ui.region.RegionListFragment;
import com.zenberel.delivery.ui.region.RegionPresenterFactory;
import com.zenberel.delivery.ui.statistics.StatisticsFragment;
import com.zenberel.delivery.ui.statistics.StatisticsFragmentMembersInjector;

import app.di.locale.TranslationResolver;
import app.time.zone.TimeZoneProvider;
import com.zenberel.delivery.ui.profile.settings.blocks.*;
import com.zenberel.delivery.ui.profile.settings.edit.blocks.ProfileSettingsBlockEditActivity;
import com.zenberel.delivery.ui.profile.settings.edit.blocks.ProfileSettingsBlockEditFragment;
import com.zenberel.delivery.ui.profile.settings.edit.sections.ProfileSettingSectionEditActivity;
import com.zenberel.delivery.ui.profile.settings.edit.sections.ProfileSettingSectionEditFragment;
import com.zenberel.delivery.ui.profile.settings.edit.sections.ProfileSettingSectionInjector;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleConfirmFragment;
import com.zenberel.delivery.ui.profile.vehicle.VehicleNumberFragment;
import com.zenberel.delivery.ui.profile.vehicle.VehicleNumberFragmentFieldSetter;
import com.zenberel.delivery.ui.region.SelectRegionFragment;
import com.zenberel.delivery.ui.profile.selfie.SelfieFragment;
import com.zenberel.delivery.ui.profile.scheduled.ScheduledWorkFragment;
import ru.mibetec.base.formatter.date.DateFormatter;
import com.zenberel.delivery.ui.util.fileupload.FileUploadFragment;
import com.zenberel.delivery.ui.util.fileupload.FileUploadPresenterFactory;
import com.zenberel.delivery.ui.util.photoupload.PhotoUploadFragment;
import com.zenberel.delivery.ui.util.photoupload.PhotoUploadPresenterFactory;
import ru.mibetec.base.ui.base.BaseRoutingFragment;
import dagger.android.support.DaggerFragment_MembersInjector;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.model.network.ApiProvider;

/**
 * The profile's part of the component: the profile settings, self-employment and subsidies
 * sources, and the profile screen (ProfileActivity) with its tabs (courier info, settings,
 * statistics), the region list, the vehicle selection, the default navigator setting and the
 * notification settings.
 *
 * Taken from other parts: the app-wide objects of StartPart (QuarantineRepository among them) and
 * NavigatorPreferences (order extras).
 */
public final class ProfilePart implements AppComponentPart {

    @Override
    public void contribute(final DaggerAppComponent c) {
        // bindSources registers the types the screen injectors fetch, such as
        // ProfileSettingsRepository, AutostartChecker and SelfEmployedRepository.
        bindSources(c);
        bindInjectors(c);
        bindSettingsScreens(c);
    }

    private static void bindSources(final DaggerAppComponent c) {
        // The profile settings source depends on Country and the authorization manager, and both
        // are read only when this supplier runs.
        c.bindSingleton(ProfileSettingsRepository.class, () -> new ProfileSettingsProviderFactory()
            .createProfileSettingsProvider(c.get(Country.class), c.getAuthorizationManager()));
        // AutostartChecker is built from its factory with no inputs; CourierInfoFragment is its
        // only reader in this part.
        c.bindSingleton(AutostartChecker.class, () -> new AutostartCheckerFactory().createChecker());
        // Subsidies combine the network ApiProvider with CoreDaoProvider.
        c.bindSingleton(SubsidiesStore.class, () -> new SubsidiesRepositoryFactory()
            .createSubsidiesRepository(c.get(ApiProvider.class), c.get(CoreDaoProvider.class)));
        // SelfEmployedRepository is made by SelfEmployedFactory.provide from a new repository
        // factory, ApiProvider, the SubsidiesStore bound above and the authorization manager. The
        // SubsidiesStore lookup happens inside the supplier, so that binding only has to exist by
        // the time this one is requested.
        c.bindSingleton(SelfEmployedRepository.class, () -> SelfEmployedFactory.provide(
            new SelfEmployedRepositoryFactory(),
            c.get(ApiProvider.class),
            c.get(SubsidiesStore.class),
            c.getAuthorizationManager()));
    }

    private static void bindInjectors(final DaggerAppComponent c) {
        // The cast gives the lambda its target type, so it is created as a
        // ProfileActivitySubcomponent. The statistics, region list, vehicle, notification and
        // backpack bindings use the same pattern.
        c.bindInjector(ProfileActivity.class, (ProfileActivitySubcomponent) activity -> {
            // The base activity injection runs first, then the profile setters: feature flags from
            // AppConfigRepository, the country and the quarantine source.
            StartPart.injectBaseActivity(c, activity);
            ProfileActivityInjector.setFeatureFlags(activity, c.get(AppConfigRepository.class));
            ProfileActivityInjector.setCountry(activity, c.get(Country.class));
            ProfileActivityInjector.setQuarantineRepository(activity, c.get(QuarantineRepository.class));
        });
        // Courier info reads the self-employment source and the autostart checker from
        // bindSources, plus app config and phone formatting.
        c.bindInjector(CourierInfoFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            CourierInfoFragmentMembersInjector.injectAppConfigProvider(fragment, c.get(AppConfigRepository.class));
            CourierInfoFragmentMembersInjector.injectAutostartProvider(fragment, c.get(AutostartChecker.class));
            CourierInfoFragmentMembersInjector.injectPhoneFormatter(fragment, c.get(PhoneFormatBase.class));
            CourierInfoFragmentMembersInjector.injectSelfEmployedProvider(fragment, c.get(SelfEmployedRepository.class));
        });
        c.bindInjector(StatisticsFragment.class, (StatisticsFragmentSubcomponent) fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            StatisticsFragmentMembersInjector.setCountry(fragment, c.get(Country.class));
            StatisticsFragmentMembersInjector.setCurrencyFormatUtils(fragment, c.get(CurrencyFormatUtils.class));
            // These translations are built from fragment.getResources() as soon as the injector
            // runs, outside any supplier, unlike the Moxy presenters in ProfileMoneyPart.
            StatisticsFragmentMembersInjector.setResourceWrapperContract(fragment, StartPart.translations(c, fragment.getResources()));
        });
        c.bindInjector(ProfileSettingsFragment.class, fragment -> {
            // A single factory instance supplies both the presenter and fragmentResources, so the
            // translations come from the fragment being injected.
            ProfileSettingsPresenterFactory module = new ProfileSettingsPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // The arguments are positional and must match createPresenter's parameter order. Five
            // come from the component and one is the translations built from the fragment's
            // resources.
            ProfileSettingsInjector.injectPresenter(fragment, module.createPresenter(
                c.get(AppConfigRepository.class),
                c.getAuthorizationManager(),
                c.get(ProfileSettingsRepository.class),
                c.get(RegionProvider.class),
                StartPart.translations(c, module.fragmentResources(fragment)),
                c.get(NavigatorPreferences.class)));
        });
        c.bindInjector(RegionListFragment.class, (RegionListFragmentSubcomponent) fragment -> {
            RegionPresenterFactory module = new RegionPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // The region list gets its presenter through setPresenter rather than a field
            // injector. The presenter takes the fragment itself with CountryProvider,
            // RegionProvider and translations.
            fragment.setPresenter(module.createPresenter(
                fragment,
                c.get(CountryProvider.class),
                c.get(RegionProvider.class),
                StartPart.translations(c, module.fragmentResources(fragment))));
        });
        // The vehicle selection activity adds only app config after the base activity injection;
        // its model and type fragments below each also read VehicleProviderContract.
        c.bindInjector(SelectVehicleActivity.class, (SelectVehicleActivitySubcomponent) activity -> {
            StartPart.injectBaseActivity(c, activity);
            SelectVehicleInjector.injectAppConfigProvider(activity, c.get(AppConfigRepository.class));
        });
        c.bindInjector(SelectVehicleModelFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            SelectVehicleModelInjector.injectAppConfigProvider(fragment, c.get(AppConfigRepository.class));
            SelectVehicleModelInjector.injectVehicleProvider(fragment, c.get(VehicleProviderContract.class));
        });
        c.bindInjector(SelectVehicleTypeFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // The type fragment's setters setSettings and setVehicleService fill the same two
            // objects that the model fragment receives through injectAppConfigProvider and
            // injectVehicleProvider.
            VehicleTypeFragmentFieldSetter.setSettings(fragment, c.get(AppConfigRepository.class));
            VehicleTypeFragmentFieldSetter.setVehicleService(fragment, c.get(VehicleProviderContract.class));
        });
        // The notification settings activity needs nothing past the base injection, and its
        // fragment's presenter takes only app config and translations.
        c.bindInjector(NotificationSettingsActivity.class,
            (NotificationSettingsActivitySubcomponent) activity -> StartPart.injectBaseActivity(c, activity));
        c.bindInjector(NotificationSettingsFragment.class, fragment -> {
            NotificationSettingsPresenterFactory module = new NotificationSettingsPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(module.createPresenter(
                c.get(AppConfigRepository.class), StartPart.translations(c, module.fragmentResources(fragment))));
        });
    }

    /**
     * The profile settings' edit screens and the fragments of their blocks (one per kind of
     * block), the backpack offer's screens, the vehicle number form, and the tabs and screens that
     * take only the fragment injector.
     */
    private static void bindSettingsScreens(final DaggerAppComponent c) {
        // Both edit activities get only the base activity injection; their content is the section
        // and block fragments bound after them.
        c.bindInjector(ProfileSettingSectionEditActivity.class, activity -> StartPart.injectBaseActivity(c, activity));
        c.bindInjector(ProfileSettingsBlockEditActivity.class, activity -> StartPart.injectBaseActivity(c, activity));
        c.bindInjector(ProfileSettingSectionEditFragment.class, fragment -> {
            // injectFragment performs the same single step that bindInjectors calls directly
            // through DaggerFragment_MembersInjector.
            injectFragment(c, fragment);
            ProfileSettingSectionInjector.injectAuthorizationManager(fragment, c.getAuthorizationManager());
            ProfileSettingSectionInjector.injectProfileSettingsProvider(fragment, c.get(ProfileSettingsRepository.class));
        });
        // The vehicle number form is the only vehicle screen in this part that also reads Country.
        c.bindInjector(VehicleNumberFragment.class, fragment -> {
            injectFragment(c, fragment);
            VehicleNumberFragmentFieldSetter.setSettings(fragment, c.get(AppConfigRepository.class));
            VehicleNumberFragmentFieldSetter.setCountry(fragment, c.get(Country.class));
            VehicleNumberFragmentFieldSetter.setVehicleService(fragment, c.get(VehicleProviderContract.class));
        });
        // The recommender block takes the most fields of any block here: app config, date and
        // phone formatting, profile settings and the time zone provider.
        c.bindInjector(ProfileSettingsRecommenderFragment.class, fragment -> {
            injectFragment(c, fragment);
            ProfileSettingsRecommenderInjector.injectAppConfigProvider(fragment, c.get(AppConfigRepository.class));
            ProfileSettingsRecommenderInjector.injectDateFormatter(fragment, c.get(DateFormatter.class));
            ProfileSettingsRecommenderInjector.injectPhoneFormatUtils(fragment, c.get(PhoneFormatBase.class));
            ProfileSettingsRecommenderInjector.injectSettings(fragment, c.get(ProfileSettingsRepository.class));
            ProfileSettingsRecommenderInjector.injectTimeZoneProvider(fragment, c.get(TimeZoneProvider.class));
        });
        c.bindInjector(ProfileSettingsTransportTypeFragment.class, fragment -> {
            injectFragment(c, fragment);
            ProfileSettingsTransportTypeInjector.injectProfileSettingsProvider(fragment, c.get(ProfileSettingsRepository.class));
            ProfileSettingsTransportTypeInjector.injectVehicleProviderContract(fragment, c.get(VehicleProviderContract.class));
        });
        c.bindInjector(ProfileVehiclesBlockFragment.class, fragment -> {
            injectFragment(c, fragment);
            ProfileVehiclesBlockInjector.injectAppConfigProvider(fragment, c.get(AppConfigRepository.class));
            ProfileVehiclesBlockInjector.injectVehicleProvider(fragment, c.get(VehicleProviderContract.class));
        });
        // Four Russia-specific blocks each read only ProfileSettingsRepository: the address, bank
        // details, passport and Sberbank code blocks.
        c.bindInjector(AddressRussiaBlockFragment.class, fragment -> {
            injectFragment(c, fragment);
            AddressRussiaBlockInjector.injectProfileSettings(fragment, c.get(ProfileSettingsRepository.class));
        });
        c.bindInjector(BankDetailsRussiaFragment.class, fragment -> {
            injectFragment(c, fragment);
            BankDetailsRussiaInjector.injectProfileSettingsProvider(fragment, c.get(ProfileSettingsRepository.class));
        });
        c.bindInjector(BoolFieldFragment.class, fragment -> {
            injectFragment(c, fragment);
            // Unlike every other translations lookup in this file, this one uses the application's
            // resources rather than the fragment's.
            BoolFieldInjector.injectResourceWrapperContract(fragment, StartPart.translations(c, c.getApplication().getResources()));
        });
        c.bindInjector(DateFieldFragment.class, fragment -> {
            injectFragment(c, fragment);
            DateFieldInjector.injectProfileSettingsProvider(fragment, c.get(ProfileSettingsRepository.class));
        });
        c.bindInjector(HasBicycleFragment.class, fragment -> {
            injectFragment(c, fragment);
            HasBicycleInjector.injectProfileSettingsProvider(fragment, c.get(ProfileSettingsRepository.class));
        });
        c.bindInjector(InstructionLinkFragment.class, fragment -> {
            injectFragment(c, fragment);
            InstructionLinkInjector.injectAppConfigProvider(fragment, c.get(AppConfigRepository.class));
        });
        c.bindInjector(PassportRussiaBlockFragment.class, fragment -> {
            injectFragment(c, fragment);
            PassportRussiaBlockInjector.injectProfileSettings(fragment, c.get(ProfileSettingsRepository.class));
        });
        c.bindInjector(RegionBlockFragment.class, fragment -> {
            injectFragment(c, fragment);
            // The region block is filled by ProfileSettingsCountryInjector, which here sets only
            // the Country.
            ProfileSettingsCountryInjector.injectCountry(fragment, c.get(Country.class));
        });
        c.bindInjector(ProfileSettingsDefaultNavigatorFragment.class, fragment -> {
            injectFragment(c, fragment);
            // The default navigator block reads the same NavigatorPreferences that the settings
            // presenter in bindInjectors receives.
            ProfileSettingsDefaultNavigatorInjector.injectNavigatorProvider(fragment, c.get(NavigatorPreferences.class));
        });
        c.bindInjector(ProfileSettingsFullNameFieldFragment.class, fragment -> {
            injectFragment(c, fragment);
            ProfileSettingsFullNameInjector.injectProfileSettings(fragment, c.get(ProfileSettingsRepository.class));
        });
        c.bindInjector(ProfileSettingsSberbankCodRussiaFragment.class, fragment -> {
            injectFragment(c, fragment);
            ProfileSettingsSberbankCodRussiaInjector.injectProfileSettingsProvider(fragment, c.get(ProfileSettingsRepository.class));
        });
        c.bindInjector(PhotoUploadFragment.class, fragment -> {
            // Photo and file upload have the same shape. Each injection creates a factory, sets
            // the child injector, then assigns the presenter straight to the public presenter
            // field. The presenter is built from the fragment, the authorization manager, profile
            // settings and translations.
            PhotoUploadPresenterFactory module = new PhotoUploadPresenterFactory();
            injectFragment(c, fragment);
            fragment.presenter = module.createPresenter(fragment, c.getAuthorizationManager(),
                c.get(ProfileSettingsRepository.class), StartPart.translations(c, module.fragmentResources(fragment)));
        });
        c.bindInjector(FileUploadFragment.class, fragment -> {
            FileUploadPresenterFactory module = new FileUploadPresenterFactory();
            injectFragment(c, fragment);
            fragment.presenter = module.createPresenter(fragment, c.getAuthorizationManager(),
                c.get(ProfileSettingsRepository.class), StartPart.translations(c, module.fragmentResources(fragment)));
        });
        // The backpack offer flow uses the summary injector for app config and the authorization
        // manager, and the cast types the lambda as ProfileSettingsHelperSubcomponent.
        c.bindInjector(BackpackOfferFlowFragment.class, (ProfileSettingsHelperSubcomponent) fragment -> {
            injectFragment(c, fragment);
            ProfileSettingsSummaryInjector.injectAppConfigProvider(fragment, c.get(AppConfigRepository.class));
            ProfileSettingsSummaryInjector.injectManager(fragment, c.getAuthorizationManager());
        });
        c.bindInjector(AcceptPublicOfferFragment.class, fragment -> {
            AcceptPublicOfferPresenterFactory module = new AcceptPublicOfferPresenterFactory();
            injectFragment(c, fragment);
            // The presenter comes from the static AcceptPublicOfferFactory.providePresenter, which
            // receives the factory instance as an argument instead of that factory building the
            // presenter itself.
            fragment.presenter = AcceptPublicOfferFactory.providePresenter(module, fragment, c.getAuthorizationManager(),
                StartPart.translations(c, module.fragmentResources(fragment)));
        });
        c.bindInjector(ObtainBackpackFragment.class, (ObtainBackpackFragmentSubcomponent) fragment -> {
            ObtainBackpackPresenterFactory module = new ObtainBackpackPresenterFactory();
            injectFragment(c, fragment);
            // ObtainBackpackFactory takes the authorization manager before the fragment, the
            // reverse of the order in AcceptPublicOfferFactory, so the argument lists of the two
            // calls are not interchangeable.
            fragment.presenter = ObtainBackpackFactory.providePresenter(module, c.getAuthorizationManager(), fragment,
                StartPart.translations(c, module.fragmentResources(fragment)));
        });
        // From here on each binding needs only the child-fragment injector. A block that later
        // needs a source must get a full lambda like those above.
        c.bindInjector(ProfileSettingsBlockEditFragment.class, fragment -> injectFragment(c, fragment));
        c.bindInjector(TextFieldBlockFragment.class, fragment -> injectFragment(c, fragment));
        c.bindInjector(DescriptionTextFragment.class, fragment -> injectFragment(c, fragment));
        c.bindInjector(ProfileSettingsPhotoFieldFragment.class, fragment -> injectFragment(c, fragment));
        c.bindInjector(ProfileSettingsFileFieldFragment.class, fragment -> injectFragment(c, fragment));
        c.bindInjector(ProfileSettingsBankSelectorFragment.class, fragment -> injectFragment(c, fragment));
        c.bindInjector(ProfileSettingsBackpackFragment.class, fragment -> injectFragment(c, fragment));
        c.bindInjector(ProfileSettingsSelfEmploymentFragment.class, fragment -> injectFragment(c, fragment));
        c.bindInjector(ProfileSettingsDriversLicenseRussiaFragment.class, fragment -> injectFragment(c, fragment));
        c.bindInjector(SelectVehicleConfirmFragment.class, fragment -> injectFragment(c, fragment));
        c.bindInjector(SelectRegionFragment.class, fragment -> injectFragment(c, fragment));
        c.bindInjector(SelfieFragment.class, fragment -> injectFragment(c, fragment));
        c.bindInjector(ScheduledWorkFragment.class, fragment -> injectFragment(c, fragment));
    }

    /** What every fragment of the app gets: the injector of its child fragments. */
    private static void injectFragment(final DaggerAppComponent c, final BaseRoutingFragment fragment) {
        // Passing the component's AndroidInjector lets the fragment inject its own children.
        // Because the parameter is a BaseRoutingFragment, only such fragments can be bound through
        // this helper.
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
    }
}
