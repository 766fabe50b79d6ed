/*
 * Builds the presenter from the fragment's defaults and its retained callback, together with the
 * injected services. The callback is read with !!, so a fragment whose retained value is null
 * makes this call throw.
 */
package ru.mibetec.ui.time_interval_picker

import app.di.locale.TranslationResolver
import app.data.room.provider.Clock
import app.time.zone.TimeZoneProvider
import app.ui.FragmentRouting
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.formatter.date.DateFormatter

class DateTimeIntervalPickerPresenterFactory :
  FragmentRouting<DateTimeIntervalPickerFragment>() {
  fun createPresenter(
    fragment: DateTimeIntervalPickerFragment,
    timeZoneProvider: TimeZoneProvider,
    clock: Clock,
    dateFormatter: DateFormatter,
    router: Router,
    resources: TranslationResolver
  ): DateTimeIntervalPickerPresenter {
    return DateTimeIntervalPickerPresenter(
      fragment.defaultStart,
      fragment.defaultEnd,
      fragment.retainedValue!!,
      timeZoneProvider,
      clock,
      dateFormatter,
      router,
      resources
    )
  }
}
