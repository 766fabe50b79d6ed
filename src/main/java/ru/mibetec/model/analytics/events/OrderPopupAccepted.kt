/*
 * Declares a fieldless singleton event named order_popup_accepted, one shared instance.
 */
package ru.mibetec.model.analytics.events

object OrderPopupAccepted : Event("order_popup_accepted")
