/*
 * Declares a fieldless singleton event named order_popup_accept_clicked, one shared instance.
 */
package ru.mibetec.model.analytics.events

object OrderPopupAcceptClicked : Event("order_popup_accept_clicked")
