package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items;

import app.di.locale.TranslationResolver;

import com.zenberel.delivery.model.subsidies.SubsidiesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import g.a.a;

/**
 * Dagger factory for GovernmentSubsidiesPresenter. It keeps no instance, so every get() resolves
 * the view, SubsidiesStore and TranslationResolver again and calls factory.createPresenter anew.
 */
public final class GovernmentSubsidiesPresenterFactory2 implements Factory<GovernmentSubsidiesPresenter> {
  private final GovernmentSubsidiesPresenterFactory factory;

  private final a<GovernmentSubsidiesFragment> viewProvider;

  private final a<SubsidiesStore> provideGovernmentSubsidiesPresenter;

  private final a<TranslationResolver> dataProvider;

  public GovernmentSubsidiesPresenterFactory2(GovernmentSubsidiesPresenterFactory factory, a<GovernmentSubsidiesFragment> viewProvider, a<SubsidiesStore> provideGovernmentSubsidiesPresenter, a<TranslationResolver> dataProvider) {
    this.factory = factory;
    this.viewProvider = viewProvider;
    this.provideGovernmentSubsidiesPresenter = provideGovernmentSubsidiesPresenter;
    this.dataProvider = dataProvider;
  }

  public static GovernmentSubsidiesPresenterFactory2 create(GovernmentSubsidiesPresenterFactory factory, a<GovernmentSubsidiesFragment> viewProvider, a<SubsidiesStore> provideGovernmentSubsidiesPresenter, a<TranslationResolver> dataProvider) {
    return new GovernmentSubsidiesPresenterFactory2(factory, viewProvider, provideGovernmentSubsidiesPresenter, dataProvider);
  }

  /**
   * Static entry point for when the arguments are already resolved. The result goes through
   * Preconditions.e before it is returned.
   */
  public static GovernmentSubsidiesPresenter createPresenter(GovernmentSubsidiesPresenterFactory factory, GovernmentSubsidiesFragment view, SubsidiesStore subsidiesRepository, TranslationResolver translationResolver) {
    return Preconditions.e(factory.createPresenter(view, subsidiesRepository, translationResolver));
  }

  @Override
  public GovernmentSubsidiesPresenter get() {
    // The order must match factory.createPresenter: view, then the SubsidiesStore from
    // provideGovernmentSubsidiesPresenter, then the TranslationResolver from dataProvider.
    return createPresenter(factory, viewProvider.get(), provideGovernmentSubsidiesPresenter.get(), dataProvider.get());
  }
}
