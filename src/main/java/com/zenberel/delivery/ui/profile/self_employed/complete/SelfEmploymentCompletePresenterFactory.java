/*
 * Supplies SelfEmploymentCompletePresenter instances. get() reads the fragment, self-employed
 * repository, subsidies store and translation resolver from their providers. It passes them in
 * that order to the module's createPresenter through newInstance. The static create method only
 * wraps the constructor. newInstance can be called directly when the four dependencies are already
 * at hand.
 */
package com.zenberel.delivery.ui.profile.self_employed.complete;

import com.zenberel.delivery.model.subsidies.SubsidiesStore;
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository;

import app.di.locale.TranslationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for SelfEmploymentCompletePresenter.
 */
public final class SelfEmploymentCompletePresenterFactory implements Factory<SelfEmploymentCompletePresenter> {
  /**
   * The module's createPresenter does the actual construction; it is held directly, so one module
   * instance serves every get().
   */
  private final SelfEmploymentCompletePresenterProvider module;
  private final Provider<SelfEmploymentCompleteFragment> fragmentProvider;
  private final Provider<SelfEmployedRepository> selfEmployedManagerProvider;
  private final Provider<SubsidiesStore> subsidiesStoreProvider;
  private final Provider<TranslationResolver> translationResolverProvider;

  public SelfEmploymentCompletePresenterFactory(
      SelfEmploymentCompletePresenterProvider module,
      Provider<SelfEmploymentCompleteFragment> fragmentProvider,
      Provider<SelfEmployedRepository> selfEmployedManagerProvider,
      Provider<SubsidiesStore> subsidiesStoreProvider, Provider<TranslationResolver> translationResolverProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.selfEmployedManagerProvider = selfEmployedManagerProvider;
    this.subsidiesStoreProvider = subsidiesStoreProvider;
    this.translationResolverProvider = translationResolverProvider;
  }

  @Override
  public SelfEmploymentCompletePresenter get() {
    // Providers are queried afresh on each call. The argument order here must match newInstance,
    // which passes fragment, repository, store and resolver in that order to createPresenter.
    return newInstance(module, fragmentProvider.get(), selfEmployedManagerProvider.get(), subsidiesStoreProvider.get(), translationResolverProvider.get());
  }

  public static SelfEmploymentCompletePresenterFactory create(
      SelfEmploymentCompletePresenterProvider module,
      Provider<SelfEmploymentCompleteFragment> fragmentProvider,
      Provider<SelfEmployedRepository> selfEmployedManagerProvider,
      Provider<SubsidiesStore> subsidiesStoreProvider, Provider<TranslationResolver> translationResolverProvider) {
    return new SelfEmploymentCompletePresenterFactory(module, fragmentProvider, selfEmployedManagerProvider, subsidiesStoreProvider, translationResolverProvider);
  }

  public static SelfEmploymentCompletePresenter newInstance(
      SelfEmploymentCompletePresenterProvider instance, SelfEmploymentCompleteFragment fragment,
      SelfEmployedRepository selfEmployedManager,
      SubsidiesStore subsidiesStore, TranslationResolver translationResolver) {
    // A null from createPresenter triggers Dagger's NullPointerException here rather than reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, selfEmployedManager, subsidiesStore, translationResolver));
  }
}
