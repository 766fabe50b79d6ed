/*
 * Declares the announcement source: one-off lookups and reports as calls, plus a shared network
 * resource holding the announcement list.
 */
package com.zenberel.delivery.model.announcements

import com.zenberel.delivery.model.announcements.local.Announcement

import io.reactivex.Single

import ru.mibetec.base.model.base.NetworkResource

interface AnnouncementRepository {
    fun getAnnouncements(): Single<List<Announcement>>
    fun getAnnouncement(id: Long): Single<Announcement>
    fun reportAnnouncement(announcement: Announcement)
    val announcementListResource: NetworkResource<List<Announcement>>
}
