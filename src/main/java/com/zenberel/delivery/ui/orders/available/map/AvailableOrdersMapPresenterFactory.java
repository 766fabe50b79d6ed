package com.zenberel.delivery.ui.orders.available.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;
import app.orders.state.OrdersRepository;
import app.core.di.RegionProvider;

import ru.mibetec.model.heatmap.HeatmapRepository;

/**
 * Same pattern for the map presenter: holds the AvailableOrdersMapFactory module and the
 * dependency sources, and builds only on get().
 */
public final class AvailableOrdersMapPresenterFactory implements Factory<AvailableOrdersMapPresenter> {
  private final AvailableOrdersMapFactory module;

  private final Provider<AvailableOrdersMapFragment> fragment;

  private final Provider<OrdersRepository> dataSource;

  /**
   * mapState holds the RegionProvider and mapFilter the TranslationResolver; the names do not
   * match the types.
   */
  private final Provider<RegionProvider> mapState;

  private final Provider<TranslationResolver> mapFilter;

  private final Provider<HeatmapRepository> heatmapSource;

  public AvailableOrdersMapPresenterFactory(AvailableOrdersMapFactory module,
      Provider<AvailableOrdersMapFragment> fragment, Provider<OrdersRepository> dataSource,
      Provider<RegionProvider> mapState, Provider<TranslationResolver> mapFilter, Provider<HeatmapRepository> heatmapSource) {
    this.module = module;
    this.fragment = fragment;
    this.dataSource = dataSource;
    this.mapState = mapState;
    this.mapFilter = mapFilter;
    this.heatmapSource = heatmapSource;
  }

  /**
   * Static entry that hands already fetched instances to the module's create.
   */
  public static AvailableOrdersMapPresenter provideMapPresenter(
      AvailableOrdersMapFactory instance, AvailableOrdersMapFragment fragment,
      OrdersRepository dataSource, RegionProvider mapState, TranslationResolver mapFilter,
      HeatmapRepository heatmapSource) {
    return Preconditions.checkNotNullFromProvides(instance.create(fragment, dataSource, mapState, mapFilter, heatmapSource));
  }

  public static AvailableOrdersMapPresenterFactory create(AvailableOrdersMapFactory module,
      Provider<AvailableOrdersMapFragment> fragment, Provider<OrdersRepository> dataSource,
      Provider<RegionProvider> mapState, Provider<TranslationResolver> mapFilter, Provider<HeatmapRepository> heatmapSource) {
    return new AvailableOrdersMapPresenterFactory(module, fragment, dataSource, mapState, mapFilter, heatmapSource);
  }

  /**
   * Fetches all five dependencies on each call; there is no caching here.
   */
  @Override
  public AvailableOrdersMapPresenter get() {
    return provideMapPresenter(module, fragment.get(), dataSource.get(), mapState.get(),
        mapFilter.get(), heatmapSource.get());
  }
}
