package com.zenberel.delivery.localization.money;

/**
 * Roubles and kopecks: "12,5 ₽".
 */
public class RuMoney extends Money {
    private static final CurrencyFormat SHORT_FORMAT = new CurrencyFormat("{value} {symbol}");
    private static final CurrencyFormat SHORT_MORE_FORMAT = new CurrencyFormat("{value}+ {symbol}");

    public RuMoney(int base, int bargain) {
        super(base, bargain, Currency.RUB, Currency.KOPECK, 100);
    }

    public RuMoney(String value) {
        super(value, Currency.RUB, Currency.KOPECK, 100);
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
