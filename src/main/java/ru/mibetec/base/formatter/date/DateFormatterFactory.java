/*
 * Dagger factory that builds a DateFormatter through a ContractInfo module. get() pulls a Country,
 * a TimeZoneProvider and a Clock from its providers. It passes them with the module to the static
 * provideDateFormatter, which calls createDateFormatter and rejects a null result.
 */
package ru.mibetec.base.formatter.date;

import app.data.room.provider.Clock;
import app.time.zone.TimeZoneProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;

/**
 * Supplies a DateFormatter that the module builds from the current Country, a TimeZoneProvider
 * and a Clock.
 */
public final class DateFormatterFactory implements Factory<DateFormatter> {
  /**
   * The module alone decides how the formatter is built; this class only wires in the arguments
   * and applies the null check.
   */
  private final ContractInfo module;

  private final Provider<Country> countryProvider;

  private final Provider<TimeZoneProvider> timeZoneProvider;

  private final Provider<Clock> clockProvider;

  public DateFormatterFactory(ContractInfo module, Provider<Country> countryProvider, 
      Provider<TimeZoneProvider> timeZoneProvider, Provider<Clock> clockProvider) {  
    this.module = module;
    this.countryProvider = countryProvider;
    this.timeZoneProvider = timeZoneProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public DateFormatter get() {  
    // Each call asks all three providers again and calls the module again, so whether callers
    // share one DateFormatter depends on the providers and the component, not on this class.
    return provideDateFormatter(module, countryProvider.get(), timeZoneProvider.get(), clockProvider.get());
  }

  public static DateFormatterFactory create(ContractInfo module, Provider<Country> countryProvider, 
      Provider<TimeZoneProvider> timeZoneProvider, Provider<Clock> clockProvider) {  
    return new DateFormatterFactory(module, countryProvider, timeZoneProvider, clockProvider);
  }

  public static DateFormatter provideDateFormatter(ContractInfo module, Country country, TimeZoneProvider timeZoneProvider, Clock clock) {  
    // checkNotNullFromProvides throws NullPointerException if createDateFormatter returns null, so
    // get() never hands out null.
    return Preconditions.checkNotNullFromProvides(module.createDateFormatter( country,  timeZoneProvider,  clock));
  }
}
