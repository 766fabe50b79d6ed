package com.zenberel.delivery.localization.money;

/**
 * Units that Money counts in: each country's main unit and its minor unit. An enum, so Money's
 * comparison of currencies by reference still holds after deserialization.
 */
public enum Currency {
    RUB("₽"), KOPECK("коп."),
    INR("₹"), PAISA("p"),
    TRY("₺"), KURUS("kr"),
    KRW("원"),
    BRL("R$"), BRL_CENTAVO("¢"),
    MXN("$"), MXN_CENTAVO("¢"),
    IDR("Rp"),
    VND("₫"),
    PHP("₱"), PHP_CENTAVO("¢"),
    MYR("RM"), SEN("sen");

    private final String symbol;

    Currency(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }
}
