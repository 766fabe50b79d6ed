/*
 * Logs the entered promo code string as is.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class PromoCodeActivationEvent(
    @AnalyticsField("promo_code") val promoCode: String,
) : Event(name = "promo_code_activation")
