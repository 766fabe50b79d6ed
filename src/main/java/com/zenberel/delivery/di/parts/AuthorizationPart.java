/*
 * Fills the component with the authorization area's bindings and injectors in three passes:
 * models, screens, then the registration form's field screens. Every c.get here sits inside a
 * provider or injector lambda. Dependencies are therefore looked up when a binding is first used
 * or a fragment is injected, not while contribute runs. Model bindings are either per-get or
 * created once on first use. Screen injectors build their presenters through
 * StartPart.injectMoxyFragment, handing it a supplier. Field injectors give each field fragment
 * the component's shared injector, then run an optional injector of their own.
 */
package com.zenberel.delivery.di.parts;

import android.app.Application;

import app.appconfig.AppConfigRepository;
import app.core.di.RegionProvider;
import app.data.room.provider.Clock;
import app.format.phone.PhoneFormatProvider;
import app.ui.di.VehicleProviderContract;

import com.zenberel.delivery.di.AppComponentPart;
import com.zenberel.delivery.di.DaggerAppComponent;
import com.zenberel.delivery.di.ScreenFactoryModule;
import com.zenberel.delivery.model.bank2.BankRepository;
import com.zenberel.delivery.model.legacyuser.LegacyUserFactory;
import com.zenberel.delivery.model.legacyuser.LegacyUserSource;
import com.zenberel.delivery.model.module.RegistrationConfig;
import com.zenberel.delivery.model.promocode.PromoCodeService;
import com.zenberel.delivery.model.registration.RegistrationModule;
import com.zenberel.delivery.model.registration.RegistrationService;
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract;
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderFactory;
import com.zenberel.delivery.model.registration.form.structure.FormStep;
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;
import com.zenberel.delivery.ui.authorization.AuthorizationFlowFragment;
import com.zenberel.delivery.ui.authorization.AuthorizationFlowPresenterFactory;
import com.zenberel.delivery.ui.authorization.AuthorizationFlowPresenter_Factory;
import com.zenberel.delivery.ui.authorization.number.NumberFragment;
import com.zenberel.delivery.ui.authorization.number.NumberFragmentMembersInjector;
import com.zenberel.delivery.ui.authorization.number.NumberPresenterProvider;
import com.zenberel.delivery.ui.authorization.number.NumberPresenter_Factory;
import com.zenberel.delivery.ui.authorization.registration.RegistrationFormFragment;
import com.zenberel.delivery.ui.authorization.registration.RegistrationFormPresenter;
import com.zenberel.delivery.ui.authorization.registration.RegistrationFormPresenterFactory;
import com.zenberel.delivery.ui.authorization.registration.RegistrationFormPresenterProvider;
import com.zenberel.delivery.ui.authorization.registration.RegistrationStepFragment;
import com.zenberel.delivery.ui.authorization.registration.RegistrationStepFragmentInjector;
import com.zenberel.delivery.ui.authorization.registration.RegistrationStepPresenterFactory;
import com.zenberel.delivery.ui.authorization.registration.RegistrationStepPresenterProvider;
import com.zenberel.delivery.ui.authorization.registration.blocks.BirthdayFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.CheckboxFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.CitizenshipFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.PreferredEmploymentFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationBankAccountFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationBankAccountFieldInjector;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationBicycleFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationFileFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationImageFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationPromoCodeFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationPromoCodeFieldInjector;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationRegionFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationRegionFieldInjector;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationTransportTypeFieldFragment;
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationTransportTypeFieldInjector;
import com.zenberel.delivery.ui.authorization.registration.blocks.TurkishWorkingTypeFieldFragment;
import com.zenberel.delivery.ui.authorization.verify.RetryVerifyPhoneFlowFragment;
import com.zenberel.delivery.ui.authorization.verify.RetryVerifyPhoneFlowPresenterFactory;
import com.zenberel.delivery.ui.authorization.verify.RetryVerifyPhoneFlowPresenterProvider;
import com.zenberel.delivery.ui.authorization.verify.VerifyFragment;
import com.zenberel.delivery.ui.authorization.verify.VerifyPresenterFactory;
import com.zenberel.delivery.ui.authorization.verify.VerifyPresenterProvider;
import com.zenberel.delivery.ui.country.SelectCountryFlowFragment;
import com.zenberel.delivery.ui.country.SelectCountryFlowPresenterFactory;
import com.zenberel.delivery.ui.country.SelectCountryFlowPresenterFactory2;
import com.zenberel.delivery.ui.country.list.SelectCountryListFragment;
import com.zenberel.delivery.ui.country.list.SelectCountryListPresenterFactory;
import com.zenberel.delivery.ui.country.list.SelectCountryListPresenterProvider;
import com.zenberel.delivery.ui.country.root.SelectCountryRootFragment;
import com.zenberel.delivery.ui.country.root.SelectCountryRootPresenterFactory;
import com.zenberel.delivery.ui.country.root.SelectCountryRootPresenterProvider;
import com.zenberel.delivery.ui.restore_session.RestoreSessionFragment;
import com.zenberel.delivery.ui.restore_session.RestoreSessionPresenterFactory;
import com.zenberel.delivery.ui.restore_session.RestoreSessionPresenterProvider;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment;
import dagger.android.support.DaggerFragment_MembersInjector;

import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.model.device_id.DeviceIdProvider2;
import ru.mibetec.base.model.network.ApiProvider;
import ru.mibetec.base.model.network.NetworkModule;
import ru.mibetec.base.model.network.UserAgent;
import ru.mibetec.base.ui.navigation.ConfirmationScreenFactory;
import ru.mibetec.base.ui.navigation.CountryScreenFactory;
import ru.mibetec.base.ui.navigation.DialogScreenFactory;
import ru.mibetec.model.courier.remote.CourierWithRelationsAdapter;

/**
 * The authorization part of the component: the registration service and form, the authorization,
 * country and session-restore screen factories, the older app's session source, and the injectors
 * of the country selection, session restore, phone number, code, and registration form screens
 * with the form's field screens.
 *
 * Taken from other parts: the app-wide objects of StartPart (AuthorizationManager among them) and
 * ProfileMoneyPart's PromoCodeService.
 */
public final class AuthorizationPart implements AppComponentPart {

    /**
     * The component calls this once while it is being built; bind and bindInjector throw
     * IllegalStateException if any type here is also registered by another part.
     */
    @Override
    public void contribute(final DaggerAppComponent c) {
        // The three passes register different types and make no c.get call, so their order does
        // not change what any lookup later resolves.
        bindModels(c);
        bindScreens(c);
        bindFields(c);
    }

    /**
     * Registers screen factories, the registration service and form provider, and the session
     * source used by the restore screen.
     */
    private static void bindModels(final DaggerAppComponent c) {
        // Read once, before any lambda captures it; it is the non-null application the builder
        // required before constructing the component.
        final Application application = c.getApplication();
        // One ScreenFactoryModule object backs all three method references. Because bind is used,
        // its factory method runs again on every get.
        final ScreenFactoryModule screens = new ScreenFactoryModule();
        c.bind(DialogScreenFactory.class, screens::authorizationScreenFactory);
        c.bind(ConfirmationScreenFactory.class, screens::restoreSessionScreenFactory);
        c.bind(CountryScreenFactory.class, screens::countryScreenFactory);
        // The RegistrationModule and its four dependencies are resolved only on the first get. A
        // dependency that no part binds throws "is not bound" at that moment, not at startup.
        c.bindSingleton(RegistrationService.class, () -> new RegistrationModule().createRegistrationService(
            c.get(ApiProvider.class), c.get(Clock.class), c.get(DeviceIdProvider2.class), c.get(PhoneFormatBase.class)));
        // Created once, so the flow, number, code, form and step presenters that ask for it all
        // receive the same form provider instance.
        c.bindSingleton(RegistrationFormProviderContract.class, () -> new RegistrationFormProviderFactory().create(
            c.get(RegistrationConfig.class),
            c.get(AppConfigRepository.class),
            c.get(VehicleProviderContract.class),
            c.get(RegionProvider.class),
            c.get(Country.class)));
        // Bound per get, not as a singleton: each get builds a new source and calls
        // NetworkModule.INSTANCE.provideApiProviderFactory again with the captured application.
        c.bind(LegacyUserSource.class, () -> new LegacyUserFactory().createLegacyUserSource(
            c.get(DeviceIdProvider2.class),
            c.get(CountryProvider.class),
            NetworkModule.INSTANCE.provideApiProviderFactory(c.get(UserAgent.class), application),
            c.get(CourierWithRelationsAdapter.class),
            application));
    }

    /**
     * Each injector here runs for every fragment instance that requests injection. Only what a
     * lambda passes to injectMoxyFragment as a supplier is deferred; everything outside that
     * supplier is fetched at injection time.
     */
    private static void bindScreens(final DaggerAppComponent c) {
        // A new SelectCountryFlowPresenterFactory is made inside the supplier, so each presenter
        // build gets its own.
        c.bindInjector(SelectCountryFlowFragment.class, fragment -> StartPart.injectMoxyFragment(c, fragment, () ->
            SelectCountryFlowPresenterFactory2.provideSelectCountryFlowPresenter(
                new SelectCountryFlowPresenterFactory(), fragment, c.get(CountryScreenFactory.class))));
        c.bindInjector(SelectCountryRootFragment.class, fragment -> {
            // Created per injection; the same module object gives both the router and the
            // presenter, so they come from one provider.
            SelectCountryRootPresenterProvider module = new SelectCountryRootPresenterProvider();
            StartPart.injectMoxyFragment(c, fragment, () ->
                SelectCountryRootPresenterFactory.provideSelectCountryRootPresenter(module, fragment,
                    module.getRouter(fragment), c.get(CountryScreenFactory.class), c.get(CountryProvider.class)));
        });
        c.bindInjector(SelectCountryListFragment.class, fragment -> {
            // Same pattern as the root screen: one module object per injection supplies the router
            // and the presenter factory call.
            SelectCountryListPresenterProvider module = new SelectCountryListPresenterProvider();
            StartPart.injectMoxyFragment(c, fragment, () ->
                SelectCountryListPresenterFactory.provideSelectCountryListPresenter(module, fragment,
                    module.getRouter(fragment), c.get(CountryProvider.class)));
        });
        // The application comes from the component's builder field, not from a binding, while the
        // session source is a fresh per-get LegacyUserSource.
        c.bindInjector(RestoreSessionFragment.class, fragment -> StartPart.injectMoxyFragment(c, fragment, () ->
            RestoreSessionPresenterFactory.proxyProvideRestoreSessionPresenter(new RestoreSessionPresenterProvider(),
                fragment, c.getApplication(), c.get(LegacyUserSource.class))));

        // Depends on the shared RegistrationFormProviderContract singleton and the per-get
        // DialogScreenFactory bound in bindModels.
        c.bindInjector(AuthorizationFlowFragment.class, fragment -> StartPart.injectMoxyFragment(c, fragment, () ->
            AuthorizationFlowPresenter_Factory.provideInstance(new AuthorizationFlowPresenterFactory(), fragment,
                c.get(RegistrationFormProviderContract.class), c.get(DialogScreenFactory.class))));
        c.bindInjector(NumberFragment.class, fragment -> {
            NumberPresenterProvider module = new NumberPresenterProvider();
            // The formatter is set on the fragment at injection time, before and apart from the
            // presenter supplier, whose dependencies are fetched only when that supplier runs.
            NumberFragmentMembersInjector.injectFormatter(fragment, c.get(PhoneFormatBase.class));
            // Receives the same RegistrationService and form-provider singletons as the code and
            // form screens; translations are built from this module's resources.
            StartPart.injectMoxyFragment(c, fragment, () -> NumberPresenter_Factory.provideInstance(module, fragment,
                c.get(PhoneFormatProvider.class),
                c.get(RegistrationFormProviderContract.class),
                c.get(RegistrationService.class),
                StartPart.translations(c, module.getResources())));
        });
        c.bindInjector(VerifyFragment.class, fragment -> {
            VerifyPresenterProvider module = new VerifyPresenterProvider();
            // Arguments must keep the factory's positional order, with the fragment third. The
            // registration singletons here are the same instances the number screen received.
            StartPart.injectMoxyFragment(c, fragment, () -> VerifyPresenterFactory.proxyBuildPresenter(module,
                c.get(AppConfigRepository.class),
                c.get(Clock.class),
                fragment,
                c.get(RegistrationFormProviderContract.class),
                c.get(RegistrationService.class),
                StartPart.translations(c, module.getResources()),
                c.get(DateFormatter.class),
                c.get(PhoneFormatProvider.class)));
        });
        // Needs only the fragment and a per-get DialogScreenFactory.
        c.bindInjector(RetryVerifyPhoneFlowFragment.class, fragment -> StartPart.injectMoxyFragment(c, fragment, () ->
            RetryVerifyPhoneFlowPresenterFactory.proxyBuildPresenter(new RetryVerifyPhoneFlowPresenterProvider(),
                fragment, c.get(DialogScreenFactory.class))));

        c.bindInjector(RegistrationFormFragment.class, fragment -> {
            RegistrationFormPresenterProvider module = new RegistrationFormPresenterProvider();
            // The fragment reaches this presenter only through module.getRouter(fragment), which
            // is evaluated when the supplier runs, not at injection.
            StartPart.injectMoxyFragment(c, fragment, () -> RegistrationFormPresenterFactory.proxyProvideFormPresenter(
                module,
                c.get(RegionProvider.class),
                c.get(RegistrationFormProviderContract.class),
                c.get(PhoneFormatBase.class),
                StartPart.translations(c, module.getResources()),
                module.getRouter(fragment),
                c.get(DialogScreenFactory.class)));
        });
        // Builds the step's shared objects eagerly, at injection time, so the fragment fields are
        // set even before the presenter supplier runs.
        c.bindInjector(RegistrationStepFragment.class, fragment -> {
            RegistrationStepPresenterProvider module = new RegistrationStepPresenterProvider();
            // The order is forced by the dependencies: the form presenter comes from the fragment,
            // the form from that presenter, and the step from the fragment and form.
            RegistrationFormPresenter formPresenter = module.provideFormPresenter(fragment);
            RegistrationForm form = module.provideRegistrationForm(formPresenter);
            FormStep step = module.provideRegistrationStep(fragment, form);
            // The fragment receives the very form and step objects that the presenter below
            // captures, so both work on one structure.
            RegistrationStepFragmentInjector.injectFieldStructure(fragment, form);
            RegistrationStepFragmentInjector.injectStepStructure(fragment, step);
            // The supplier captures the eagerly built form, step and formPresenter, and fetches
            // only the config, app config and translations when it runs.
            StartPart.injectMoxyFragment(c, fragment, () -> RegistrationStepPresenterFactory.proxyProvideStepPresenter(
                module,
                form,
                step,
                formPresenter,
                c.get(RegistrationConfig.class),
                c.get(AppConfigRepository.class),
                StartPart.translations(c, module.getResources())));
        });
    }

    /**
     * The field screens of a registration step: each gets the injector of its children, and those
     * that load data their own source.
     */
    private static void bindFields(final DaggerAppComponent c) {
        // A null own injector means the fragment receives only the shared child injector.
        field(c, BirthdayFieldFragment.class, null);
        field(c, CheckboxFieldFragment.class, null);
        field(c, CitizenshipFieldFragment.class, null);
        field(c, PreferredEmploymentFieldFragment.class, null);
        field(c, RegistrationBicycleFieldFragment.class, null);
        field(c, RegistrationFileFieldFragment.class, null);
        field(c, RegistrationImageFieldFragment.class, null);
        field(c, TurkishWorkingTypeFieldFragment.class, null);
        // Fragments with their own data source get one extra injection; the repository is fetched
        // on each injection of the fragment.
        field(c, RegistrationBankAccountFieldFragment.class, fragment ->
            RegistrationBankAccountFieldInjector.injectBankAccountField(fragment, c.get(BankRepository.class)));
        // PromoCodeService is bound by another part; because the lookup runs at injection time,
        // that part's place in the list does not matter here.
        field(c, RegistrationPromoCodeFieldFragment.class, fragment ->
            RegistrationPromoCodeFieldInjector.injectPromoCodeField(fragment, c.get(PromoCodeService.class)));
        field(c, RegistrationRegionFieldFragment.class, fragment ->
            RegistrationRegionFieldInjector.injectRegionField(fragment, c.get(RegionProvider.class)));
        field(c, RegistrationTransportTypeFieldFragment.class, fragment ->
            RegistrationTransportTypeFieldInjector.injectTransportTypeField(fragment, c.get(VehicleProviderContract.class)));
    }

    /**
     * F is bounded by DaggerFragment so that DaggerFragment_MembersInjector can set the fragment's
     * injector; own may be null.
     */
    private static <F extends DaggerFragment> void field(
            final DaggerAppComponent c, Class<F> type, final AndroidInjector<F> own) {
        // Registers the exact class only, so each field class needs its own call; registering one
        // twice throws.
        c.bindInjector(type, fragment -> {
            // Runs first for every field fragment. Fragments nested inside it are then dispatched
            // through the component's single injector.
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // Only the four data-loading fields pass a non-null injector.
            if (own != null) {
                own.inject(fragment);
            }
        });
    }
}
