/*
 * Supplies the OrderActionsView for the check-in type screen by asking
 * CheckInTypeModule.provideOrderExecutionView for the object tied to a CheckInTypeFragment. get()
 * reads the fragment provider on every call and delegates to the static provideOrderActionsView.
 * Nothing is cached.
 */
package com.zenberel.delivery.ui.order_checkin;

import com.zenberel.delivery.ui.orders.OrderActionsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckInTypeRouterFactory implements Factory<OrderActionsView> {
  private final CheckInTypeModule module;

  private final Provider<CheckInTypeFragment> fragmentProvider;

  public CheckInTypeRouterFactory(CheckInTypeModule module,
      Provider<CheckInTypeFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public OrderActionsView get() {
    return provideOrderActionsView(module, fragmentProvider.get());
  }

  public static OrderActionsView provideOrderActionsView(CheckInTypeModule module,
      CheckInTypeFragment fragment) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideOrderExecutionView(fragment));
  }

  public static CheckInTypeRouterFactory create(CheckInTypeModule module,
      Provider<CheckInTypeFragment> fragmentProvider) {
    return new CheckInTypeRouterFactory(module, fragmentProvider);
  }
}
