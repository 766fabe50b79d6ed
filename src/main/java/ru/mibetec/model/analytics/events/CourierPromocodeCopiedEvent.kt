/*
 * Singleton "courier_promocode_copied" event that carries nothing beyond its name.
 */
package ru.mibetec.model.analytics.events

object CourierPromocodeCopiedEvent : Event("courier_promocode_copied")
