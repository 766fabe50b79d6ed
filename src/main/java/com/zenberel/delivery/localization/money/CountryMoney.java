package com.zenberel.delivery.localization.money;

/**
 * Money of one country: the short form puts the symbol and the value as shortFormat says (with a
 * "+" after the value in the "or more" form), and the fraction follows the country's separator.
 */
abstract class CountryMoney extends Money {
    private final String shortFormat;
    private final String separator;

    CountryMoney(int base, int bargain, Currency baseCurrency, Currency bargainCurrency, int convertRatio,
                 String shortFormat, String separator) {
        super(base, bargain, baseCurrency, bargainCurrency, convertRatio);
        this.shortFormat = shortFormat;
        this.separator = separator;
    }

    CountryMoney(String value, Currency baseCurrency, Currency bargainCurrency, int convertRatio,
                 String shortFormat, String separator) {
        super(value, baseCurrency, bargainCurrency, convertRatio);
        this.shortFormat = shortFormat;
        this.separator = separator;
    }

    @Override
    protected CurrencyFormat getShortCurrencyFormat() {
        return new CurrencyFormat(shortFormat);
    }

    @Override
    protected CurrencyFormat getShortCurrencyMoreFormat() {
        return new CurrencyFormat(shortFormat.replace("{value}", "{value}+"));
    }

    @Override
    protected String getSeparator() {
        return separator;
    }
}
