/*
 * Dagger factory that assembles a ContractDetailsPresenter by passing seven dependencies, among
 * them a ContractDetailsItemsBuilder, to the module's createPresenter. The constructor and create
 * only keep the providers. get resolves each one and forwards the values to the static
 * provideRouteDetailsPresenter, which guards against a null result. Because Dagger's Factory
 * extends Provider, a ContractDetailsInfoFactory can be supplied as the items-builder provider,
 * chaining the two factories.
 */
package com.zenberel.delivery.ui.contract.details;

import com.zenberel.delivery.model.v0.contract.details.ContractDetailsItemsBuilder;
import com.zenberel.delivery.model.di.errors.AbandonOrderUseCase;
import com.zenberel.delivery.model.di.gateways.ContractRepositoryImpl;
import com.zenberel.delivery.model.di.services.ManualAssignRepository;
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository;
import com.zenberel.delivery.model.timeslots.TimeslotsRepository;

import app.di.locale.TranslationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouteDetailsPresenterFactory implements Factory<ContractDetailsPresenter> {
  /**
   * Owns createPresenter; kept for the lifetime of this factory and reused by each get.
   */
  private final RouteDetailsModule module;

  /**
   * Source of the contract repository, which createPresenter receives as its first argument.
   */
  private final Provider<ContractRepositoryImpl> routeRepositoryProvider;

  private final Provider<TimeslotsRepository> timeslotRepositoryProvider;

  private final Provider<AbandonOrderUseCase> abandonOrderUseCaseProvider;

  private final Provider<TranslationResolver> translationResolverProvider;

  private final Provider<ManualAssignRepository> manualAssignRepositoryProvider;

  /**
   * Resolved on each get, so the presenter receives whatever builder this provider hands out at
   * that moment, fresh or shared.
   */
  private final Provider<ContractDetailsItemsBuilder> contractDetailsInfoProvider;

  private final Provider<OnboardingRepository> onboardingRepositoryProvider;

  public RouteDetailsPresenterFactory(RouteDetailsModule module,
      Provider<ContractRepositoryImpl> routeRepositoryProvider,
      Provider<TimeslotsRepository> timeslotRepositoryProvider,
      Provider<AbandonOrderUseCase> abandonOrderUseCaseProvider,
      Provider<TranslationResolver> translationResolverProvider,
      Provider<ManualAssignRepository> manualAssignRepositoryProvider,
      Provider<ContractDetailsItemsBuilder> contractDetailsInfoProvider,
      Provider<OnboardingRepository> onboardingRepositoryProvider) {
    this.module = module;
    this.routeRepositoryProvider = routeRepositoryProvider;
    this.timeslotRepositoryProvider = timeslotRepositoryProvider;
    this.abandonOrderUseCaseProvider = abandonOrderUseCaseProvider;
    this.translationResolverProvider = translationResolverProvider;
    this.manualAssignRepositoryProvider = manualAssignRepositoryProvider;
    this.contractDetailsInfoProvider = contractDetailsInfoProvider;
    this.onboardingRepositoryProvider = onboardingRepositoryProvider;
  }

  /**
   * Equivalent to the constructor; the provider arguments must follow the same order.
   */
  public static RouteDetailsPresenterFactory create(RouteDetailsModule module,
      Provider<ContractRepositoryImpl> routeRepositoryProvider,
      Provider<TimeslotsRepository> timeslotRepositoryProvider,
      Provider<AbandonOrderUseCase> abandonOrderUseCaseProvider,
      Provider<TranslationResolver> translationResolverProvider,
      Provider<ManualAssignRepository> manualAssignRepositoryProvider,
      Provider<ContractDetailsItemsBuilder> contractDetailsInfoProvider,
      Provider<OnboardingRepository> onboardingRepositoryProvider) {
    return new RouteDetailsPresenterFactory(module, routeRepositoryProvider, timeslotRepositoryProvider, abandonOrderUseCaseProvider, translationResolverProvider, manualAssignRepositoryProvider, contractDetailsInfoProvider, onboardingRepositoryProvider);
  }

  /**
   * Arguments reach createPresenter by position. Any reordering must keep each type in its slot.
   */
  public static ContractDetailsPresenter provideRouteDetailsPresenter(RouteDetailsModule module,
      ContractRepositoryImpl routeRepository, TimeslotsRepository timeslotRepository,
      AbandonOrderUseCase abandonOrderUseCase, TranslationResolver translationResolver,
      ManualAssignRepository manualAssignRepository,
      ContractDetailsItemsBuilder contractDetailsInfo,
      OnboardingRepository onboardingRepository) {
    // A null presenter from createPresenter ends in a NullPointerException here rather than
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(routeRepository, timeslotRepository, abandonOrderUseCase, translationResolver, manualAssignRepository, contractDetailsInfo, onboardingRepository));
  }

  @Override
  public ContractDetailsPresenter get() {
    // All seven providers are resolved before createPresenter is called, so a provider that throws
    // stops construction before the module is touched.
    return provideRouteDetailsPresenter(module, routeRepositoryProvider.get(), timeslotRepositoryProvider.get(), abandonOrderUseCaseProvider.get(), translationResolverProvider.get(), manualAssignRepositoryProvider.get(), contractDetailsInfoProvider.get(), onboardingRepositoryProvider.get());
  }
}
