/*
 * Reais over centavos at ratio 100, passed to CountryMoney with a symbol, space, value pattern and
 * a comma separator; the "or more" form reads "R$ 12,5+".
 */
package com.zenberel.delivery.localization.money;

/**
 * Reais and centavos: "R$ 12,5".
 */
public class BrMoney extends CountryMoney {
    private static final String SHORT_FORMAT = "{symbol} {value}";

    public BrMoney(int base, int bargain) {
        super(base, bargain, Currency.BRL, Currency.BRL_CENTAVO, 100, SHORT_FORMAT, ",");
    }

    public BrMoney(String value) {
        super(value, Currency.BRL, Currency.BRL_CENTAVO, 100, SHORT_FORMAT, ",");
    }
}
