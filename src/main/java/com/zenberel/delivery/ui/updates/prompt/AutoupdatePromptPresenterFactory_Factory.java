/*
 * Supplies an AutoupdatePromptPresenter by resolving the auto-update service from its provider on
 * each get() and passing it to the module's createPresenter. The module instance is fixed at
 * construction, and create is a static alias for the constructor. proxyCreatePresenter lets code
 * call the module directly while keeping the null check.
 */
package com.zenberel.delivery.ui.updates.prompt;

import com.zenberel.delivery.model.autoupdate.AutoupdateService;
import com.zenberel.delivery.ui.autoupdate.di.AutoupdatePromptPresenter;
import com.zenberel.delivery.ui.autoupdate.di.AutoupdatePromptPresenterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AutoupdatePromptPresenterFactory_Factory implements Factory<AutoupdatePromptPresenter> {
  private final AutoupdatePromptPresenterFactory module;

  private final Provider<AutoupdateService> autoupdateProvider;

  public AutoupdatePromptPresenterFactory_Factory(
      AutoupdatePromptPresenterFactory module,
      Provider<AutoupdateService> autoupdateProvider) {
    this.module = module;
    this.autoupdateProvider = autoupdateProvider;
  }

  @Override
  public AutoupdatePromptPresenter get() {
    // The service is fetched anew on each call, and nothing here stores the resulting presenter.
    return proxyCreatePresenter(module, autoupdateProvider.get());
  }

  public static AutoupdatePromptPresenterFactory_Factory create(
      AutoupdatePromptPresenterFactory module,
      Provider<AutoupdateService> autoupdateProvider) {
    return new AutoupdatePromptPresenterFactory_Factory(module, autoupdateProvider);
  }

  /** Proxies {@link AutoupdatePromptPresenterFactory#createPresenter}, rejecting a null result. */
  public static AutoupdatePromptPresenter proxyCreatePresenter(
      AutoupdatePromptPresenterFactory instance,
      AutoupdateService autoupdateService) {
    // NullPointerException is thrown when createPresenter returns null, so get() never yields
    // null.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(autoupdateService));
  }
}
