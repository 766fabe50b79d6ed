/*
 * Dagger factory that builds a DateTimeIntervalPickerPresenter from the module instance and one
 * value from each of six providers, passing them to module.createPresenter. get() asks every
 * provider for a value on each call and keeps no result, so each call returns whatever
 * createPresenter produces for those values. The static provide method wraps that result in
 * Preconditions.checkNotNullFromProvides, which throws a NullPointerException when createPresenter
 * returns null. create builds a factory from the module and providers without resolving any of
 * them.
 */
package ru.mibetec.ui.time_interval_picker;

import com.github.terrakok.cicerone.Router;

import app.data.room.provider.Clock;
import app.di.locale.TranslationResolver;
import app.time.zone.TimeZoneProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.formatter.date.DateFormatter;

public final class DateTimeIntervalPickerPresenterFactory2 implements Factory<DateTimeIntervalPickerPresenter> {
  /**
   * Module whose createPresenter does the real construction; it is passed in explicitly because
   * provideDateTimeIntervalPickerPresenter is static and has no access to this field.
   */
  private final DateTimeIntervalPickerPresenterFactory module;

  private final Provider<DateTimeIntervalPickerFragment> fragmentProvider;

  private final Provider<TimeZoneProvider> timeZoneProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<Router> routerProvider;

  private final Provider<TranslationResolver> translationResolverProvider;

  public DateTimeIntervalPickerPresenterFactory2(DateTimeIntervalPickerPresenterFactory module,
      Provider<DateTimeIntervalPickerFragment> fragmentProvider,
      Provider<TimeZoneProvider> timeZoneProvider, Provider<Clock> clockProvider,
      Provider<DateFormatter> dateFormatterProvider, Provider<Router> routerProvider, 
      Provider<TranslationResolver> translationResolverProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.timeZoneProvider = timeZoneProvider;
    this.clockProvider = clockProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.routerProvider = routerProvider;
    this.translationResolverProvider = translationResolverProvider;
  }

  /**
   * Providers are resolved in argument order on every call, the fragment first and the translation
   * resolver last, so the presenter gets fresh values each time.
   */
  @Override
  public DateTimeIntervalPickerPresenter get() {
    // Argument order must match the parameters of provideDateTimeIntervalPickerPresenter.
    return provideDateTimeIntervalPickerPresenter(module, fragmentProvider.get(), timeZoneProvider.get(), clockProvider.get(), dateFormatterProvider.get(), routerProvider.get(), translationResolverProvider.get());
  }

  /**
   * Only stores the module and providers; no lookup happens until get() is called on the returned
   * factory.
   */
  public static DateTimeIntervalPickerPresenterFactory2 create(DateTimeIntervalPickerPresenterFactory module,
      Provider<DateTimeIntervalPickerFragment> fragmentProvider,
      Provider<TimeZoneProvider> timeZoneProvider, Provider<Clock> clockProvider,
      Provider<DateFormatter> dateFormatterProvider, Provider<Router> routerProvider, 
      Provider<TranslationResolver> translationResolverProvider) {
    return new DateTimeIntervalPickerPresenterFactory2(module, fragmentProvider, timeZoneProvider, clockProvider, dateFormatterProvider, routerProvider, translationResolverProvider);
  }

  /**
   * Static so that a presenter can be built from values already resolved, without a factory
   * instance.
   */
  public static DateTimeIntervalPickerPresenter provideDateTimeIntervalPickerPresenter(
      DateTimeIntervalPickerPresenterFactory module, DateTimeIntervalPickerFragment fragment,
      TimeZoneProvider timeZoneProvider, Clock clock, DateFormatter dateFormatter,
      Router router, TranslationResolver translationResolver) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, timeZoneProvider, clock, dateFormatter, router, translationResolver));
  }
}
