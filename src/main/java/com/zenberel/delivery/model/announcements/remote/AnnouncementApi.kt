/*
 * Retrofit endpoints: GET announces returns the announcement list, and POST
 * set-last-read-announcement sends the last read announcement's id as the JSON body.
 */
package com.zenberel.delivery.model.announcements.remote

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AnnouncementApi {
	@GET("announces")
	fun queryAnnouncements(): Single<AnnouncementListDto>

	@POST("set-last-read-announcement")
	fun setLastReadAnnouncement(@Body request: AnnouncementReadRequest): Completable
}
