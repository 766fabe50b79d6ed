package com.zenberel.delivery.ui.profile.promo_code;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.utils.callbacks.StringCallback;

/**
 * Supplies a StringCallback from PromoCodeModule.provideClipboardProvider for the fragment held by
 * create.
 */
public final class PromoCodeHelperFactory implements Factory<StringCallback> {
  private final PromoCodeModule module;

  private final Provider<PromoCodeFragment> create;

  public PromoCodeHelperFactory(PromoCodeModule module, Provider<PromoCodeFragment> create) {
    this.module = module;
    this.create = create;
  }

  @Override
  public StringCallback get() {
    // Fetches the fragment and calls the module again on every get(); nothing is cached here.
    return provideClipboardProvider(module, create.get());
  }

  public static StringCallback provideClipboardProvider(PromoCodeModule instance,
      PromoCodeFragment create) {
    return Preconditions.checkNotNullFromProvides(instance.provideClipboardProvider(create));
  }

  public static PromoCodeHelperFactory create(PromoCodeModule module,
      Provider<PromoCodeFragment> create) {
    return new PromoCodeHelperFactory(module, create);
  }
}
