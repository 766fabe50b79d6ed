/*
 * Reports the "app_link_opened" event, carrying the opened link under the "link" key.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class AppLinkOpenedEvent(link: String) : Event("app_link_opened") {

    @AnalyticsField("link")
    val link = link
}
