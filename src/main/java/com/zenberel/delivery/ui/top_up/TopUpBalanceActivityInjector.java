/*
 * Writes the given AppConfigRepository straight into TopUpBalanceActivity's appConfigProvider
 * field, with no null check.
 */
package com.zenberel.delivery.ui.top_up;

import app.appconfig.AppConfigRepository;

public final class TopUpBalanceActivityInjector {
  public static void injectAppConfigProvider(TopUpBalanceActivity instance,
      AppConfigRepository appConfigProvider) {
    instance.appConfigProvider = appConfigProvider;
  }
}
