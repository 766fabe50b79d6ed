/*
 * Won as both units at ratio 1, with the value before the symbol, so the "or more" plus lands
 * between them: "15000+원".
 */
package com.zenberel.delivery.localization.money;

/**
 * Won, which has no minor unit: "15000원".
 */
public class KoMoney extends CountryMoney {
    private static final String SHORT_FORMAT = "{value}{symbol}";

    public KoMoney(int base, int bargain) {
        super(base, bargain, Currency.KRW, Currency.KRW, 1, SHORT_FORMAT, ".");
    }

    public KoMoney(String value) {
        super(value, Currency.KRW, Currency.KRW, 1, SHORT_FORMAT, ".");
    }
}
