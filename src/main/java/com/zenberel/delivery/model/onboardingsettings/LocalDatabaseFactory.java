/*
 * Supplies OnboardingSettings by passing the Context from contextProvider to the module's
 * createSettings. Each get() resolves the Context and asks the module again, so repeated calls are
 * not cached here.
 */
package com.zenberel.delivery.model.onboardingsettings;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalDatabaseFactory implements Factory<OnboardingSettings> {
  private final OnboardingSettingsFactory module;

  private final Provider<Context> contextProvider;

  public LocalDatabaseFactory(OnboardingSettingsFactory module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static LocalDatabaseFactory create(OnboardingSettingsFactory module,
      Provider<Context> contextProvider) {
    return new LocalDatabaseFactory(module, contextProvider);
  }

  public static OnboardingSettings provide(OnboardingSettingsFactory module, Context context) {
    // A null from createSettings is rejected with an exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.createSettings(context));
  }

  @Override
  public OnboardingSettings get() {
    return provide(module, contextProvider.get());
  }
}
