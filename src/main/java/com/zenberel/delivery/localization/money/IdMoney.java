package com.zenberel.delivery.localization.money;

/**
 * Rupiah, counted without a minor unit: "Rp15000".
 */
public class IdMoney extends Money {
    private static final CurrencyFormat SHORT_FORMAT = new CurrencyFormat("{symbol}{value}");
    private static final CurrencyFormat SHORT_MORE_FORMAT = new CurrencyFormat("{symbol}{value}+");

    public IdMoney(int base, int bargain) {
        super(base, bargain, Currency.IDR, Currency.IDR, 1);
    }

    public IdMoney(String value) {
        super(value, Currency.IDR, Currency.IDR, 1);
    }

    @Override
    protected CurrencyFormat getShortCurrencyFormat() {
        return SHORT_FORMAT;
    }

    @Override
    protected CurrencyFormat getShortCurrencyMoreFormat() {
        return SHORT_MORE_FORMAT;
    }

    @Override
    protected String getSeparator() {
        return ",";
    }
}
