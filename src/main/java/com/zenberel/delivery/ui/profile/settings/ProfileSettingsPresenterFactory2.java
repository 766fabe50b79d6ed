/*
 * Builds a ProfileSettingsPresenter on demand by handing six dependencies to a module object's
 * createPresenter method. The constructor and create only store the module and six providers, and
 * nothing is resolved until get runs. Each get call reads every provider once, in parameter order,
 * and passes the values to the static providePresenter. Callers that already hold the values can
 * call providePresenter directly. If the module returns null, Dagger's Preconditions throws a
 * NullPointerException instead of handing null to the caller.
 */
package com.zenberel.delivery.ui.profile.settings;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

import app.di.locale.TranslationResolver;
import app.appconfig.AppConfigRepository;
import app.core.di.RegionProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProfileSettingsPresenterFactory2 implements Factory<ProfileSettingsPresenter> {

    /**
     * Object whose createPresenter does the construction; the same instance is used for every get
     * call.
     */
    private final ProfileSettingsPresenterFactory module;

    /**
     * The providers are queried only inside get, so each dependency is looked up once per
     * presenter request, not when this factory is built.
     */
    private final Provider<AppConfigRepository> appConfigRepositoryProvider;

    private final Provider<AuthorizationManager> authorizationManagerProvider;

    private final Provider<ProfileSettingsRepository> profileSettingsRepositoryProvider;

    private final Provider<RegionProvider> regionProviderProvider;

    private final Provider<TranslationResolver> translationResolverProvider;

    private final Provider<NavigatorPreferences> navigatorPreferencesProvider;

    public ProfileSettingsPresenterFactory2(
            ProfileSettingsPresenterFactory module,
            Provider<AppConfigRepository> appConfigRepository,
            Provider<AuthorizationManager> authorizationManager,
            Provider<ProfileSettingsRepository> profileSettingsRepository,
            Provider<RegionProvider> regionProvider,
            Provider<TranslationResolver> translationResolver,
            Provider<NavigatorPreferences> navigatorPreferences) {
        this.module = module;
        appConfigRepositoryProvider = appConfigRepository;
        authorizationManagerProvider = authorizationManager;
        profileSettingsRepositoryProvider = profileSettingsRepository;
        regionProviderProvider = regionProvider;
        translationResolverProvider = translationResolver;
        navigatorPreferencesProvider = navigatorPreferences;
    }

    /**
     * Static entry point equivalent to the constructor; it adds no checks and no caching.
     */
    public static ProfileSettingsPresenterFactory2 create(
            ProfileSettingsPresenterFactory module,
            Provider<AppConfigRepository> appConfigRepository,
            Provider<AuthorizationManager> authorizationManager,
            Provider<ProfileSettingsRepository> profileSettingsRepository,
            Provider<RegionProvider> regionProvider,
            Provider<TranslationResolver> translationResolver,
            Provider<NavigatorPreferences> navigatorPreferences) {
        return new ProfileSettingsPresenterFactory2(module, appConfigRepository, authorizationManager,
                profileSettingsRepository, regionProvider, translationResolver, navigatorPreferences);
    }

    // The module's result is checked for null before it is handed out.
    public static ProfileSettingsPresenter providePresenter(
            ProfileSettingsPresenterFactory module,
            AppConfigRepository appConfigRepository,
            AuthorizationManager authorizationManager,
            ProfileSettingsRepository profileSettingsRepository,
            RegionProvider regionProvider,
            TranslationResolver translationResolver,
            NavigatorPreferences navigatorPreferences) {
        return Preconditions.checkNotNullFromProvides(module.createPresenter(appConfigRepository, authorizationManager,
                profileSettingsRepository, regionProvider, translationResolver, navigatorPreferences));
    }

    @Override
    public ProfileSettingsPresenter get() {
        // Nothing is cached here: every call invokes createPresenter again, and whether the result
        // is a new object depends on the module.
        return providePresenter(
                module,
                appConfigRepositoryProvider.get(),
                authorizationManagerProvider.get(),
                profileSettingsRepositoryProvider.get(),
                regionProviderProvider.get(),
                translationResolverProvider.get(),
                navigatorPreferencesProvider.get());
    }
}
