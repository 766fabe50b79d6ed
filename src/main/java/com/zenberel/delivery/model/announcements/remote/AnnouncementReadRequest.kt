/*
 * Request body whose only JSON field is announcement_id, carried as a string.
 */
package com.zenberel.delivery.model.announcements.remote

import com.google.gson.annotations.SerializedName

class AnnouncementReadRequest(id: String) {

	@SerializedName("announcement_id")
	private val announcementId: String = id

}
