/*
 * Gson model of one announcement from the server; every field defaults to null, and createdDate
 * stays a raw string until Announcement parses it.
 */
package com.zenberel.delivery.model.announcements.remote

import com.google.gson.annotations.SerializedName

data class AnnouncementDto(
	@SerializedName("announce_id") val id: Long? = null,
	@SerializedName("text") val text: String? = null,
	@SerializedName("created_datetime") val createdDate: String? = null,
) {
	override fun toString(): String =
		"AnnouncementDto(id=$id, text=$text, createdDate=$createdDate)"
}
