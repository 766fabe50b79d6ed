/*
 * Resolves the fragment lazily on each get and hands it to the module, which builds the callback;
 * a null callback from the module throws instead of being returned.
 */
package com.zenberel.delivery.ui.profile.promo_code;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.utils.callbacks.StringCallback;

/**
 * Supplies a StringCallback from PromoCodeModule.provideClipboardProvider for the fragment from
 * fragmentProvider.
 */
public final class PromoCodeHelperFactory implements Factory<StringCallback> {
  private final PromoCodeModule module;

  private final Provider<PromoCodeFragment> fragmentProvider;

  public PromoCodeHelperFactory(PromoCodeModule module, Provider<PromoCodeFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public StringCallback get() {
    // Nothing is cached here: every get fetches the fragment again and calls the module again.
    return provideClipboardProvider(module, fragmentProvider.get());
  }

  public static StringCallback provideClipboardProvider(PromoCodeModule instance,
      PromoCodeFragment fragment) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideClipboardProvider(fragment));
  }

  /**
   * Same as the constructor; the providers are only stored, so no fragment is resolved until get
   * runs.
   */
  public static PromoCodeHelperFactory create(PromoCodeModule module,
      Provider<PromoCodeFragment> fragmentProvider) {
    return new PromoCodeHelperFactory(module, fragmentProvider);
  }
}
