/*
 * Produces a FilterPresenter from the fragment, date formatter, timeslots repository and
 * translation resolver, each read from its provider. The values go to
 * FilterPresenterFactory.create through the static proxy, which turns a null result into a
 * NullPointerException.
 */
package com.zenberel.delivery.ui.timeslots.filter;

import com.zenberel.delivery.model.timeslots.TimeslotsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;

import ru.mibetec.base.formatter.date.DateFormatter;

/**
 * Builds FilterPresenter through FilterPresenterFactory.create rather than a module method.
 */
public final class FilterPresenterFactory2 implements Factory<FilterPresenter> {
  @Override
  public FilterPresenter get() {
    // Providers are read in create's parameter order on each call, so every presenter gets
    // whatever the bound providers return at that moment.
    return proxyProvideFilterPresenter(instance, fragment.get(), dateFormatter.get(), timeslots.get(), resource.get());
  }

  /**
   * Held directly rather than through a Provider, so one FilterPresenterFactory instance serves
   * every get() call.
   */
  private final FilterPresenterFactory instance;

  private final Provider<FilterFragment> fragment;

  private final Provider<DateFormatter> dateFormatter;

  private final Provider<TimeslotsRepository> timeslots;

  private final Provider<TranslationResolver> resource;

  /**
   * Stores the arguments without null checks; a null provider only fails later, when get()
   * dereferences it.
   */
  public FilterPresenterFactory2(FilterPresenterFactory instance, Provider<FilterFragment> fragment,
      Provider<DateFormatter> dateFormatter, Provider<TimeslotsRepository> timeslots,
      Provider<TranslationResolver> resource) {
    this.instance = instance;
    this.fragment = fragment;
    this.dateFormatter = dateFormatter;
    this.timeslots = timeslots;
    this.resource = resource;
  }

  /**
   * Keep the argument order in step with create(fragment, dateFormatter, timeslots, resource). The
   * result goes through Preconditions.checkNotNullFromProvides.
   */
  public static FilterPresenter proxyProvideFilterPresenter(FilterPresenterFactory instance,
      FilterFragment fragment, DateFormatter dateFormatter, TimeslotsRepository timeslots,
      TranslationResolver resource) {
    return Preconditions.checkNotNullFromProvides(instance.create(fragment, dateFormatter, timeslots, resource));
  }
}
