/*
 * Supplies an AttributionTracker by resolving an ApiProvider and a Clock from their Providers on
 * each get(). It hands them to module.createTracker through the static provideProfile. create
 * wraps the constructor, and provideProfile can also be called directly with ready instances.
 */
package app.attribution;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.data.room.provider.Clock;

import ru.mibetec.base.model.network.ApiProvider;

public final class ProfileFactory implements Factory<AttributionTracker> {

  private final AttributionModule module;

  private final Provider<ApiProvider> networkServiceProvider;

  private final Provider<Clock> clockProvider;

  public ProfileFactory(AttributionModule module, Provider<ApiProvider> networkServiceProvider,
      Provider<Clock> clockProvider) {
    this.module = module;
    this.networkServiceProvider = networkServiceProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public AttributionTracker get() {
    return
        provideProfile(
            module,
            networkServiceProvider.get(),
            clockProvider.get());
  }

  public static ProfileFactory create(AttributionModule module,
      Provider<ApiProvider> networkServiceProvider, Provider<Clock> clockProvider) {
    return new ProfileFactory(module, networkServiceProvider, clockProvider);
  }

  public static AttributionTracker provideProfile(AttributionModule module,
      ApiProvider networkService, Clock clock) {
    // Throws NullPointerException if createTracker returns null instead of passing null on.
    return Preconditions.checkNotNullFromProvides(module.createTracker(networkService, clock));
  }
}
