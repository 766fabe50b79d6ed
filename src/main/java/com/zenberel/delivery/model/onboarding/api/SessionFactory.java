package com.zenberel.delivery.model.onboarding.api;

import com.zenberel.delivery.model.onboardingsettings.OnboardingSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

/**
 * Dagger factory that builds an OnboardingRepository from the ApiProvider and the
 * OnboardingSettings supplied by localDatabaseProvider.
 */
public final class SessionFactory implements Factory<OnboardingRepository> {
  private final OnboardingRepositoryFactory module;

  private final Provider<ApiProvider> clientProvider;

  private final Provider<OnboardingSettings> localDatabaseProvider;

  public SessionFactory(OnboardingRepositoryFactory module,
      Provider<ApiProvider> clientProvider,
      Provider<OnboardingSettings> localDatabaseProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.localDatabaseProvider = localDatabaseProvider;
  }

  public static SessionFactory create(OnboardingRepositoryFactory module,
      Provider<ApiProvider> clientProvider,
      Provider<OnboardingSettings> localDatabaseProvider) {
    return new SessionFactory(module, clientProvider, localDatabaseProvider);
  }

  public static OnboardingRepository provide(OnboardingRepositoryFactory module,
      ApiProvider client, OnboardingSettings onboarding) {
    // A null result from createRepository throws NullPointerException here instead of reaching the
    // injected class.
    return Preconditions.checkNotNullFromProvides(module.createRepository(client, onboarding));
  }

  @Override
  public OnboardingRepository get() {
    // The client is resolved before the settings, and the module is called again on each get();
    // this class keeps no instance.
    return provide(module, clientProvider.get(), localDatabaseProvider.get());
  }
}
