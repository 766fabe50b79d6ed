package com.zenberel.delivery.model.promocode

import io.reactivex.Completable

/**
 * Neither call returns a value; callers learn only success or failure.
 */
interface PromoCodeService {
    /**
     * Validate promo code without activation
     */
    fun validatePromoCode(promoCode: String): Completable

    /**
     * Submit promo code
     */
    fun submitPromoCode(promoCode: String): Completable
}
