package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items;

import app.di.locale.TranslationResolver;

import com.zenberel.delivery.model.subsidies.SubsidiesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for GovernmentSubsidiesPresenter. It keeps no instance, so every get() resolves
 * the view, SubsidiesStore and TranslationResolver again and calls factory.createPresenter anew.
 */
public final class GovernmentSubsidiesPresenterFactory2 implements Factory<GovernmentSubsidiesPresenter> {
  private final GovernmentSubsidiesPresenterFactory factory;

  private final Provider<GovernmentSubsidiesFragment> viewProvider;

  private final Provider<SubsidiesStore> provideGovernmentSubsidiesPresenter;

  private final Provider<TranslationResolver> dataProvider;

  public GovernmentSubsidiesPresenterFactory2(GovernmentSubsidiesPresenterFactory factory, Provider<GovernmentSubsidiesFragment> viewProvider, Provider<SubsidiesStore> provideGovernmentSubsidiesPresenter, Provider<TranslationResolver> dataProvider) {
    this.factory = factory;
    this.viewProvider = viewProvider;
    this.provideGovernmentSubsidiesPresenter = provideGovernmentSubsidiesPresenter;
    this.dataProvider = dataProvider;
  }

  public static GovernmentSubsidiesPresenterFactory2 create(GovernmentSubsidiesPresenterFactory factory, Provider<GovernmentSubsidiesFragment> viewProvider, Provider<SubsidiesStore> provideGovernmentSubsidiesPresenter, Provider<TranslationResolver> dataProvider) {
    return new GovernmentSubsidiesPresenterFactory2(factory, viewProvider, provideGovernmentSubsidiesPresenter, dataProvider);
  }

  /**
   * Static entry point for when the arguments are already resolved. The result goes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static GovernmentSubsidiesPresenter createPresenter(GovernmentSubsidiesPresenterFactory factory, GovernmentSubsidiesFragment view, SubsidiesStore subsidiesRepository, TranslationResolver translationResolver) {
    return Preconditions.checkNotNullFromProvides(factory.createPresenter(view, subsidiesRepository, translationResolver));
  }

  @Override
  public GovernmentSubsidiesPresenter get() {
    // The order must match factory.createPresenter: view, then the SubsidiesStore from
    // provideGovernmentSubsidiesPresenter, then the TranslationResolver from dataProvider.
    return createPresenter(factory, viewProvider.get(), provideGovernmentSubsidiesPresenter.get(), dataProvider.get());
  }
}
