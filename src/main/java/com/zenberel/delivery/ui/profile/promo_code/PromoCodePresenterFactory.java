package com.zenberel.delivery.ui.profile.promo_code;

import com.zenberel.delivery.model.promocode.PromoCodeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.appconfig.AppConfigRepository;
import app.di.locale.TranslationResolver;

import ru.mibetec.base.utils.callbacks.StringCallback;

/**
 * Builds PromoCodePresenter through PromoCodeModule.providePresenter from four held dependency
 * sources.
 */
public final class PromoCodePresenterFactory implements Factory<PromoCodePresenter> {
  private final PromoCodeModule module;

  private final Provider<PromoCodeService> profileProvider;

  private final Provider<AppConfigRepository> appConfigProvider;

  private final Provider<StringCallback> helperProvider;

  private final Provider<TranslationResolver> formatterProvider;

  public PromoCodePresenterFactory(PromoCodeModule module,
      Provider<PromoCodeService> profileProvider, Provider<AppConfigRepository> appConfigProvider,
      Provider<StringCallback> helperProvider, Provider<TranslationResolver> formatterProvider) {
    this.module = module;
    this.profileProvider = profileProvider;
    this.appConfigProvider = appConfigProvider;
    this.helperProvider = helperProvider;
    this.formatterProvider = formatterProvider;
  }

  @Override
  public PromoCodePresenter get() {
    // Every get() pulls all four dependencies afresh and calls the module again, so this factory
    // caches nothing. The order must match providePresenter: service, config, callback, resolver.
    return providePresenter(module, profileProvider.get(), appConfigProvider.get(), helperProvider.get(), formatterProvider.get());
  }

  public static PromoCodePresenterFactory create(PromoCodeModule module,
      Provider<PromoCodeService> profileProvider, Provider<AppConfigRepository> appConfigProvider,
      Provider<StringCallback> helperProvider, Provider<TranslationResolver> formatterProvider) {
    return new PromoCodePresenterFactory(module, profileProvider, appConfigProvider, helperProvider, formatterProvider);
  }

  /**
   * Static path for callers that already hold the dependencies; it bypasses the sources held by a
   * factory instance.
   */
  public static PromoCodePresenter providePresenter(PromoCodeModule instance,
      PromoCodeService profileService, AppConfigRepository appConfig, StringCallback stringHelper,
      TranslationResolver formatter) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(profileService, appConfig, stringHelper, formatter));
  }
}
