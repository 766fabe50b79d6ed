/*
 * Registers, on the shared DaggerAppComponent, one singleton and the member injectors for the
 * unauthorized flow fragment and the test utility screens. The contribute method only stores
 * lambdas in the component, so nothing is built here; each lambda runs when the component invokes
 * it. The test utilities provider bound first is read back through c.get by the test utilities
 * list fragment's injector, so both bindings must live in the same component. Fragment injectors
 * other than the unauthorized flow's hand over the Android injector first and then set their
 * fields.
 */
package com.zenberel.delivery.di.parts;

import app.base.storage.testing.TestUtilsProvider;
import app.courier.CourierRepository;

import com.zenberel.delivery.di.AppComponentPart;
import com.zenberel.delivery.di.DaggerAppComponent;
import com.zenberel.delivery.di.ScreenFactoryModule;
import com.zenberel.delivery.model.di.AppReviewProvider;
import com.zenberel.delivery.model.module.RegistrationConfig;
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository;
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract;
import com.zenberel.delivery.ui.test_utils.TestUtilsActivity;
import com.zenberel.delivery.ui.test_utils.api_url.ApiUrlFragment;
import com.zenberel.delivery.ui.test_utils.api_url.ApiUrlFragmentInjector;
import com.zenberel.delivery.ui.test_utils.currency_input.TestCountrySelectionFragment;
import com.zenberel.delivery.ui.test_utils.currency_input.TestCurrencyInputFragment;
import com.zenberel.delivery.ui.test_utils.list.TestUtilsListFragment;
import com.zenberel.delivery.ui.test_utils.list.TestUtilsListFragmentInjector;
import com.zenberel.delivery.ui.test_utils.test_notification.TestNotificationFragment;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedFlowFragment;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedFlowPresenterFactory;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedFlowPresenterFactory2;

import dagger.android.support.DaggerFragment_MembersInjector;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.model.session.SessionStorage;

/**
 * The start's screens whose wiring needs classes of other parts: the unauthorized flow fragment (its
 * presenter opens the authorization, session-restore and country screens through
 * ScreenFactoryModule) and the test utilities (the registration form provider).
 */
public final class StartScreensPart implements AppComponentPart {

    @Override
    public void contribute(final DaggerAppComponent c) {
        // The supplier captures the component, so the application is read only when the provider
        // is actually built, not while contribute runs.
        c.bindSingleton(TestUtilsProvider.class, () -> new TestUtilsProvider(c.getApplication()));

        c.bindInjector(UnauthorizedFlowFragment.class, fragment -> {
            // The presenter factory and the screen factory module are created once per injected
            // fragment, outside the supplier, and captured by it; the translations use resources
            // taken from this factory object, not from the fragment directly.
            UnauthorizedFlowPresenterFactory module = new UnauthorizedFlowPresenterFactory();
            ScreenFactoryModule screens = new ScreenFactoryModule();
            // The presenter is passed as a supplier, so StartPart.injectMoxyFragment decides when
            // it is built; its restore-session, country and authorization screen factories all
            // come from the single screens module created above.
            StartPart.injectMoxyFragment(c, fragment, () ->
                UnauthorizedFlowPresenterFactory2.proxyProvideUnauthorizedFlowPresenter(
                    module,
                    fragment,
                    c.get(CourierRepository.class),
                    c.get(CountryProvider.class),
                    screens.restoreSessionScreenFactory(),
                    screens.countryScreenFactory(),
                    screens.authorizationScreenFactory(),
                    StartPart.translations(c, module.getResources())));
        });

        // The test utilities activity gets only the shared base-activity injection and nothing
        // specific to this part.
        c.bindInjector(TestUtilsActivity.class, activity -> StartPart.injectBaseActivity(c, activity));
        c.bindInjector(TestUtilsListFragment.class, fragment -> {
            // Hands the fragment the component's Android injector, which a dagger.android
            // DaggerFragment uses to inject the fragments it hosts; the setters below fill the
            // fragment's own dependencies.
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            TestUtilsListFragmentInjector.setRegistrationConfig(fragment, c.get(RegistrationConfig.class));
            TestUtilsListFragmentInjector.setAppReviewProvider(fragment, c.get(AppReviewProvider.class));
            TestUtilsListFragmentInjector.setCountry(fragment, c.get(CountryProvider.class));
            TestUtilsListFragmentInjector.setOnboardingRepository(fragment, c.get(OnboardingRepository.class));
            TestUtilsListFragmentInjector.setRegistrationForm(fragment, c.get(RegistrationFormProviderContract.class));
            // Reads back the test utilities provider bound at the top of this method.
            TestUtilsListFragmentInjector.setTestUtilsProvider(fragment, c.get(TestUtilsProvider.class));
        });
        c.bindInjector(ApiUrlFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // This fragment receives a resolved Country value, whereas the list fragment above
            // receives the CountryProvider.
            ApiUrlFragmentInjector.setCountry(fragment, c.get(Country.class));
            ApiUrlFragmentInjector.setSession(fragment, c.get(SessionStorage.class));
        });
        // The country selection, currency input and notification test fragments receive only the
        // Android injector and no other dependencies from this part.
        c.bindInjector(TestCountrySelectionFragment.class, fragment ->
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector()));
        c.bindInjector(TestCurrencyInputFragment.class, fragment ->
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector()));
        c.bindInjector(TestNotificationFragment.class, fragment ->
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector()));
    }
}
