/*
 * Passes IDR as both units with ratio 1 and a symbol-first pattern with no space; the "or more"
 * form reads "Rp15000+".
 */
package com.zenberel.delivery.localization.money;

/**
 * Rupiah, counted without a minor unit: "Rp15000".
 */
public class IdMoney extends CountryMoney {
    private static final String SHORT_FORMAT = "{symbol}{value}";

    public IdMoney(int base, int bargain) {
        super(base, bargain, Currency.IDR, Currency.IDR, 1, SHORT_FORMAT, ",");
    }

    public IdMoney(String value) {
        super(value, Currency.IDR, Currency.IDR, 1, SHORT_FORMAT, ",");
    }
}
