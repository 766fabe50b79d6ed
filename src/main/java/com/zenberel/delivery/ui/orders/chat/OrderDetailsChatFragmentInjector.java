/*
 * Setters that inject the chat fragment's app configuration and intercom facade. Each overwrites
 * its field, so a later call replaces an earlier value, and the fields must stay visible within
 * this package.
 */
package com.zenberel.delivery.ui.orders.chat;

import com.zenberel.delivery.model.intercom.IntercomFacade;

import app.appconfig.AppConfigRepository;

/**
 * Assigns the fragment's fields directly.
 */
public final class OrderDetailsChatFragmentInjector {
  public static void setAppConfigProvider(OrderDetailsChatFragment instance,
      AppConfigRepository appConfigProvider) {
    instance.appConfigProvider = appConfigProvider;
  }

  public static void setIntercomProvider(OrderDetailsChatFragment instance,
      IntercomFacade intercomProvider) {
    instance.intercomProvider = intercomProvider;
  }
}
