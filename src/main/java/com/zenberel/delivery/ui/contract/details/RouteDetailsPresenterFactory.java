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

/**
 * Dagger factory for the contract details presenter; RouteDetailsModule.createPresenter builds the
 * presenter, not this class.
 */
public final class RouteDetailsPresenterFactory implements Factory<ContractDetailsPresenter> {
  private final RouteDetailsModule module;

  private final Provider<ContractRepositoryImpl> routeRepositoryProvider;

  private final Provider<TimeslotsRepository> timeslotRepositoryProvider;

  private final Provider<AbandonOrderUseCase> orderRepositoryProvider;

  private final Provider<TranslationResolver> messageRouterProvider;

  private final Provider<ManualAssignRepository> courierSessionProvider;

  private final Provider<ContractDetailsItemsBuilder> contractDetailsInfoProvider;

  private final Provider<OnboardingRepository> appConfigProvider;

  /**
   * Only stores the module and providers; no provider is resolved until get().
   */
  public RouteDetailsPresenterFactory(RouteDetailsModule module,
      Provider<ContractRepositoryImpl> routeRepositoryProvider,
      Provider<TimeslotsRepository> timeslotRepositoryProvider,
      Provider<AbandonOrderUseCase> orderRepositoryProvider,
      Provider<TranslationResolver> messageRouterProvider,
      Provider<ManualAssignRepository> courierSessionProvider,
      Provider<ContractDetailsItemsBuilder> contractDetailsInfoProvider,
      Provider<OnboardingRepository> appConfigProvider) {
    this.module = module;
    this.routeRepositoryProvider = routeRepositoryProvider;
    this.timeslotRepositoryProvider = timeslotRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.messageRouterProvider = messageRouterProvider;
    this.courierSessionProvider = courierSessionProvider;
    this.contractDetailsInfoProvider = contractDetailsInfoProvider;
    this.appConfigProvider = appConfigProvider;
  }

  /**
   * Static counterpart of the constructor with the same parameter order; it adds no checks.
   */
  public static RouteDetailsPresenterFactory create(RouteDetailsModule module,
      Provider<ContractRepositoryImpl> routeRepositoryProvider,
      Provider<TimeslotsRepository> timeslotRepositoryProvider,
      Provider<AbandonOrderUseCase> orderRepositoryProvider,
      Provider<TranslationResolver> messageRouterProvider,
      Provider<ManualAssignRepository> courierSessionProvider,
      Provider<ContractDetailsItemsBuilder> contractDetailsInfoProvider,
      Provider<OnboardingRepository> appConfigProvider) {
    return new RouteDetailsPresenterFactory(module, routeRepositoryProvider, timeslotRepositoryProvider, orderRepositoryProvider, messageRouterProvider, courierSessionProvider, contractDetailsInfoProvider, appConfigProvider);
  }

  /**
   * Arguments reach createPresenter by position, and the parameter names do not follow their
   * types. Any reordering must keep each type in its slot.
   */
  public static ContractDetailsPresenter provideRouteDetailsPresenter(RouteDetailsModule module,
      ContractRepositoryImpl routeRepository, TimeslotsRepository timeslotRepository,
      AbandonOrderUseCase orderRepository, TranslationResolver messageRouter,
      ManualAssignRepository courierSession, ContractDetailsItemsBuilder contractDetailsInfo,
      OnboardingRepository appConfig) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(routeRepository, timeslotRepository, orderRepository, messageRouter, courierSession, contractDetailsInfo, appConfig));
  }

  /**
   * Each call resolves all seven providers and calls the module again, so nothing is cached at
   * this level.
   */
  @Override
  public ContractDetailsPresenter get() {
    return provideRouteDetailsPresenter(module, routeRepositoryProvider.get(), timeslotRepositoryProvider.get(), orderRepositoryProvider.get(), messageRouterProvider.get(), courierSessionProvider.get(), contractDetailsInfoProvider.get(), appConfigProvider.get());
  }
}
