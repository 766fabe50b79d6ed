/*
 * Single-method callback that asks an implementer to refresh what it displays.
 */
package com.zenberel.delivery.ui.orders;

public interface OrderRefreshable {
    void refresh();
}
