/*
 * Screen with fixed category and name, carrying the title under key title.
 */
package ru.mibetec.model.analytics.screens

import ru.mibetec.model.analytics.AnalyticsField

class HelpInstructionScreen(
    @AnalyticsField("title") val title: String,
) : Screen("help", "help_instruction")
