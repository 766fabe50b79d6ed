/*
 * Sets the three injected dependencies of HuaweiNotificationService (country, presenter and push
 * token store), each through a static method that writes one field; unlike the Firebase injector,
 * it has no Intercom facade.
 */
package com.zenberel.delivery.notifications.push_services;

import com.zenberel.delivery.cache.module.PushTokenStore;

import ru.mibetec.base.model.country.Country;

/**
 * Assigns fields directly, so they must stay non-private and in this package.
 */
public final class HuaweiNotificationServiceMembersInjector {
  public static void injectCountry(HuaweiNotificationService instance, Country country) {
    instance.currentCountry = country;
  }

  public static void injectPresenter(HuaweiNotificationService instance,
      NotificationServicePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPushTokenProvider(HuaweiNotificationService instance,
      PushTokenStore pushTokenStore) {
    instance.pushTokenProvider = pushTokenStore;
  }
}
