/*
 * Sets the four injected dependencies of FirebaseNotificationService, one field per static method.
 * The country, Intercom facade, presenter and push token store are all in place only after all
 * four calls.
 */
package com.zenberel.delivery.notifications.push_services;

import com.zenberel.delivery.cache.module.PushTokenStore;
import com.zenberel.delivery.model.intercom.IntercomFacade;

import ru.mibetec.base.model.country.Country;

/**
 * Assigns fields directly, so the target fields must stay non-private and in this package.
 */
public final class FirebaseNotificationServiceMembersInjector {
  public static void injectCountry(FirebaseNotificationService instance, Country country) {
    instance.currentCountry = country;
  }

  /**
   * Field names differ from the injected types: the IntercomFacade goes into intercomProvider and
   * the PushTokenStore into pushTokenProvider.
   */
  public static void injectIntercomProvider(FirebaseNotificationService instance,
      IntercomFacade intercomFacade) {
    instance.intercomProvider = intercomFacade;
  }

  public static void injectPresenter(FirebaseNotificationService instance,
      NotificationServicePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPushTokenProvider(FirebaseNotificationService instance,
      PushTokenStore pushTokenStore) {
    instance.pushTokenProvider = pushTokenStore;
  }
}
