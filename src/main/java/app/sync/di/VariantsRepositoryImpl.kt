/*
 * Loads the available date-time strings from VariantsApi and parses each into a Joda DateTime.
 */
package app.sync.di

import app.variants.network.NiceRoutesConfig
import app.variants.network.VariantsApi
import io.reactivex.Single
import org.joda.time.DateTime

internal class VariantsRepositoryImpl(private val api: VariantsApi) : VariantsRepository {

    override fun fetchAvailableVariants(): Single<List<DateTime>> {
        return api.fetchAvailableVariants().map { toAvailableDateTimes(it) }
    }

    private fun toAvailableDateTimes(response: NiceRoutesConfig): List<DateTime> {
        // A missing list gives an empty result and entries without a datetime are skipped; a
        // string DateTime.parse rejects throws, failing the Single.
        return (response.availableDatetimes ?: listOf()).mapNotNull {
            it.datetime?.let { dateString -> DateTime.parse(dateString) }
        }
    }

}
