/*
 * Contract for loading available date-times, delivered as one Single emission.
 */
package app.sync.di

import io.reactivex.Single
import org.joda.time.DateTime

interface VariantsRepository {
    fun fetchAvailableVariants(): Single<List<DateTime>>
}
