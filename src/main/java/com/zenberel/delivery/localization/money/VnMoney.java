package com.zenberel.delivery.localization.money;

/**
 * Dong, which has no minor unit: "15000 ₫".
 */
public class VnMoney extends Money {
    private static final CurrencyFormat SHORT_FORMAT = new CurrencyFormat("{value} {symbol}");
    private static final CurrencyFormat SHORT_MORE_FORMAT = new CurrencyFormat("{value}+ {symbol}");

    public VnMoney(int base, int bargain) {
        super(base, bargain, Currency.VND, Currency.VND, 1);
    }

    public VnMoney(String value) {
        super(value, Currency.VND, Currency.VND, 1);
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
