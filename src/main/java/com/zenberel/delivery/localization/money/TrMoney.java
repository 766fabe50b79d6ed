package com.zenberel.delivery.localization.money;

/**
 * Lira and kuruş: "₺12,5".
 */
public class TrMoney extends Money {
    private static final CurrencyFormat SHORT_FORMAT = new CurrencyFormat("{symbol}{value}");
    private static final CurrencyFormat SHORT_MORE_FORMAT = new CurrencyFormat("{symbol}{value}+");

    public TrMoney(int base, int bargain) {
        super(base, bargain, Currency.TRY, Currency.KURUS, 100);
    }

    public TrMoney(String value) {
        super(value, Currency.TRY, Currency.KURUS, 100);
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
