/*
 * Roubles over kopecks at ratio 100, with the value first and a comma separator; the "or more"
 * plus goes before the space: "12,5+ ₽".
 */
package com.zenberel.delivery.localization.money;

/**
 * Roubles and kopecks: "12,5 ₽".
 */
public class RuMoney extends CountryMoney {
    private static final String SHORT_FORMAT = "{value} {symbol}";

    public RuMoney(int base, int bargain) {
        super(base, bargain, Currency.RUB, Currency.KOPECK, 100, SHORT_FORMAT, ",");
    }

    public RuMoney(String value) {
        super(value, Currency.RUB, Currency.KOPECK, 100, SHORT_FORMAT, ",");
    }
}
