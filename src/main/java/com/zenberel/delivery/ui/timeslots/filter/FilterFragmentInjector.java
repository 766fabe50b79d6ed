package com.zenberel.delivery.ui.timeslots.filter;

import app.core.di.RegionProvider;

import ru.mibetec.base.formatter.date.DateFormatter;

/**
 * Writes FilterFragment fields directly, so those fields must stay visible within this package.
 */
public final class FilterFragmentInjector {
  public static void injectDateFormatter(FilterFragment instance, DateFormatter dateFormatter) {
    instance.dateFormatterContact = dateFormatter;
  }

  /**
   * The value passed as filterPresenterData is stored in regionProvider.
   */
  public static void injectFilterPresenterData(FilterFragment instance,
      RegionProvider filterPresenterData) {
    instance.regionProviderContract = filterPresenterData;
  }
}
