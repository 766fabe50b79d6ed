package ru.mibetec.ui.time_interval_picker;

import com.github.terrakok.cicerone.Router;

import app.data.room.provider.Clock;
import app.di.locale.TranslationResolver;
import app.time.zone.TimeZoneProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.formatter.date.DateFormatter;

/**
 * Dagger factory for the presenter. It keeps no built presenter, so every get() runs the module's
 * provider method again with fresh values from all six fields.
 */
public final class DateTimeIntervalPickerPresenterFactory2 implements Factory<DateTimeIntervalPickerPresenter> {
  private final DateTimeIntervalPickerPresenterFactory module;

  private final Provider<DateTimeIntervalPickerFragment> fragmentProvider;

  private final Provider<TimeZoneProvider> interactorProvider;

  private final Provider<Clock> repositoryProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<Router> contextProvider;

  private final Provider<TranslationResolver> servicesProvider;

  public DateTimeIntervalPickerPresenterFactory2(DateTimeIntervalPickerPresenterFactory module,
      Provider<DateTimeIntervalPickerFragment> fragmentProvider,
      Provider<TimeZoneProvider> interactorProvider, Provider<Clock> repositoryProvider,
      Provider<DateFormatter> dateFormatterProvider, Provider<Router> contextProvider, 
      Provider<TranslationResolver> servicesProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.interactorProvider = interactorProvider;
    this.repositoryProvider = repositoryProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.contextProvider = contextProvider;
    this.servicesProvider = servicesProvider;
  }

  @Override
  public DateTimeIntervalPickerPresenter get() {
    // Argument order must match the parameters of provideDateTimeIntervalPickerPresenter. Several
    // field names do not fit their types (interactorProvider holds TimeZoneProvider,
    // repositoryProvider Clock, contextProvider AppSettings, servicesProvider
    // TranslationResolver), so reorder by type, not by name.
    return provideDateTimeIntervalPickerPresenter(module, fragmentProvider.get(), interactorProvider.get(), repositoryProvider.get(), dateFormatterProvider.get(), contextProvider.get(), servicesProvider.get());
  }

  /**
   * Only stores the arguments; no get() is called on any of them until get() on the factory.
   */
  public static DateTimeIntervalPickerPresenterFactory2 create(DateTimeIntervalPickerPresenterFactory module,
      Provider<DateTimeIntervalPickerFragment> fragmentProvider,
      Provider<TimeZoneProvider> interactorProvider, Provider<Clock> repositoryProvider,
      Provider<DateFormatter> dateFormatterProvider, Provider<Router> contextProvider, 
      Provider<TranslationResolver> servicesProvider) {
    return new DateTimeIntervalPickerPresenterFactory2(module, fragmentProvider, interactorProvider, repositoryProvider, dateFormatterProvider, contextProvider, servicesProvider);
  }

  public static DateTimeIntervalPickerPresenter provideDateTimeIntervalPickerPresenter(
      DateTimeIntervalPickerPresenterFactory module, DateTimeIntervalPickerFragment fragment,
      TimeZoneProvider interactor, Clock repository, DateFormatter dateFormatter,
      Router context, TranslationResolver services) {
    // The module decides how the presenter is built; this method only forwards its arguments in
    // the same order.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, interactor, repository, dateFormatter, context, services));
  }
}
