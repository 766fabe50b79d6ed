package com.zenberel.delivery.localization.money;

/**
 * Rupees and paise: "₹12.5".
 */
public class InMoney extends Money {
    private static final CurrencyFormat SHORT_FORMAT = new CurrencyFormat("{symbol}{value}");
    private static final CurrencyFormat SHORT_MORE_FORMAT = new CurrencyFormat("{symbol}{value}+");

    public InMoney(int base, int bargain) {
        super(base, bargain, Currency.INR, Currency.PAISA, 100);
    }

    public InMoney(String value) {
        super(value, Currency.INR, Currency.PAISA, 100);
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
