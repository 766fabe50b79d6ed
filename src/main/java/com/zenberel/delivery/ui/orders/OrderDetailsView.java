/*
 * Callbacks the order details screen must implement: address events, progress display, refresh and
 * close, and showing an order with an address, an empty state or a load error.
 */
package com.zenberel.delivery.ui.orders;

import ru.mibetec.model.order.local.Address;
import ru.mibetec.model.order.local.Order;

public interface OrderDetailsView {
    void onAddressExecuted(String orderId, String addressId);
    void showAddressDetails(Address address);
    void onAddressClicked(Address address);
    void showProgress();
    void hideProgress();
    void refresh();
    void close();
    void showOrderAndAddress(Order order, Address address);
    void showEmptyState();
    void showLoadError();
}
