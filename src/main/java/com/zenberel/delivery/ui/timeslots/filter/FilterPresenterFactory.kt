/*
 * Builds a FilterPresenter for a FilterFragment. The day comes from the fragment, and the
 * formatter, repository and translations are passed through unchanged.
 */
package com.zenberel.delivery.ui.timeslots.filter

import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import ru.mibetec.base.formatter.date.DateFormatter

class FilterPresenterFactory : FragmentResourcesProvider<FilterFragment>() {

    fun create(
        fragment: FilterFragment,
        formatter: DateFormatter,
        provider: TimeslotsRepository,
        resources: TranslationResolver
    ): FilterPresenter {
        return FilterPresenter(fragment.day, formatter, provider, resources)
    }
}
