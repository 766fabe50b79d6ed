/*
 * Records a help icon tap, reporting its HelpEvents.Source under the key source.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class HelpIconTap(
    @AnalyticsField("source")
    val source: HelpEvents.Source
) : Event("help_icon_tap")
