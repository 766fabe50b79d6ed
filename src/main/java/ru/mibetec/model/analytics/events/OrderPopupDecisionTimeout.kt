/*
 * Declares a fieldless singleton event named order_popup_decision_timeout, one shared instance.
 */
package ru.mibetec.model.analytics.events

object OrderPopupDecisionTimeout : Event("order_popup_decision_timeout")
