/*
 * The value it yields is CheckInTypeFragment.Parameters, obtained from a CheckInTypeFragment
 * through the module. get() and the static provideCheckInTypeParameters share that path, and
 * create only constructs the factory.
 */
package com.zenberel.delivery.ui.order_checkin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies CheckInTypeFragment.Parameters by passing the fragment to
 * CheckInTypeModule.provideParameters. Nothing is cached, so each get() asks the module again.
 */
public final class CheckInTypeCallbacksFactory implements Factory<CheckInTypeFragment.Parameters> {
  private final CheckInTypeModule module;

  private final Provider<CheckInTypeFragment> fragmentProvider;

  public CheckInTypeCallbacksFactory(CheckInTypeModule module,
      Provider<CheckInTypeFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public CheckInTypeFragment.Parameters get() {
    // The fragment provider is read on each call, so the parameters come from whichever fragment
    // it returns at that moment.
    return provideCheckInTypeParameters(module, fragmentProvider.get());
  }

  public static CheckInTypeFragment.Parameters provideCheckInTypeParameters(CheckInTypeModule module,
      CheckInTypeFragment fragment) {
    // A null from provideParameters becomes a NullPointerException here instead of being passed
    // on.
    return Preconditions.checkNotNullFromProvides(module.provideParameters(fragment));
  }

  public static CheckInTypeCallbacksFactory create(CheckInTypeModule module,
      Provider<CheckInTypeFragment> fragmentProvider) {
    return new CheckInTypeCallbacksFactory(module, fragmentProvider);
  }
}
