package com.zenberel.delivery.localization.money;

/**
 * Pesos and centavos: "₱12.5".
 */
public class PhMoney extends Money {
    private static final CurrencyFormat SHORT_FORMAT = new CurrencyFormat("{symbol}{value}");
    private static final CurrencyFormat SHORT_MORE_FORMAT = new CurrencyFormat("{symbol}{value}+");

    public PhMoney(int base, int bargain) {
        super(base, bargain, Currency.PHP, Currency.PHP_CENTAVO, 100);
    }

    public PhMoney(String value) {
        super(value, Currency.PHP, Currency.PHP_CENTAVO, 100);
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
