/*
 * Supplies a kilometer-based distance formatter. It also registers each new instance in a static
 * slot, so code without injection can reach the formatter through the companion.
 */
package app.format.distance

import ru.mibetec.base.formatter.distance.local.DistanceFormatUtilsKilometers
import ru.mibetec.base.formatter.distance.local.DistanceFormatter
import ru.mibetec.base.model.country.Country

class DistanceFormatProviderImpl(country: Country) : DistanceFormatProvider {
    // Kilometers are used for every country
    override val formatter: DistanceFormatter = DistanceFormatUtilsKilometers()

    init {
        // Each construction replaces the static reference, so the most recently built provider
        // wins.
        currentInstance = this
    }

    companion object {
        private var currentInstance: DistanceFormatProvider? = null

        fun getProvider(): DistanceFormatProvider =
            currentInstance ?: throw IllegalStateException("Inject ${Companion::class.java.simpleName} at Application.onCreate()")

        fun getFormatter(): DistanceFormatter = getProvider().formatter
    }
}
