/*
 * Exposes the cached report-topic resource so callers read topics without the API.
 */
package com.zenberel.delivery.model.messages.topics

import com.zenberel.delivery.model.messages.topic.report.local.ReportTopic
import ru.mibetec.base.model.base.NetworkResource

interface ReportTopicListProvider {
    val resource: NetworkResource<List<ReportTopic>>
}
