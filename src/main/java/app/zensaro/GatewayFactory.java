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

  private final ZensaRoRepositoryFactory module;

  private final Provider<ApiProvider> networkServiceProvider;

  private final Provider<Clock> dbProvider;

  public GatewayFactory(ZensaRoRepositoryFactory module,
      Provider<ApiProvider> networkServiceProvider, Provider<Clock> dbProvider) {
    this.module = module;
    this.networkServiceProvider = networkServiceProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public ZensaRoRepository get() {
    // Every call goes through provideGateway again; nothing is kept here.
    return
        provideGateway(
            module, networkServiceProvider.get(), dbProvider.get());
  }

  public static GatewayFactory create(
      ZensaRoRepositoryFactory module,
      Provider<ApiProvider> networkServiceProvider, Provider<Clock> dbProvider) {
    return new GatewayFactory(module, networkServiceProvider, dbProvider);
  }

  public static ZensaRoRepository provideGateway(
      ZensaRoRepositoryFactory module, ApiProvider networkService, Clock db) {
    // Throws a NullPointerException if module.create returns null.
    return Preconditions.checkNotNullFromProvides(module.create(networkService, db));
  }
}
