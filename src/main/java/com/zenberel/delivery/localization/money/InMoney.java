/*
 * Rupees over paise at ratio 100, with the symbol directly before the value and a dot separator;
 * the "or more" form reads "₹12.5+".
 */
package com.zenberel.delivery.localization.money;

/**
 * Rupees and paise: "₹12.5".
 */
public class InMoney extends CountryMoney {
    private static final String SHORT_FORMAT = "{symbol}{value}";

    public InMoney(int base, int bargain) {
        super(base, bargain, Currency.INR, Currency.PAISA, 100, SHORT_FORMAT, ".");
    }

    public InMoney(String value) {
        super(value, Currency.INR, Currency.PAISA, 100, SHORT_FORMAT, ".");
    }
}
