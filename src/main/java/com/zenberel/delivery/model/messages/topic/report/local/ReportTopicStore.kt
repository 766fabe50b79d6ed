/*
 * Storage operations used to replace and read the cached report topic list.
 */
package com.zenberel.delivery.model.messages.topic.report.local

interface ReportTopicStore {

    fun clear()

    fun getTopics(): List<ReportTopic>

    fun saveTopics(topics: List<ReportTopic>)
}
