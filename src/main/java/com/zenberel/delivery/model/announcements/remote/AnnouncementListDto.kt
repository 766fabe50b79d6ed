/*
 * Gson wrapper for the announcements response, extending ErrorHolder; the list stays null when the
 * key is absent.
 */
package com.zenberel.delivery.model.announcements.remote

import com.google.gson.annotations.SerializedName
import ru.mibetec.base.model.network.response.ErrorHolder

class AnnouncementListDto : ErrorHolder() {
	@SerializedName("announces")
	val announcements: List<AnnouncementDto>? = null
}
