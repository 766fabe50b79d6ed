package com.zenberel.delivery.ui.migration;

import com.zenberel.delivery.model.bank.MigrationPopupRepository;
import com.zenberel.delivery.model.intercom.IntercomFacade;

import app.di.locale.TranslationResolver;
import app.appconfig.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;

/**
 * Builds a MigrationPopupPresenter through MigrationPopupModule.providePresenter, taking its six
 * arguments from the injected providers.
 */
public final class MigrationPresenterFactory implements Factory<MigrationPopupPresenter> {
  private final MigrationPopupModule module;

  private final Provider<MigrationPopupFragment> fragmentProvider;

  private final Provider<MigrationPopupRepository> userProvider;

  private final Provider<Country> countryProvider;

  private final Provider<AppConfigRepository> settingsProvider;

  private final Provider<IntercomFacade> repositoryProvider;

  private final Provider<TranslationResolver> profileProvider;

  public MigrationPresenterFactory(MigrationPopupModule module,
      Provider<MigrationPopupFragment> fragmentProvider,
      Provider<MigrationPopupRepository> userProvider, Provider<Country> countryProvider,
      Provider<AppConfigRepository> settingsProvider,
      Provider<IntercomFacade> repositoryProvider, Provider<TranslationResolver> profileProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.userProvider = userProvider;
    this.countryProvider = countryProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.profileProvider = profileProvider;
  }

  public static MigrationPresenterFactory create(MigrationPopupModule module,
      Provider<MigrationPopupFragment> fragmentProvider,
      Provider<MigrationPopupRepository> userProvider, Provider<Country> countryProvider,
      Provider<AppConfigRepository> settingsProvider,
      Provider<IntercomFacade> repositoryProvider, Provider<TranslationResolver> profileProvider) {
    return new MigrationPresenterFactory(module, fragmentProvider, userProvider, countryProvider, settingsProvider, repositoryProvider, profileProvider);
  }

  public static MigrationPopupPresenter provideInstance(MigrationPopupModule module,
      MigrationPopupFragment fragment, MigrationPopupRepository user, Country country,
      AppConfigRepository settings, IntercomFacade repository, TranslationResolver profile) {
    // Arguments are passed by position, so this order must match providePresenter's parameter
    // list. Go by the declared types, not the field names: userProvider supplies the
    // MigrationPopupRepository and repositoryProvider the IntercomFacade.
    return Preconditions.checkNotNullFromProvides(module.providePresenter(fragment, user, country, settings, repository, profile));
  }

  @Override
  public MigrationPopupPresenter get() {
    // Every call reads all six providers again and asks the module again; this class keeps no
    // presenter between calls.
    return provideInstance(module, fragmentProvider.get(), userProvider.get(), countryProvider.get(), settingsProvider.get(), repositoryProvider.get(), profileProvider.get());
  }
}
