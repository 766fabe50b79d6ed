package app.core.di;

import app.appconfig.AppConfigRepository;
import app.courier.CourierCacheCleaner;
import app.courier.CourierRepository;
import app.data.room.resource.CoreDaoProvider;
import app.di.locale.TextReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

/**
 * Supplies a RegionProvider that the module builds from six dependencies.
 */
public final class CoreServiceFactory implements Factory<RegionProvider> {
  private final RegionModule module;

  private final Provider<CourierRepository> dataSourceProvider;

  private final Provider<AppConfigRepository> repositoryProvider;

  private final Provider<ApiProvider> networkProvider;

  private final Provider<CoreDaoProvider> converterProvider;

  private final Provider<TextReader> sessionProvider;

  private final Provider<CourierCacheCleaner> cacheProvider;

  public CoreServiceFactory(RegionModule module,
      Provider<CourierRepository> dataSourceProvider,
      Provider<AppConfigRepository> repositoryProvider, Provider<ApiProvider> networkProvider,
      Provider<CoreDaoProvider> converterProvider, Provider<TextReader> sessionProvider,
      Provider<CourierCacheCleaner> cacheProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.repositoryProvider = repositoryProvider;
    this.networkProvider = networkProvider;
    this.converterProvider = converterProvider;
    this.sessionProvider = sessionProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public RegionProvider get() {
    // All six providers are resolved on every call, in argument order. If any of them throws, the
    // module is never reached.
    return provideCoreService(module, dataSourceProvider.get(), repositoryProvider.get(), networkProvider.get(), converterProvider.get(), sessionProvider.get(), cacheProvider.get());
  }

  public static CoreServiceFactory create(RegionModule module,
      Provider<CourierRepository> dataSourceProvider,
      Provider<AppConfigRepository> repositoryProvider, Provider<ApiProvider> networkProvider,
      Provider<CoreDaoProvider> converterProvider, Provider<TextReader> sessionProvider,
      Provider<CourierCacheCleaner> cacheProvider) {
    return new CoreServiceFactory(module, dataSourceProvider, repositoryProvider, networkProvider, converterProvider, sessionProvider, cacheProvider);
  }

  public static RegionProvider provideCoreService(RegionModule module, CourierRepository dataSource,
      AppConfigRepository repository, ApiProvider network, CoreDaoProvider converter,
      TextReader session, CourierCacheCleaner cache) {
    // Arguments are passed in the order createRegionProvider declares. A null result throws
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.createRegionProvider(dataSource, repository, network, converter, session, cache));
  }
}
