/*
 * Registers two shared sources and the injectors of the profile's money and status screens on the
 * app component passed to contribute. Each registration hands the component a lambda. Every c.get,
 * getAuthorizationManager or getAndroidInjector call inside a lambda therefore runs only when the
 * component invokes it, not while this part contributes. The types read from other parts only need
 * to be bound by that time. The self-employed screens go through StartPart.injectMoxyFragment with
 * a presenter supplier. The promo code, quarantine, bank selector and bank card fragments first
 * get the child-fragment injector and then their fields or presenter set directly.
 */
package com.zenberel.delivery.di.parts;

import app.appconfig.AppConfigRepository;
import app.core.di.RegionProvider;
import app.di.repository.TranslationsSource;

import com.zenberel.delivery.di.AppComponentPart;
import com.zenberel.delivery.di.DaggerAppComponent;
import com.zenberel.delivery.di.ScreenFactoryModule;
import com.zenberel.delivery.injection.QuarantineRepository;
import com.zenberel.delivery.model.bank2.BankRepository;
import com.zenberel.delivery.model.bankcard.BankCardRepository;
import com.zenberel.delivery.model.bankcard.SessionFactory;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;
import com.zenberel.delivery.model.promocode.PromoCodeService;
import com.zenberel.delivery.model.promocode.PromoCodeServiceFactory;
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository;
import com.zenberel.delivery.model.subsidies.SubsidiesStore;
import com.zenberel.delivery.ui.banks.BankPresenterFactory;
import com.zenberel.delivery.ui.banks.BankSelectorFragment;
import com.zenberel.delivery.ui.banks.BankSelectorFragmentMembersInjector;
import com.zenberel.delivery.ui.profile.AddBankCardActivity;
import com.zenberel.delivery.ui.profile.promo_code.PromoCodeFragment;
import com.zenberel.delivery.ui.profile.promo_code.PromoCodeFragmentMembersInjector;
import com.zenberel.delivery.ui.profile.promo_code.PromoCodeModule;
import com.zenberel.delivery.ui.profile.quarantine.QuarantineFragment;
import com.zenberel.delivery.ui.profile.quarantine.QuarantineFragmentMembersInjector;
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedActivity;
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedFlowFragment;
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedFlowPresenterProvider;
import com.zenberel.delivery.ui.profile.self_employed.complete.SelfEmploymentCompleteFragment;
import com.zenberel.delivery.ui.profile.self_employed.complete.SelfEmploymentCompletePresenterProvider;
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationFlowFragment;
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationFlowPresenterProvider;
import com.zenberel.delivery.ui.profile.self_employed.registration.documents.SelfEmployedDocumentsFragment;
import com.zenberel.delivery.ui.profile.self_employed.registration.documents.SelfEmployedDocumentsPresenterFactory;
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items.GovernmentSubsidiesFragment;
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items.GovernmentSubsidiesPresenterFactory;
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions.TaxAppPermissionsFragment;
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions.TaxAppPermissionsPresenterBinder;
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration.TaxAppRegistrationFragment;
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration.TaxAppRegistrationPresenterFactory;
import com.zenberel.delivery.ui.profile.settings.blocks.BankCardFragment;
import com.zenberel.delivery.ui.profile.settings.blocks.BankCardInjector;

import dagger.android.support.DaggerFragment_MembersInjector;

import ru.mibetec.base.formatter.phone.local.PhoneFormatBase;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.ApiProvider;

/**
 * The profile's money and status part of the component: the bank card and promo code sources, and
 * the screens of self-employed registration (the activity, its flows and steps), the promo code
 * and quarantine tabs, the bank selector and the bank card block.
 *
 * Taken from other parts: the app-wide objects of StartPart (QuarantineRepository, BankRepository)
 * and ProfilePart (ProfileSettingsRepository, SelfEmployedRepository, SubsidiesStore).
 */
public final class ProfileMoneyPart implements AppComponentPart {

    @Override
    public void contribute(final DaggerAppComponent c) {
        // PromoCodeService is built from ApiProvider and the application inside the supplier, so
        // neither is looked up until the component runs it; PromoCodeFragment below is its only
        // reader here.
        c.bindSingleton(PromoCodeService.class, () ->
            new PromoCodeServiceFactory().create(c.get(ApiProvider.class), c.getApplication()));
        // The bank card source comes from SessionFactory.provide with the authorization manager
        // and ApiProvider; BankCardFragment reads it back through c.get(BankCardRepository.class).
        c.bindSingleton(BankCardRepository.class, () ->
            SessionFactory.provide(c.getAuthorizationManager(), c.get(ApiProvider.class)));
        // The screen bindings are split into two helpers, and both register on the same component.
        bindSelfEmployed(c);
        bindProfileScreens(c);
    }

    private static void bindSelfEmployed(final DaggerAppComponent c) {
        // One ScreenFactoryModule is captured by both flow presenters below, though each presenter
        // creation calls selfEmployedProfileScreenFactory() on it again.
        ScreenFactoryModule screens = new ScreenFactoryModule();
        // The activity gets only what StartPart gives every base activity.
        c.bindInjector(SelfEmployedActivity.class, activity -> StartPart.injectBaseActivity(c, activity));
        // The third argument of injectMoxyFragment is a supplier, so the presenter and the objects
        // it takes are created only when StartPart invokes it.
        c.bindInjector(SelfEmployedFlowFragment.class, fragment ->
            StartPart.injectMoxyFragment(c, fragment, () -> new SelfEmployedFlowPresenterProvider()
                .createPresenter(fragment, c.getAuthorizationManager(), screens.selfEmployedProfileScreenFactory())));
        c.bindInjector(SelfEmployedRegistrationFlowFragment.class, fragment ->
            StartPart.injectMoxyFragment(c, fragment, () -> new SelfEmployedRegistrationFlowPresenterProvider()
                .createPresenter(fragment, c.get(SelfEmployedRepository.class), c.getAuthorizationManager(),
                    screens.selfEmployedProfileScreenFactory())));
        // fragment.getResources() sits inside the supplier, so the translations come from the
        // fragment's resources at the moment the presenter is created.
        c.bindInjector(SelfEmployedDocumentsFragment.class, fragment ->
            StartPart.injectMoxyFragment(c, fragment, () -> new SelfEmployedDocumentsPresenterFactory()
                .createPresenter(c.getAuthorizationManager(), c.get(SelfEmployedRepository.class),
                    StartPart.translations(c, fragment.getResources()))));
        // The subsidies step reads SubsidiesStore, bound in ProfilePart, together with the
        // fragment itself and its translations.
        c.bindInjector(GovernmentSubsidiesFragment.class, fragment ->
            StartPart.injectMoxyFragment(c, fragment, () -> new GovernmentSubsidiesPresenterFactory()
                .createPresenter(fragment, c.get(SubsidiesStore.class), StartPart.translations(c, fragment.getResources()))));
        // This step uses a binder's providePresenter, but it takes the same three inputs in the
        // same order as the tax app registration step below.
        c.bindInjector(TaxAppPermissionsFragment.class, fragment ->
            StartPart.injectMoxyFragment(c, fragment, () -> new TaxAppPermissionsPresenterBinder()
                .providePresenter(c.get(SelfEmployedRepository.class), StartPart.translations(c, fragment.getResources()),
                    c.getAuthorizationManager())));
        c.bindInjector(TaxAppRegistrationFragment.class, fragment ->
            StartPart.injectMoxyFragment(c, fragment, () -> new TaxAppRegistrationPresenterFactory()
                .createPresenter(c.get(SelfEmployedRepository.class), StartPart.translations(c, fragment.getResources()),
                    c.getAuthorizationManager())));
        // The completion step is the only self-employed screen that reads both
        // SelfEmployedRepository and SubsidiesStore.
        c.bindInjector(SelfEmploymentCompleteFragment.class, fragment ->
            StartPart.injectMoxyFragment(c, fragment, () -> new SelfEmploymentCompletePresenterProvider()
                .createPresenter(fragment, c.get(SelfEmployedRepository.class), c.get(SubsidiesStore.class),
                    StartPart.translations(c, fragment.getResources()))));
    }

    private static void bindProfileScreens(final DaggerAppComponent c) {
        c.bindInjector(PromoCodeFragment.class, fragment -> {
            // A new PromoCodeModule is made for each injected fragment. It supplies the presenter
            // and, from that same fragment, the clipboard provider and the resources for the
            // translations.
            PromoCodeModule module = new PromoCodeModule();
            // In every fragment binding of this method, the child-fragment injector is set before
            // any field or presenter.
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            PromoCodeFragmentMembersInjector.injectPresenter(fragment, module.providePresenter(
                c.get(PromoCodeService.class),
                c.get(AppConfigRepository.class),
                module.provideClipboardProvider(fragment),
                StartPart.translations(c, module.fragmentResources(fragment))));
        });
        // Each quarantine field is filled by its own setter with a fresh lookup. Its translations
        // come from the component's TranslationsSource, not from StartPart.translations over the
        // fragment's resources.
        c.bindInjector(QuarantineFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            QuarantineFragmentMembersInjector.injectAppConfigProvider(fragment, c.get(AppConfigRepository.class));
            QuarantineFragmentMembersInjector.injectCountry(fragment, c.get(Country.class));
            QuarantineFragmentMembersInjector.injectPhoneFormatter(fragment, c.get(PhoneFormatBase.class));
            QuarantineFragmentMembersInjector.injectProfileSettings(fragment, c.get(ProfileSettingsRepository.class));
            QuarantineFragmentMembersInjector.injectQuarantineDocumentsProvider(fragment, c.get(QuarantineRepository.class));
            QuarantineFragmentMembersInjector.injectRegionProvider(fragment, c.get(RegionProvider.class));
            QuarantineFragmentMembersInjector.injectTranslations(fragment, c.get(TranslationsSource.class));
        });
        c.bindInjector(BankSelectorFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // The authorization manager reaches this fragment twice: once as an injected field,
            // and once as an argument of the presenter, which a new BankPresenterFactory builds
            // and setPresenter installs.
            BankSelectorFragmentMembersInjector.injectAuthorizationManager(fragment, c.getAuthorizationManager());
            fragment.setPresenter(new BankPresenterFactory()
                .createPresenter(c.get(BankRepository.class), c.getAuthorizationManager()));
        });
        // This block reads the BankCardRepository registered in contribute, plus the profile
        // settings source from ProfilePart.
        c.bindInjector(BankCardFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            BankCardInjector.injectAppConfigProvider(fragment, c.get(AppConfigRepository.class));
            BankCardInjector.injectBankCardProvider(fragment, c.get(BankCardRepository.class));
            BankCardInjector.injectProfileSettingsProvider(fragment, c.get(ProfileSettingsRepository.class));
        });
        // Adding a bank card takes only the base activity injection.
        c.bindInjector(AddBankCardActivity.class, activity -> StartPart.injectBaseActivity(c, activity));
    }
}
