/*
 * Ringgit over sen at ratio 100, with the symbol directly before the value and a dot separator;
 * the "or more" form reads "RM12.5+".
 */
package com.zenberel.delivery.localization.money;

/**
 * Ringgit and sen: "RM12.5".
 */
public class MyMoney extends CountryMoney {
    private static final String SHORT_FORMAT = "{symbol}{value}";

    public MyMoney(int base, int bargain) {
        super(base, bargain, Currency.MYR, Currency.SEN, 100, SHORT_FORMAT, ".");
    }

    public MyMoney(String value) {
        super(value, Currency.MYR, Currency.SEN, 100, SHORT_FORMAT, ".");
    }
}
