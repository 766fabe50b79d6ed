/*
 * Builds the RegionProvider binding from six collaborators: courier and app-config repositories,
 * network access, a DAO provider, a text reader and a courier cache cleaner. The constructor only
 * stores the module and six providers. Each get() resolves all six and passes them through the
 * static provideCoreService to the module's createRegionProvider, whose result must not be null.
 * create and the public constructor are equivalent ways to build the factory.
 */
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

public final class CoreServiceFactory implements Factory<RegionProvider> {
  private final RegionModule module;

  private final Provider<CourierRepository> courierRepositoryProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<ApiProvider> networkProvider;

  private final Provider<CoreDaoProvider> databaseProvider;

  private final Provider<TextReader> readerProvider;

  private final Provider<CourierCacheCleaner> cacheCleanerProvider;

  /**
   * The six provider parameters keep the same order as createRegionProvider's arguments, and
   * create follows that order too; reordering one of them without the others would pass the wrong
   * provider into a slot of the same type.
   */
  public CoreServiceFactory(RegionModule module,
      Provider<CourierRepository> courierRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<ApiProvider> networkProvider,
      Provider<CoreDaoProvider> databaseProvider, Provider<TextReader> readerProvider,
      Provider<CourierCacheCleaner> cacheCleanerProvider) {
    this.module = module;
    this.courierRepositoryProvider = courierRepositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.networkProvider = networkProvider;
    this.databaseProvider = databaseProvider;
    this.readerProvider = readerProvider;
    this.cacheCleanerProvider = cacheCleanerProvider;
  }

  @Override
  public RegionProvider get() {
    // All six dependencies are resolved on every call, in argument order, so one get() can trigger
    // construction of each unscoped dependency.
    return provideCoreService(module, courierRepositoryProvider.get(), appConfigRepositoryProvider.get(), networkProvider.get(), databaseProvider.get(), readerProvider.get(), cacheCleanerProvider.get());
  }

  public static CoreServiceFactory create(RegionModule module,
      Provider<CourierRepository> courierRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<ApiProvider> networkProvider,
      Provider<CoreDaoProvider> databaseProvider, Provider<TextReader> readerProvider,
      Provider<CourierCacheCleaner> cacheCleanerProvider) {
    return new CoreServiceFactory(module, courierRepositoryProvider, appConfigRepositoryProvider, networkProvider, databaseProvider, readerProvider, cacheCleanerProvider);
  }

  public static RegionProvider provideCoreService(RegionModule module,
      CourierRepository courierRepository,
      AppConfigRepository appConfigRepository, ApiProvider network, CoreDaoProvider database,
      TextReader reader, CourierCacheCleaner cacheCleaner) {
    // The module's RegionProvider is checked for null before it is returned, so a null result
    // fails here rather than in the code that injects it.
    return Preconditions.checkNotNullFromProvides(module.createRegionProvider(courierRepository, appConfigRepository, network, database, reader, cacheCleaner));
  }
}
