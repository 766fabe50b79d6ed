/*
 * Parameterless event, shared as a single object instance.
 */
package ru.mibetec.model.analytics.events

object OrderPopupRejectClickedEvent : Event(name = "order_popup_reject_clicked")
