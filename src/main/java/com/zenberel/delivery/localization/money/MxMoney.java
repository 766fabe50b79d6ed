package com.zenberel.delivery.localization.money;

/**
 * Pesos and centavos: "$12.5".
 */
public class MxMoney extends Money {
    private static final CurrencyFormat SHORT_FORMAT = new CurrencyFormat("{symbol}{value}");
    private static final CurrencyFormat SHORT_MORE_FORMAT = new CurrencyFormat("{symbol}{value}+");

    public MxMoney(int base, int bargain) {
        super(base, bargain, Currency.MXN, Currency.MXN_CENTAVO, 100);
    }

    public MxMoney(String value) {
        super(value, Currency.MXN, Currency.MXN_CENTAVO, 100);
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
