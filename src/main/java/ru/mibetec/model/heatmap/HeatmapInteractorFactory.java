/*
 * Dagger factory that supplies a HeatmapRepository. get() resolves an AppConfigRepository, an
 * ApiProvider and a Context from their providers. It passes them to HeatmapApiFactory.create
 * through provideHeatmapInteractor. The factory caches nothing, so each get() calls the module
 * again.
 */
package ru.mibetec.model.heatmap;

import android.content.Context;

import app.appconfig.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

public final class HeatmapInteractorFactory implements Factory<HeatmapRepository> {
  private final HeatmapApiFactory module;

  private final Provider<AppConfigRepository> repositoryProvider;

  private final Provider<ApiProvider> networkClientProvider;

  private final Provider<Context> contextProvider;

  public HeatmapInteractorFactory(HeatmapApiFactory module,
      Provider<AppConfigRepository> repositoryProvider, Provider<ApiProvider> networkClientProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.networkClientProvider = networkClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HeatmapRepository get() {
    // All three providers are resolved on every call, in the order the module's create method
    // takes them.
    return provideHeatmapInteractor(module, repositoryProvider.get(), networkClientProvider.get(), contextProvider.get());
  }

  /**
   * Static constructor that only wraps the module and providers.
   */
  public static HeatmapInteractorFactory create(HeatmapApiFactory module,
      Provider<AppConfigRepository> repositoryProvider, Provider<ApiProvider> networkClientProvider,
      Provider<Context> contextProvider) {
    return new HeatmapInteractorFactory(module, repositoryProvider, networkClientProvider, contextProvider);
  }

  /**
   * Static form for callers that already hold the three dependencies.
   */
  public static HeatmapRepository provideHeatmapInteractor(HeatmapApiFactory module,
      AppConfigRepository repository, ApiProvider networkClient, Context context) {
    // The module's result goes through checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(module.create(repository, networkClient, context));
  }
}
