package com.zenberel.delivery.ui.timeslots.repeat_booking;

import com.zenberel.delivery.model.timeslots.TimeslotsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;

import ru.mibetec.base.formatter.date.DateFormatter;

/**
 * Supplies TimeslotRepeatBookingPresenter through
 * TimeslotRepeatBookingPresenterFactory.createPresenter.
 */
public final class TimeslotRepeatBookingPresenterFactory2 implements Factory<TimeslotRepeatBookingPresenter> {
  @Override
  public TimeslotRepeatBookingPresenter get() {
    // All four providers are read again on each call, so createPresenter runs once per get().
    return proxyProvideTimeslotRepeatBookingPresenter(instance, dialog.get(), timeslots.get(), dateFormatter.get(), resource.get());
  }

  private final TimeslotRepeatBookingPresenterFactory instance;

  private final Provider<TimeslotRepeatBookingFragment> dialog;

  private final Provider<TimeslotsRepository> timeslots;

  private final Provider<DateFormatter> dateFormatter;

  private final Provider<TranslationResolver> resource;

  public TimeslotRepeatBookingPresenterFactory2(TimeslotRepeatBookingPresenterFactory instance,
      Provider<TimeslotRepeatBookingFragment> dialog, Provider<TimeslotsRepository> timeslots,
      Provider<DateFormatter> dateFormatter, Provider<TranslationResolver> resource) {
    this.instance = instance;
    this.dialog = dialog;
    this.timeslots = timeslots;
    this.dateFormatter = dateFormatter;
    this.resource = resource;
  }

  /**
   * Static wrapper over the constructor. p1 to p5 map to instance, dialog, timeslots,
   * dateFormatter and resource, in that order.
   */
  public static TimeslotRepeatBookingPresenterFactory2 create(
      TimeslotRepeatBookingPresenterFactory p1, Provider<TimeslotRepeatBookingFragment> p2,
      Provider<TimeslotsRepository> p3, Provider<DateFormatter> p4,
      Provider<TranslationResolver> p5) {
    return new TimeslotRepeatBookingPresenterFactory2(p1, p2, p3, p4, p5);
  }

  /**
   * createPresenter takes the fragment first, then the repository, then the formatter. The result
   * passes through Preconditions.checkNotNullFromProvides.
   */
  public static TimeslotRepeatBookingPresenter proxyProvideTimeslotRepeatBookingPresenter(
      TimeslotRepeatBookingPresenterFactory instance, TimeslotRepeatBookingFragment dialog,
      TimeslotsRepository timeslots, DateFormatter dateFormatter, TranslationResolver resource) {
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(dialog, timeslots, dateFormatter, resource));
  }
}
