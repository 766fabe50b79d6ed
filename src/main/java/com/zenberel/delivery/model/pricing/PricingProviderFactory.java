/*
 * Dagger factory for AutostartChecker that delegates to AutostartCheckerFactory.createChecker.
 * Every get call creates the value again, and a null result throws.
 */
package com.zenberel.delivery.model.pricing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PricingProviderFactory implements Factory<AutostartChecker> {
  private final AutostartCheckerFactory module;

  public PricingProviderFactory(AutostartCheckerFactory module) {
    this.module = module;
  }

  public static AutostartChecker provideInstance(AutostartCheckerFactory module) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createChecker());
  }

  public static PricingProviderFactory create(AutostartCheckerFactory module) {
    return new PricingProviderFactory(module);
  }

  @Override
  public AutostartChecker get() {
    return provideInstance(module);
  }
}
