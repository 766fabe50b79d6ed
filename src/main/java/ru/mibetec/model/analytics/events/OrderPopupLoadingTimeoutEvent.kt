/*
 * Singleton analytics event with no fields that passes Event one fixed string.
 */
package ru.mibetec.model.analytics.events

object OrderPopupLoadingTimeoutEvent : Event("order_popup_loading_timeout")
