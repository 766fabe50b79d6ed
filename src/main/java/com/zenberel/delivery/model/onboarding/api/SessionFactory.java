/*
 * get() resolves the ApiProvider before the OnboardingSettings and hands both to the module's
 * createRepository, making a fresh call on every get() with no caching. The static provide carries
 * the logic, so it can be used with dependencies already in hand.
 */
package com.zenberel.delivery.model.onboarding.api;

import com.zenberel.delivery.model.onboardingsettings.OnboardingSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

/**
 * Dagger factory that builds an OnboardingRepository from the ApiProvider and the
 * OnboardingSettings.
 */
public final class SessionFactory implements Factory<OnboardingRepository> {
  private final OnboardingRepositoryFactory module;

  private final Provider<ApiProvider> clientProvider;

  private final Provider<OnboardingSettings> onboardingSettingsProvider;

  public SessionFactory(OnboardingRepositoryFactory module,
      Provider<ApiProvider> clientProvider,
      Provider<OnboardingSettings> onboardingSettingsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.onboardingSettingsProvider = onboardingSettingsProvider;
  }

  /**
   * Stores the providers only; neither is resolved until get().
   */
  public static SessionFactory create(OnboardingRepositoryFactory module,
      Provider<ApiProvider> clientProvider,
      Provider<OnboardingSettings> onboardingSettingsProvider) {
    return new SessionFactory(module, clientProvider, onboardingSettingsProvider);
  }

  public static OnboardingRepository provide(OnboardingRepositoryFactory module,
      ApiProvider client, OnboardingSettings onboarding) {
    // The module's result is checked for null, and a null makes this throw rather than reach
    // injection.
    return Preconditions.checkNotNullFromProvides(module.createRepository(client, onboarding));
  }

  @Override
  public OnboardingRepository get() {
    return provide(module, clientProvider.get(), onboardingSettingsProvider.get());
  }
}
