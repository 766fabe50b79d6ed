/*
 * Pesos over centavos at ratio 100, with a symbol-first pattern without a space and a dot
 * separator; the "or more" form reads "$12.5+".
 */
package com.zenberel.delivery.localization.money;

/**
 * Pesos and centavos: "$12.5".
 */
public class MxMoney extends CountryMoney {
    private static final String SHORT_FORMAT = "{symbol}{value}";

    public MxMoney(int base, int bargain) {
        super(base, bargain, Currency.MXN, Currency.MXN_CENTAVO, 100, SHORT_FORMAT, ".");
    }

    public MxMoney(String value) {
        super(value, Currency.MXN, Currency.MXN_CENTAVO, 100, SHORT_FORMAT, ".");
    }
}
