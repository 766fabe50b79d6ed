/*
 * Lira over kuruş at ratio 100, with the symbol directly before the value and a comma separator;
 * the "or more" form reads "₺12,5+".
 */
package com.zenberel.delivery.localization.money;

/**
 * Lira and kuruş: "₺12,5".
 */
public class TrMoney extends CountryMoney {
    private static final String SHORT_FORMAT = "{symbol}{value}";

    public TrMoney(int base, int bargain) {
        super(base, bargain, Currency.TRY, Currency.KURUS, 100, SHORT_FORMAT, ",");
    }

    public TrMoney(String value) {
        super(value, Currency.TRY, Currency.KURUS, 100, SHORT_FORMAT, ",");
    }
}
