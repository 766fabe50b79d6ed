/*
 * Assigns the supplied presenter straight to the fragment's presenter field, which therefore
 * cannot be private.
 */
package com.zenberel.delivery.ui.orders.available;

public final class AvailableOrdersFragmentInjector {
  public static void injectPresenter(AvailableOrdersFragment instance, AvailableOrdersPresenter presenter) {
    instance.presenter = presenter;
  }
}
