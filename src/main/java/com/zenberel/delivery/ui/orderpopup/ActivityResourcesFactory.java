/*
 * Supplies the Resources of an OrderPopupActivity as a Dagger factory: get() pulls the activity
 * from its provider and hands it to provideResources, which asks
 * ActivityResourcesProvider.INSTANCE for them and throws through checkNotNullFromProvides if none
 * come back.
 */
package com.zenberel.delivery.ui.orderpopup;

import android.content.res.Resources;

import com.zenberel.delivery.ui.order_popup.view.OrderPopupActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityResourcesFactory implements Factory<Resources> {
  private final Provider<OrderPopupActivity> activityProvider;

  public ActivityResourcesFactory(Provider<OrderPopupActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Resources get() {
    return provideResources(activityProvider.get());
  }

  public static Resources provideResources(OrderPopupActivity popupActivity) {
    return Preconditions.checkNotNullFromProvides(ActivityResourcesProvider.INSTANCE.getActivityResources(popupActivity));
  }
}
