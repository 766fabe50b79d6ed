/*
 * Declares a fieldless singleton event named waiting_page_displayed, one shared instance.
 */
package ru.mibetec.model.analytics.events

object WaitingPageDisplayed : Event("waiting_page_displayed")
