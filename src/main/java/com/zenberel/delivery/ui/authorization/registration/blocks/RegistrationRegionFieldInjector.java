/*
 * Writes the region provider into the region fragment's field named provider, with no null check
 * or other logic.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks;

import app.core.di.RegionProvider;

public final class RegistrationRegionFieldInjector {
  public static void injectRegionField(
        RegistrationRegionFieldFragment instance,
        RegionProvider regionProvider) {
    instance.provider = regionProvider;
  }
}
