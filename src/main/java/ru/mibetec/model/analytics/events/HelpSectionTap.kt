/*
 * Records a help section tap, reporting the section title under key title.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class HelpSectionTap(
    @AnalyticsField("title")
    val title: String
) : Event("help_section_tap")
