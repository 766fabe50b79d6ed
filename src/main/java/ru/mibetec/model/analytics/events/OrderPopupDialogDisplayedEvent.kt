/*
 * Singleton analytics event with no fields that passes Event one fixed string.
 */
package ru.mibetec.model.analytics.events

object OrderPopupDialogDisplayedEvent : Event("order_popup_dialog_displayed")
