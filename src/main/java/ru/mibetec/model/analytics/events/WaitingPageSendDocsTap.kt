/*
 * Declares a fieldless singleton event named waiting_page_send_docs_tap, one shared instance.
 */
package ru.mibetec.model.analytics.events

object WaitingPageSendDocsTap : Event("waiting_page_send_docs_tap")
