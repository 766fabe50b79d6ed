/*
 * Singleton "promo_code_screen_opened" event that carries no extra fields.
 */
package ru.mibetec.model.analytics.events

object PromoCodeScreenOpenedEvent : Event("promo_code_screen_opened")
