package com.zenberel.delivery.notifications.push_services;

import android.app.Service;
import android.content.res.Resources;

import dagger.internal.c_2;
import dagger.internal.f_2;

public final class ServiceResourcesFactory<S extends Service> implements c_2<Resources> {
  /**
   * Resources come from the module for the given service instance, not from a shared context.
   */
  public static <S extends Service> Resources provideResources(BasePushServiceModule<S> instance,
      S service) {
    return f_2.e(instance.getServiceResources(service));
  }
}
