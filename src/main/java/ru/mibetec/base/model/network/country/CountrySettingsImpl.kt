/*
 * Holds a country and a replaceable CountryConfig list, and makes the most recently built instance
 * available through a static accessor. A settings object must be constructed before get() is
 * called, or get() throws IllegalStateException.
 */
package ru.mibetec.base.model.network.country

import ru.mibetec.base.model.country.Country

class CountrySettingsImpl(private val country: Country) : CountrySettings {

    companion object {

        private var instance: CountrySettings? = null

        @JvmStatic
        fun get(): CountrySettings {
            return instance
                ?: throw IllegalStateException("Inject ${javaClass.simpleName} at Application.onCreate()")
        }
    }

    /**
     * Starts empty, so getPatterns returns an empty list until setPatterns is called.
     */
    private var value: List<CountryConfig> = emptyList()

    init {
        instance = this
    }

    override fun getCountry(): Country {
        return country
    }

    override fun getPatterns(): List<CountryConfig> {
        return value
    }

    override fun setPatterns(patterns: List<CountryConfig>) {
        value = patterns
    }
}
