package com.zenberel.delivery.localization.money;

/**
 * Won, which has no minor unit: "15000원".
 */
public class KoMoney extends Money {
    private static final CurrencyFormat SHORT_FORMAT = new CurrencyFormat("{value}{symbol}");
    private static final CurrencyFormat SHORT_MORE_FORMAT = new CurrencyFormat("{value}+{symbol}");

    public KoMoney(int base, int bargain) {
        super(base, bargain, Currency.KRW, Currency.KRW, 1);
    }

    public KoMoney(String value) {
        super(value, Currency.KRW, Currency.KRW, 1);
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
