/*
 * Writes dependencies straight into three OrderBatchDetailsMapFragment fields, one static method
 * per field, with no null check. Those fields must stay visible to this class, or these
 * assignments stop compiling.
 */
package com.zenberel.delivery.ui.order_batch.map;

import app.appconfig.AppConfigRepository;
import app.core.di.RegionProvider;

import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences;

/**
 * Each method overwrites whatever the field held before, so a second call keeps only the last
 * value.
 */
public final class OrderBatchDetailsMapInjector {
  public static void injectAppConfigRepository(OrderBatchDetailsMapFragment fragment,
      AppConfigRepository appConfigRepository) {
    fragment.appConfigRepository = appConfigRepository;
  }

  public static void injectNavigatorProviderContract(OrderBatchDetailsMapFragment fragment,
      NavigatorPreferences navigatorProviderContract) {
    fragment.navigatorProviderContract = navigatorProviderContract;
  }

  public static void injectRegionProviderContract(OrderBatchDetailsMapFragment fragment,
      RegionProvider regionProviderContract) {
    fragment.regionProviderContract = regionProviderContract;
  }
}
