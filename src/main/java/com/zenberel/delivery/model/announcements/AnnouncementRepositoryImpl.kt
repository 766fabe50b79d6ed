/*
 * Serves courier announcements from a network-backed list resource and a local DAO, hiding those
 * AnnouncementsManager marks as reported for the current courier. The list path refreshes the
 * shared resource when needed and then filters it. Single lookups read the DAO on the IO scheduler
 * and apply the same reported check. Reporting only forwards to AnnouncementsManager, and later
 * list and lookup calls see the report through that check.
 */
package com.zenberel.delivery.model.announcements

import app.data.room.resource.DaoProvider
import app.core.RxSchedulers
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.announcements.remote.AnnouncementApi
import com.zenberel.delivery.model.announcements.local.Announcement
import com.zenberel.delivery.model.announcements.local.AnnouncementDao
import com.zenberel.delivery.model.announcements.local.AnnouncementListNetworkResource

import io.reactivex.Single

import ru.mibetec.base.model.base.NetworkResource
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType

class AnnouncementRepositoryImpl(
    apiBuilder: ApiProvider,
    database: DaoProvider
) : AnnouncementRepository {

    private val api = apiBuilder.createApi(
        AnnouncementApi::class.java,
        apiType = ApiType.NEW_2_x,
        tag = "AnnouncementApi"
    )
    private val announcementDao = database.getDao(AnnouncementDao::class.java)

    override val announcementListResource = AnnouncementListNetworkResource(api, database)

    @Throws(Exception::class)
    private fun findAnnouncementOrThrow(id: Long): Announcement {
        val announcement = announcementDao.findById(id)
            ?: throw Exception("Announcement $id not found")

        val wrapper = AuthorizationManager.getInstance().courier
        if (AnnouncementsManager.getInstance().isAnnouncementReported(wrapper, announcement)) {
            throw Exception("Announcement $id already reported")
        }

        return announcement
    }

    /**
     * A snapshot with no data yields an empty list rather than null.
     */
    private fun filterReportedAnnouncements(
        wrapper: CourierWrapper?,
        snapshot: NetworkResource.Snapshot<List<Announcement>>
    ): List<Announcement> =
        snapshot
            .data
            ?.filterNot { announcement ->
                AnnouncementsManager.getInstance().isAnnouncementReported(wrapper, announcement)
            }.orEmpty()

    private fun emptyListOnError(it: Throwable): List<Announcement> = emptyList()

    override fun getAnnouncement(id: Long): Single<Announcement> =
        Single.fromCallable {
            findAnnouncementOrThrow(id)
        }.subscribeOn(RxSchedulers.ioScheduler)

    override fun reportAnnouncement(announcement: Announcement) {
        val wrapper = AuthorizationManager.getInstance().courier
        AnnouncementsManager.getInstance().reportAnnouncement(wrapper, announcement)
    }

    override fun getAnnouncements(): Single<List<Announcement>> {
        val wrapper = AuthorizationManager.getInstance().courier

        // The courier is read when this method is called, not on subscription. With no courier, an
        // empty list is returned and no refresh happens.
        return if (wrapper == null) {
            Single.just(emptyList())
        } else {
            // Any failure of the refresh or the filtering becomes an empty list, so subscribers
            // never receive an error from this method.
            announcementListResource.updateIfNeeded()
                .map { snapshot -> filterReportedAnnouncements(wrapper, snapshot) }
                .onErrorReturn { emptyListOnError(it) }
        }
    }
}
