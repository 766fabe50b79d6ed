/*
 * Stores the promo code service in the promo code fragment's promoCodeProvider field, replacing
 * any earlier value; nothing is checked for null.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks;

import com.zenberel.delivery.model.promocode.PromoCodeService;

public final class RegistrationPromoCodeFieldInjector {
  public static void injectPromoCodeField(
        RegistrationPromoCodeFieldFragment instance,
        PromoCodeService promoCodeProvider) {
    instance.promoCodeProvider = promoCodeProvider;
  }
}
