/*
 * get() resolves the ApiProvider before the Clock, then calls the static provideGateway. There,
 * module.create builds the ZensaRoRepository and a null result is rejected. create simply wraps
 * the constructor.
 */
package app.zensaro;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.data.room.provider.Clock;

import ru.mibetec.base.model.network.ApiProvider;

/**
 * Supplies a ZensaRoRepository built by module from an ApiProvider and a Clock, both
 * resolved at each get().
 */
public final class GatewayFactory implements Factory<ZensaRoRepository> {

  /**
   * Stored directly, so every get() reuses this module instance.
   */
  private final ZensaRoRepositoryFactory module;

  private final Provider<ApiProvider> networkServiceProvider;

  private final Provider<Clock> clockProvider;

  public GatewayFactory(ZensaRoRepositoryFactory module,
      Provider<ApiProvider> networkServiceProvider, Provider<Clock> clockProvider) {
    this.module = module;
    this.networkServiceProvider = networkServiceProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public ZensaRoRepository get() {
    return
        provideGateway(
            module, networkServiceProvider.get(), clockProvider.get());
  }

  public static GatewayFactory create(
      ZensaRoRepositoryFactory module,
      Provider<ApiProvider> networkServiceProvider, Provider<Clock> clockProvider) {
    return new GatewayFactory(module, networkServiceProvider, clockProvider);
  }

  public static ZensaRoRepository provideGateway(
      ZensaRoRepositoryFactory module, ApiProvider networkService, Clock clock) {
    // checkNotNullFromProvides throws NullPointerException if module.create returns null.
    return Preconditions.checkNotNullFromProvides(module.create(networkService, clock));
  }
}
