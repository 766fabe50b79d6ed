package com.zenberel.delivery.ui.timeslots.filter;

import com.zenberel.delivery.model.timeslots.TimeslotsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;

import ru.mibetec.base.formatter.date.DateFormatter;

/**
 * Builds FilterPresenter through FilterPresenterFactory.create rather than a module method. The
 * fragment travels under the name dialog.
 */
public final class FilterPresenterFactory2 implements Factory<FilterPresenter> {
  @Override
  public FilterPresenter get() {
    // Providers are read on every call, so create runs once per get().
    return proxyProvideFilterPresenter(instance, dialog.get(), dateFormatter.get(), data.get(), resource.get());
  }

  private final FilterPresenterFactory instance;

  private final Provider<FilterFragment> dialog;

  private final Provider<DateFormatter> dateFormatter;

  private final Provider<TimeslotsRepository> data;

  private final Provider<TranslationResolver> resource;

  public FilterPresenterFactory2(FilterPresenterFactory instance, Provider<FilterFragment> dialog,
      Provider<DateFormatter> dateFormatter, Provider<TimeslotsRepository> data,
      Provider<TranslationResolver> resource) {
    this.instance = instance;
    this.dialog = dialog;
    this.dateFormatter = dateFormatter;
    this.data = data;
    this.resource = resource;
  }

  /**
   * Keep the argument order in step with create(dialog, dateFormatter, data, resource). The result
   * goes through Preconditions.checkNotNullFromProvides.
   */
  public static FilterPresenter proxyProvideFilterPresenter(FilterPresenterFactory instance,
      FilterFragment dialog, DateFormatter dateFormatter, TimeslotsRepository data,
      TranslationResolver resource) {
    return Preconditions.checkNotNullFromProvides(instance.create(dialog, dateFormatter, data, resource));
  }
}
