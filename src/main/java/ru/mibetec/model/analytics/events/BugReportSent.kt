/*
 * Declares a fieldless singleton analytics event named bug_report_sent.
 */
package ru.mibetec.model.analytics.events

object BugReportSent : Event("bug_report_sent")
