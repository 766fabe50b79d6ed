/*
 * Supplies the Resources of a push service by asking BasePushServiceModule.getServiceResources for
 * the given service, and rejects a null result with an exception.
 */
package com.zenberel.delivery.notifications.push_services;

import android.app.Service;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceResourcesFactory<S extends Service> {
  public static <S extends Service> Resources provideResources(BasePushServiceModule<S> instance,
      S service) {
    return Preconditions.checkNotNullFromProvides(instance.getServiceResources(service));
  }
}
