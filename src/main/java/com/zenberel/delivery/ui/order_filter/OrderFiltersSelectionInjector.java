/*
 * Sets the fragment's currencyFormatter field directly; that field must stay visible to this class
 * for the assignment to compile.
 */
package com.zenberel.delivery.ui.order_filter;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;

public final class OrderFiltersSelectionInjector {
  public static void injectCurrencyFormatter(OrderFiltersSelectionFragment fragment,
      CurrencyFormatUtils currencyFormatter) {
    fragment.currencyFormatter = currencyFormatter;
  }
}
