/*
 * Produces a PromoCodePresenter by pulling a promo code service, app config, string callback and
 * translation resolver from their providers and passing them to PromoCodeModule.providePresenter.
 * Construction only stores the module and the four providers. Each get resolves every provider and
 * calls the module again, so any reuse of instances must come from the providers or the module. A
 * null presenter from the module fails at once through Preconditions.
 */
package com.zenberel.delivery.ui.profile.promo_code;

import com.zenberel.delivery.model.promocode.PromoCodeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.appconfig.AppConfigRepository;
import app.di.locale.TranslationResolver;

import ru.mibetec.base.utils.callbacks.StringCallback;

public final class PromoCodePresenterFactory implements Factory<PromoCodePresenter> {
  private final PromoCodeModule module;

  private final Provider<PromoCodeService> promoCodeServiceProvider;

  private final Provider<AppConfigRepository> appConfigProvider;

  /**
   * Supplies the StringCallback that the module receives as stringHelper; PromoCodeHelperFactory
   * is one Factory of this type.
   */
  private final Provider<StringCallback> helperProvider;

  private final Provider<TranslationResolver> translationResolverProvider;

  public PromoCodePresenterFactory(PromoCodeModule module,
      Provider<PromoCodeService> promoCodeServiceProvider, Provider<AppConfigRepository> appConfigProvider,
      Provider<StringCallback> helperProvider, Provider<TranslationResolver> translationResolverProvider) {
    this.module = module;
    this.promoCodeServiceProvider = promoCodeServiceProvider;
    this.appConfigProvider = appConfigProvider;
    this.helperProvider = helperProvider;
    this.translationResolverProvider = translationResolverProvider;
  }

  @Override
  public PromoCodePresenter get() {
    // Java evaluates the arguments left to right, so the service, config, helper and translation
    // providers are resolved in that order before the module runs; a provider that throws stops
    // the presenter from being built.
    return providePresenter(module, promoCodeServiceProvider.get(), appConfigProvider.get(), helperProvider.get(), translationResolverProvider.get());
  }

  /**
   * Static equivalent of the constructor; none of the providers is called here.
   */
  public static PromoCodePresenterFactory create(PromoCodeModule module,
      Provider<PromoCodeService> promoCodeServiceProvider, Provider<AppConfigRepository> appConfigProvider,
      Provider<StringCallback> helperProvider, Provider<TranslationResolver> translationResolverProvider) {
    return new PromoCodePresenterFactory(module, promoCodeServiceProvider, appConfigProvider, helperProvider, translationResolverProvider);
  }

  public static PromoCodePresenter providePresenter(PromoCodeModule instance,
      PromoCodeService promoCodeService, AppConfigRepository appConfig, StringCallback stringHelper,
      TranslationResolver translationResolver) {
    // Throws a NullPointerException when the module returns null rather than handing a null
    // presenter to callers.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(promoCodeService, appConfig, stringHelper, translationResolver));
  }
}
