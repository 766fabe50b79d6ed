/*
 * Room entity for one announcement, built from its network DTO, whose natural ordering puts newer
 * announcements first.
 */
package com.zenberel.delivery.model.announcements.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenberel.delivery.model.announcements.remote.AnnouncementDto
import org.joda.time.DateTime

@Entity
class Announcement(
	@PrimaryKey
	val id: Long,
	val text: String,
	val createdDate: DateTime,
) : Comparable<Announcement> {
	/**
	 * Requires a non-null id and text from the DTO; the !! throws otherwise.
	 */
	constructor(dto: AnnouncementDto) : this(
		dto.id!!,
		dto.text!!,
		DateTime.parse(dto.createdDate)
	)

	/**
	 * Compares other against this, so an ascending sort gives the latest createdDate first.
	 */
	override fun compareTo(other: Announcement) = other.createdDate.compareTo(this.createdDate)
}
