/*
 * Records a help instruction tap, reporting the instruction title under key title.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class HelpInstructionTap(
    @AnalyticsField("title")
    val title: String
) : Event("help_instruction_tap")
