/*
 * Creates TimeslotRepeatBookingPresenter objects by delegating to
 * TimeslotRepeatBookingPresenterFactory.createPresenter with a fragment, timeslots repository,
 * date formatter and translation resolver. The static create method builds this factory from a
 * factory instance and four providers. get() then resolves those providers on each call and goes
 * through the static proxy, which rejects a null presenter.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking;

import com.zenberel.delivery.model.timeslots.TimeslotsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;

import ru.mibetec.base.formatter.date.DateFormatter;

public final class TimeslotRepeatBookingPresenterFactory2 implements Factory<TimeslotRepeatBookingPresenter> {
  @Override
  public TimeslotRepeatBookingPresenter get() {
    // Each call re-reads all four providers, so a presenter shares objects with earlier ones only
    // if those providers return the same instances.
    return proxyProvideTimeslotRepeatBookingPresenter(instance, fragment.get(), timeslots.get(), dateFormatter.get(), resource.get());
  }

  /**
   * A plain reference, so one TimeslotRepeatBookingPresenterFactory serves every get() call.
   */
  private final TimeslotRepeatBookingPresenterFactory instance;

  private final Provider<TimeslotRepeatBookingFragment> fragment;

  private final Provider<TimeslotsRepository> timeslots;

  private final Provider<DateFormatter> dateFormatter;

  private final Provider<TranslationResolver> resource;

  public TimeslotRepeatBookingPresenterFactory2(TimeslotRepeatBookingPresenterFactory instance,
      Provider<TimeslotRepeatBookingFragment> fragment, Provider<TimeslotsRepository> timeslots,
      Provider<DateFormatter> dateFormatter, Provider<TranslationResolver> resource) {
    this.instance = instance;
    this.fragment = fragment;
    this.timeslots = timeslots;
    this.dateFormatter = dateFormatter;
    this.resource = resource;
  }

  /**
   * Static wrapper over the constructor.
   */
  public static TimeslotRepeatBookingPresenterFactory2 create(
      TimeslotRepeatBookingPresenterFactory instance, Provider<TimeslotRepeatBookingFragment> fragment,
      Provider<TimeslotsRepository> timeslots, Provider<DateFormatter> dateFormatter,
      Provider<TranslationResolver> resource) {
    // No argument is checked here; a null provider surfaces as a NullPointerException only when
    // get() calls it.
    return new TimeslotRepeatBookingPresenterFactory2(instance, fragment, timeslots, dateFormatter, resource);
  }

  /**
   * createPresenter takes the fragment first, then the repository, then the formatter. The result
   * passes through Preconditions.checkNotNullFromProvides.
   */
  public static TimeslotRepeatBookingPresenter proxyProvideTimeslotRepeatBookingPresenter(
      TimeslotRepeatBookingPresenterFactory instance, TimeslotRepeatBookingFragment fragment,
      TimeslotsRepository timeslots, DateFormatter dateFormatter, TranslationResolver resource) {
    // A null presenter from createPresenter becomes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, timeslots, dateFormatter, resource));
  }
}
