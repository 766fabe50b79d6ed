/*
 * Provides a RequiredUpdatePresenter by taking an auto-update service and a translation resolver
 * from their providers and passing them to the module's createPresenter. The module is held
 * directly, and the two dependencies are resolved on every get(), so this class keeps no presenter
 * of its own.
 */
package com.zenberel.delivery.ui.autoupdate.required;

import com.zenberel.delivery.model.autoupdate.AutoupdateService;

import app.di.locale.TranslationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RequiredAutoUpdatePresenterFactory implements Factory<RequiredUpdatePresenter> {
  private final RequiredUpdatePresenterFactory module;

  private final Provider<AutoupdateService> autoUpdateProvider;

  private final Provider<TranslationResolver> resourceProvider;

  public RequiredAutoUpdatePresenterFactory(
      RequiredUpdatePresenterFactory module,
      Provider<AutoupdateService> autoUpdateProvider,
      Provider<TranslationResolver> resourceProvider) {
    this.module = module;
    this.autoUpdateProvider = autoUpdateProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public RequiredUpdatePresenter get() {
    // The update service is resolved before the translation resolver; if either provider throws,
    // the call ends before the module runs.
    return proxyCreatePresenter(module, autoUpdateProvider.get(), resourceProvider.get());
  }

  public static RequiredAutoUpdatePresenterFactory create(
      RequiredUpdatePresenterFactory module,
      Provider<AutoupdateService> autoUpdateProvider,
      Provider<TranslationResolver> resourceProvider) {
    return new RequiredAutoUpdatePresenterFactory(module, autoUpdateProvider, resourceProvider);
  }

  /** Proxies {@link RequiredUpdatePresenterFactory#createPresenter}, rejecting a null result. */
  public static RequiredUpdatePresenter proxyCreatePresenter(
      RequiredUpdatePresenterFactory instance,
      AutoupdateService autoUpdateService,
      TranslationResolver resources) {
    // A null from createPresenter becomes a NullPointerException here instead of being returned to
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(autoUpdateService, resources));
  }
}
