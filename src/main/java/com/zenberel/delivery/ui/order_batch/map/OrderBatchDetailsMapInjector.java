package com.zenberel.delivery.ui.order_batch.map;

import app.appconfig.AppConfigRepository;
import app.core.di.RegionProvider;

import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences;

/**
 * Each method writes one OrderBatchDetailsMapFragment field directly.
 */
public final class OrderBatchDetailsMapInjector {
  public static void injectUserSession(OrderBatchDetailsMapFragment fragment,
      AppConfigRepository userSession) {
    // The AppConfigRepository goes into the fragment's presenterFactory field.
    fragment.appConfigRepository = userSession;
  }

  public static void injectOrderBatchRepository(OrderBatchDetailsMapFragment fragment,
      NavigatorPreferences navigatorProviderContract) {
    fragment.navigatorProviderContract = navigatorProviderContract;
  }

  public static void injectMapSettings(OrderBatchDetailsMapFragment fragment,
      RegionProvider regionProviderContract) {
    fragment.regionProviderContract = regionProviderContract;
  }
}
