/*
 * Dagger factory for HelpMenuPresenter. get() pulls the fragment, help repository, waiting page
 * manager and translation resolver from four providers and hands them through provideInstance to
 * the module's createPresenter. The static create and provideInstance let the factory or the
 * presenter be built directly, with the same argument order. The module is held as a plain
 * reference, while the other four values are read only when get() runs.
 */
package com.zenberel.delivery.ui.help.menu;

import com.zenberel.delivery.model.help.network.HelpRepository;
import com.zenberel.delivery.model.waitingpage.WaitingPageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;

public final class HelpMenuPresenterFactory2 implements Factory<HelpMenuPresenter> {
  private final HelpMenuPresenterFactory module;

  private final Provider<HelpMenuFragment> fragmentProvider;

  private final Provider<HelpRepository> helpRepositoryProvider;

  private final Provider<WaitingPageManager> waitingPageManagerProvider;

  private final Provider<TranslationResolver> resourcesProvider;

  public HelpMenuPresenterFactory2(HelpMenuPresenterFactory module,
      Provider<HelpMenuFragment> fragmentProvider, Provider<HelpRepository> helpRepositoryProvider,
      Provider<WaitingPageManager> waitingPageManagerProvider,
      Provider<TranslationResolver> resourcesProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.helpRepositoryProvider = helpRepositoryProvider;
    this.waitingPageManagerProvider = waitingPageManagerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static HelpMenuPresenterFactory2 create(HelpMenuPresenterFactory module,
      Provider<HelpMenuFragment> fragmentProvider, Provider<HelpRepository> helpRepositoryProvider,
      Provider<WaitingPageManager> waitingPageManagerProvider,
      Provider<TranslationResolver> resourcesProvider) {
    return new HelpMenuPresenterFactory2(module, fragmentProvider, helpRepositoryProvider, waitingPageManagerProvider, resourcesProvider);
  }

  public static HelpMenuPresenter provideInstance(HelpMenuPresenterFactory module,
      HelpMenuFragment fragment, HelpRepository helpRepository, WaitingPageManager waitingPageManager,
      TranslationResolver resources) {
    // If the module's createPresenter returns null, checkNotNullFromProvides throws instead of
    // passing the null on.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, helpRepository, waitingPageManager, resources));
  }

  @Override
  public HelpMenuPresenter get() {
    // Each call to get() asks all four providers again, in the constructor's argument order, and
    // builds the presenter from those values.
    return provideInstance(module, fragmentProvider.get(), helpRepositoryProvider.get(), waitingPageManagerProvider.get(), resourcesProvider.get());
  }
}
