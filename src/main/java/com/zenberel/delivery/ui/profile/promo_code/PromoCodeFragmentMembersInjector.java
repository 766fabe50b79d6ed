/*
 * Assigns the given PromoCodePresenter to the fragment's presenter field, with no null check.
 */
package com.zenberel.delivery.ui.profile.promo_code;

public final class PromoCodeFragmentMembersInjector {

  public static void injectPresenter(PromoCodeFragment instance, PromoCodePresenter presenter) {
    instance.presenter = presenter;
  }
}
