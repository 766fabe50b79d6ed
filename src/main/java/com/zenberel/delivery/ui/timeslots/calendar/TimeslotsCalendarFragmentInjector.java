/*
 * Static setter that assigns an AppConfigRepository to a TimeslotsCalendarFragment field.
 */
package com.zenberel.delivery.ui.timeslots.calendar;

import app.appconfig.AppConfigRepository;

public final class TimeslotsCalendarFragmentInjector {
  public static void setAppConfigRepository(TimeslotsCalendarFragment instance,
      AppConfigRepository appConfigRepository) {
    instance.appConfigRepository = appConfigRepository;
  }
}
