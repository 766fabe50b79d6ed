package com.zenberel.delivery.ui.orders.available.map;

import com.zenberel.delivery.ui.orders.OrderExecutionManager;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;

/**
 * Static setters that assign the fragment's fields directly, so those fields must stay visible to
 * this package.
 */
public final class AvailableOrdersMapFragmentInjector {
  public static void setCurrencyFormatter(AvailableOrdersMapFragment instance,
      CurrencyFormatUtils currencyFormat) {
    instance.currencyFormatUtils = currencyFormat;
  }

  public static void setOrderExecutionManager(AvailableOrdersMapFragment instance,
      OrderExecutionManager orderExecutionManager) {
    instance.orderExecutionManager = orderExecutionManager;
  }
}
