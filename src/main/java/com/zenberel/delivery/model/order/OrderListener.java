/*
 * Callback contract for one order's changes, load errors and load starts, which OrderLoader
 * invokes on the main thread.
 */
package com.zenberel.delivery.model.order;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.model.order.local.Order;

public interface OrderListener {
  void onOrderChanged(Order old, Order updated);
  void onError(Consts.Errors error);
  void onLoadStarted();
}
