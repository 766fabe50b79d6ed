/*
 * Supplies GovernmentSubsidiesPresenter instances to the dependency graph by asking the held
 * factory object to build one from a view, a SubsidiesStore and a TranslationResolver. The
 * constructor only stores the providers, and nothing is resolved until get() runs. get() pulls one
 * value from each provider and hands them to the static createPresenter.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items;

import app.di.locale.TranslationResolver;

import com.zenberel.delivery.model.subsidies.SubsidiesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the component calls get() whenever a
 * GovernmentSubsidiesPresenter is needed. Each call asks the three providers again and calls
 * factory.createPresenter again.
 */
public final class GovernmentSubsidiesPresenterFactory2 implements Factory<GovernmentSubsidiesPresenter> {
  private final GovernmentSubsidiesPresenterFactory factory;

  /**
   * Kept as a Provider, not an instance, so the fragment is looked up when get() runs rather than
   * when this factory is built.
   */
  private final Provider<GovernmentSubsidiesFragment> viewProvider;

  private final Provider<SubsidiesStore> subsidiesStoreProvider;

  private final Provider<TranslationResolver> translationResolverProvider;

  public GovernmentSubsidiesPresenterFactory2(GovernmentSubsidiesPresenterFactory factory, Provider<GovernmentSubsidiesFragment> viewProvider, Provider<SubsidiesStore> subsidiesStoreProvider, Provider<TranslationResolver> translationResolverProvider) {
    this.factory = factory;
    this.viewProvider = viewProvider;
    this.subsidiesStoreProvider = subsidiesStoreProvider;
    this.translationResolverProvider = translationResolverProvider;
  }

  /**
   * Does the same as the constructor, as a static entry point that callers can use without naming
   * the constructor.
   */
  public static GovernmentSubsidiesPresenterFactory2 create(GovernmentSubsidiesPresenterFactory factory, Provider<GovernmentSubsidiesFragment> viewProvider, Provider<SubsidiesStore> subsidiesStoreProvider, Provider<TranslationResolver> translationResolverProvider) {
    return new GovernmentSubsidiesPresenterFactory2(factory, viewProvider, subsidiesStoreProvider, translationResolverProvider);
  }

  /**
   * Static entry point for when the arguments are already resolved. The result goes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static GovernmentSubsidiesPresenter createPresenter(GovernmentSubsidiesPresenterFactory factory, GovernmentSubsidiesFragment view, SubsidiesStore subsidiesRepository, TranslationResolver translationResolver) {
    return Preconditions.checkNotNullFromProvides(factory.createPresenter(view, subsidiesRepository, translationResolver));
  }

  /**
   * If factory.createPresenter returns null, checkNotNullFromProvides throws a
   * NullPointerException instead of passing the null on.
   */
  @Override
  public GovernmentSubsidiesPresenter get() {
    // The order must match factory.createPresenter: view, SubsidiesStore, TranslationResolver.
    return createPresenter(factory, viewProvider.get(), subsidiesStoreProvider.get(), translationResolverProvider.get());
  }
}
