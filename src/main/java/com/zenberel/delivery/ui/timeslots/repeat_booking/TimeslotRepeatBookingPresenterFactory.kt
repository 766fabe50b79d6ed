/*
 * Builds the repeat-booking presenter. It takes the timeslot id from the fragment and passes the
 * repository, date formatter and translation resolver through unchanged.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking

import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import ru.mibetec.base.formatter.date.DateFormatter

class TimeslotRepeatBookingPresenterFactory : FragmentResourcesProvider<TimeslotRepeatBookingFragment>() {

	fun createPresenter(
		fragment: TimeslotRepeatBookingFragment,
		timeslotsProvider: TimeslotsRepository,
		dateFormatter: DateFormatter,
		resources: TranslationResolver
	) =
		TimeslotRepeatBookingPresenter(
			timeslotsProvider = timeslotsProvider,
			timeslotId = fragment.timeslotId,
			dateFormatter = dateFormatter,
			resources = resources)
}
