/*
 * Assigns a FilterFragment's date formatter and region provider fields directly, one field per
 * method, storing whatever value is passed, null included.
 */
package com.zenberel.delivery.ui.timeslots.filter;

import app.core.di.RegionProvider;

import ru.mibetec.base.formatter.date.DateFormatter;

public final class FilterFragmentInjector {
  public static void injectDateFormatter(FilterFragment instance, DateFormatter dateFormatter) {
    instance.dateFormatter = dateFormatter;
  }

  public static void injectRegionProvider(FilterFragment instance,
      RegionProvider regionProvider) {
    instance.regionProviderContract = regionProvider;
  }
}
