/*
 * Dagger factory that gets a GeofenceListener by calling GeofenceProviderFactory.create on each
 * get() and throws instead of returning null.
 */
package com.zenberel.delivery.location.geofence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GeofenceFactory implements Factory<GeofenceListener> {
  private final GeofenceProviderFactory module;

  public GeofenceFactory(GeofenceProviderFactory module) {
    this.module = module;
  }

  public static GeofenceFactory create(GeofenceProviderFactory module) {
    return new GeofenceFactory(module);
  }

  public static GeofenceListener provideGeofence(GeofenceProviderFactory module) {
    // Nothing is cached here, so each call asks the module again.
    return Preconditions.checkNotNullFromProvides(module.create());
  }

  @Override
  public GeofenceListener get() {
    return provideGeofence(module);
  }
}
