package com.zenberel.delivery.localization.money;

/**
 * Ringgit and sen: "RM12.5".
 */
public class MyMoney extends Money {
    private static final CurrencyFormat SHORT_FORMAT = new CurrencyFormat("{symbol}{value}");
    private static final CurrencyFormat SHORT_MORE_FORMAT = new CurrencyFormat("{symbol}{value}+");

    public MyMoney(int base, int bargain) {
        super(base, bargain, Currency.MYR, Currency.SEN, 100);
    }

    public MyMoney(String value) {
        super(value, Currency.MYR, Currency.SEN, 100);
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
        return ".";
    }
}
