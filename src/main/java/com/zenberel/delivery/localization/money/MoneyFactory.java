/*
 * Chooses the concrete Money subclass from the country held by PreferenceCountryProvider, which is
 * read on every call rather than stored. Both creators accept the same ten countries in the same
 * order, one passing already split integer parts and the other a decimal string, and both log and
 * throw IllegalStateException for any other country. Points creation is the one path here that
 * does not consult the country.
 */
package com.zenberel.delivery.localization.money;

import app.core.base.logging.Logger;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.PreferenceCountryProvider;

public class MoneyFactory {

    /**
     * Passes base and bargain unchanged to the country's constructor. Any other country, null
     * included, is logged and rejected with IllegalStateException.
     */
    public static Money createMoney(int base, int bargain) {
        // Because the country is looked up each time, a country change affects the next creation;
        // Money's inverse and getAbsoluteValue also obtain their results through this method.
        Country locale = PreferenceCountryProvider.requireInstance().getCountry();
        if (locale == Country.RU) {
            return new RuMoney(base, bargain);
        } else if (locale == Country.IN) {
            return new InMoney(base, bargain);
        } else if (locale == Country.TR) {
            return new TrMoney(base, bargain);
        } else if (locale == Country.KR) {
            return new KoMoney(base, bargain);
        } else if (locale == Country.BR) {
            return new BrMoney(base, bargain);
        } else if (locale == Country.MX) {
            return new MxMoney(base, bargain);
        } else if(locale == Country.ID) {
            return new IdMoney(base, bargain);
        } else if(locale == Country.VN) {
            return new VnMoney(base, bargain);
        } else if(locale == Country.PH) {
            return new PhMoney(base, bargain);
        } else if(locale == Country.MY){
            return new MyMoney(base, bargain);
        } else {
            Logger.error("Can`t create Money for locale: " + locale);
            throw new IllegalStateException("Can`t create Money for locale: " + locale);
        }
    }

    public static Money createMoneyFromString(String strValue) {
        // The string goes straight to the chosen subclass constructor, so parsing and the split
        // into base and bargain parts happen there, not here.
        Country locale = PreferenceCountryProvider.requireInstance().getCountry();
        if (locale == Country.RU) {
            return new RuMoney(strValue);
        } else if (locale == Country.IN) {
            return new InMoney(strValue);
        } else if (locale == Country.TR) {
            return new TrMoney(strValue);
        } else if (locale == Country.KR) {
            return new KoMoney(strValue);
        } else if (locale == Country.BR) {
            return new BrMoney(strValue);
        } else if (locale == Country.MX) {
            return new MxMoney(strValue);
        } else if(locale == Country.ID) {
            return new IdMoney(strValue);
        } else if(locale == Country.VN) {
            return new VnMoney(strValue);
        } else if(locale == Country.PH) {
            return new PhMoney(strValue);
        } else if(locale == Country.MY){
            return new MyMoney(strValue);
        } else {
            // Same fallback as createMoney: the country, null included, is written to the error
            // log and then reported through IllegalStateException.
            Logger.error("Can`t create Money for locale: " + locale);
            throw new IllegalStateException("Can`t create Money for locale: " + locale);
        }
    }

    public static Points createPoints(String strValue) {
        return new Points(strValue);
    }
}
