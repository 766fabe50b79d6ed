package com.zenberel.delivery.ui.orderpopup;

import android.content.res.Resources;

import com.zenberel.delivery.ui.order_popup.view.OrderPopupActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Resources come from the given OrderPopupActivity through ActivityResourcesProvider.INSTANCE.
 */
public final class ActivityResourcesFactory implements Factory<Resources> {
  public static Resources provideResources(OrderPopupActivity popupActivity) {
    return Preconditions.checkNotNullFromProvides(ActivityResourcesProvider.INSTANCE.getActivityResources(popupActivity));
  }
}
