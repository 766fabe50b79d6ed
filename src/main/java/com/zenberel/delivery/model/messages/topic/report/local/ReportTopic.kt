/*
 * Report topic model; the DTO constructor throws NullPointerException when the DTO's id or name is
 * null.
 */
package com.zenberel.delivery.model.messages.topic.report.local

import com.zenberel.delivery.model.messages.reports.api.ReportTopicDto

class ReportTopic(
    val id: Long,
    val name: String
)

{
    constructor(dto: ReportTopicDto) : this(
        id = dto.id!!,
        name = dto.name!!
    )
}
