/*
 * Picks the currency formatter for a country and publishes the most recently built provider
 * through the companion. Code without injection can then read currentFormatUtils. Each formatter
 * receives the country's systemLocale. getProvider and currentFormatUtils throw
 * IllegalStateException until a provider has been constructed.
 */
package app.format.currency

import ru.mibetec.base.formatter.currency.local.BrCurrencyFormatUtils
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.currency.local.IdCurrencyFormatUtils
import ru.mibetec.base.formatter.currency.local.InCurrencyFormatUtils
import ru.mibetec.base.formatter.currency.local.KrCurrencyFormatUtils
import ru.mibetec.base.formatter.currency.local.MxCurrencyFormatUtils
import ru.mibetec.base.formatter.currency.local.MyCurrencyFormatUtils
import ru.mibetec.base.formatter.currency.local.PhCurrencyFormatUtils
import ru.mibetec.base.formatter.currency.local.RuCurrencyFormatUtils
import ru.mibetec.base.formatter.currency.local.TrCurrencyFormatUtils
import ru.mibetec.base.formatter.currency.local.VnCurrencyFormatUtils
import ru.mibetec.base.model.country.Country

class CurrencyFormatProviderImpl(
    country: Country
) : CurrencyFormatProvider {

    // The latest created provider becomes the globally accessible one
    init {
        // Every new instance replaces the previous one, so currentFormatUtils follows the country
        // of the last provider created.
        instance = this
    }

    /**
     * Chosen once at construction. Because this when is used as an expression it must be
     * exhaustive, so adding a Country constant requires a branch here.
     */
    private val formatUtils: CurrencyFormatUtils = when (country) {
        Country.RU -> RuCurrencyFormatUtils(country.systemLocale)
        Country.IN -> InCurrencyFormatUtils(country.systemLocale)
        Country.KR -> KrCurrencyFormatUtils(country.systemLocale)
        Country.TR -> TrCurrencyFormatUtils(country.systemLocale)
        Country.BR -> BrCurrencyFormatUtils(country.systemLocale)
        Country.MX -> MxCurrencyFormatUtils(country.systemLocale)
        Country.ID -> IdCurrencyFormatUtils(country.systemLocale)
        Country.VN -> VnCurrencyFormatUtils(country.systemLocale)
        Country.PH -> PhCurrencyFormatUtils(country.systemLocale)
        Country.MY -> MyCurrencyFormatUtils(country.systemLocale)
    }

    override fun getFormatUtils(): CurrencyFormatUtils {
        return formatUtils
    }

    companion object {
        private var instance: CurrencyFormatProvider? = null

        @JvmStatic
        val currentFormatUtils: CurrencyFormatUtils
            get() = getProvider().getFormatUtils()

        /**
         * checkNotNull throws IllegalStateException with the given message while no provider
         * exists.
         */
        fun getProvider(): CurrencyFormatProvider {
            return checkNotNull(instance) { "Inject ${Companion::class.java.simpleName} at Application.onCreate()" }
        }

    }
}
