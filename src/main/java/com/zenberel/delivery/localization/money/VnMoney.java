/*
 * Dong as both units at ratio 1, with the value, a space and the symbol, and a comma separator;
 * the "or more" form reads "15000+ ₫".
 */
package com.zenberel.delivery.localization.money;

/**
 * Dong, which has no minor unit: "15000 ₫".
 */
public class VnMoney extends CountryMoney {
    private static final String SHORT_FORMAT = "{value} {symbol}";

    public VnMoney(int base, int bargain) {
        super(base, bargain, Currency.VND, Currency.VND, 1, SHORT_FORMAT, ",");
    }

    public VnMoney(String value) {
        super(value, Currency.VND, Currency.VND, 1, SHORT_FORMAT, ",");
    }
}
