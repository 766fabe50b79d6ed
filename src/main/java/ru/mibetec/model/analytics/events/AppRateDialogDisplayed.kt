/*
 * Declares a fieldless singleton analytics event named app_rate_dialog_displayed.
 */
package ru.mibetec.model.analytics.events

object AppRateDialogDisplayed : Event("app_rate_dialog_displayed")
