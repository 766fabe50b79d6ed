package com.zenberel.delivery.ui.orders.chat;

import com.zenberel.delivery.model.intercom.IntercomFacade;

import app.appconfig.AppConfigRepository;

/**
 * Assigns fields directly: setChatSource sets appConfigProvider and setOrderModel sets
 * intercomProvider, whatever the method names suggest.
 */
public final class OrderDetailsChatFragmentInjector {
  public static void setChatSource(OrderDetailsChatFragment instance,
      AppConfigRepository appConfigProvider) {
    instance.appConfigProvider = appConfigProvider;
  }

  public static void setOrderModel(OrderDetailsChatFragment instance,
      IntercomFacade intercomProvider) {
    instance.intercomProvider = intercomProvider;
  }
}
