/*
 * Supplies the available-orders map presenter to dependency injection. The stored module and five
 * Providers feed get(), which resolves each Provider and hands the values to provideMapPresenter.
 * That method calls the module's create and throws through Preconditions.checkNotNullFromProvides
 * if create returns null.
 */
package com.zenberel.delivery.ui.orders.available.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;
import app.orders.state.OrdersRepository;
import app.core.di.RegionProvider;

import ru.mibetec.model.heatmap.HeatmapRepository;

public final class AvailableOrdersMapPresenterFactory implements Factory<AvailableOrdersMapPresenter> {
  /**
   * The same module object serves every get() call.
   */
  private final AvailableOrdersMapFactory module;

  private final Provider<AvailableOrdersMapFragment> fragment;

  private final Provider<OrdersRepository> dataSource;

  private final Provider<RegionProvider> regionProvider;

  private final Provider<TranslationResolver> translationResolver;

  /**
   * heatmapSource is the last argument in every method here and in the module's create call.
   */
  private final Provider<HeatmapRepository> heatmapSource;

  public AvailableOrdersMapPresenterFactory(AvailableOrdersMapFactory module,
      Provider<AvailableOrdersMapFragment> fragment, Provider<OrdersRepository> dataSource,
      Provider<RegionProvider> regionProvider, Provider<TranslationResolver> translationResolver, Provider<HeatmapRepository> heatmapSource) {
    this.module = module;
    this.fragment = fragment;
    this.dataSource = dataSource;
    this.regionProvider = regionProvider;
    this.translationResolver = translationResolver;
    this.heatmapSource = heatmapSource;
  }

  public static AvailableOrdersMapPresenter provideMapPresenter(
      AvailableOrdersMapFactory instance, AvailableOrdersMapFragment fragment,
      OrdersRepository dataSource, RegionProvider regionProvider, TranslationResolver translationResolver,
      HeatmapRepository heatmapSource) {
    // Parameter order is fixed by the module's create signature: fragment, orders repository,
    // region, translations, heatmap.
    return Preconditions.checkNotNullFromProvides(instance.create(fragment, dataSource, regionProvider, translationResolver, heatmapSource));
  }

  public static AvailableOrdersMapPresenterFactory create(AvailableOrdersMapFactory module,
      Provider<AvailableOrdersMapFragment> fragment, Provider<OrdersRepository> dataSource,
      Provider<RegionProvider> regionProvider, Provider<TranslationResolver> translationResolver, Provider<HeatmapRepository> heatmapSource) {
    // Only forwards to the constructor.
    return new AvailableOrdersMapPresenterFactory(module, fragment, dataSource, regionProvider, translationResolver, heatmapSource);
  }

  @Override
  public AvailableOrdersMapPresenter get() {
    // Providers are asked again on each call, in argument order, before the module is invoked.
    return provideMapPresenter(module, fragment.get(), dataSource.get(), regionProvider.get(),
        translationResolver.get(), heatmapSource.get());
  }
}
