/*
 * Static helpers that each write one dependency straight into a field of a RateClientFragment,
 * with no checks, so each can be called independently.
 */
package com.zenberel.delivery.ui.orders.countryinjectors;

import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.ApiProvider;

final public class CountryFieldInjector {

    public static void injectApiProvider(RateClientFragment instance,
                                         ApiProvider apiProvider) {
        instance.apiProvider = apiProvider;
    }

    public static void injectCountry(RateClientFragment instance,
                                     Country country) {
        instance.country = country;
    }

    public static void injectDateFormatter(RateClientFragment instance,
                                           DateFormatter dateFormatter) {
        // The formatter goes into the field named dateFormatterContact, not a field named after
        // the method.
        instance.dateFormatterContact = dateFormatter;
    }
}
