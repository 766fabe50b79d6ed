package com.zenberel.delivery.localization.money;

/**
 * Places an amount and a currency symbol into a pattern, e.g. "{value} {symbol}" gives "12,5 ₽".
 */
public final class CurrencyFormat {
    private final String pattern;

    public CurrencyFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(String value, String symbol) {
        return pattern.replace("{value}", value).replace("{symbol}", symbol);
    }
}
