package com.zenberel.delivery.localization.money;

/**
 * Reais and centavos: "R$ 12,5".
 */
public class BrMoney extends Money {
    private static final CurrencyFormat SHORT_FORMAT = new CurrencyFormat("{symbol} {value}");
    private static final CurrencyFormat SHORT_MORE_FORMAT = new CurrencyFormat("{symbol} {value}+");

    public BrMoney(int base, int bargain) {
        super(base, bargain, Currency.BRL, Currency.BRL_CENTAVO, 100);
    }

    public BrMoney(String value) {
        super(value, Currency.BRL, Currency.BRL_CENTAVO, 100);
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
