/*
 * Contract for showing an order popup under an id and later dismissing it by that same id.
 */
package com.zenberel.delivery.ui.orderpopup;

import android.content.Context;

import com.zenberel.delivery.model.order_popup.local.OrderPopup;

import ru.mibetec.model.order.local.Order;

public interface PopupNotifier {

    void dismiss(int id);

    void show(Context fragmentActivity, OrderPopup popup, int orderId, Order order);

}
