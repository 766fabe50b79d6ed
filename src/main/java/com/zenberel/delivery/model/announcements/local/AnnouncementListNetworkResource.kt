/*
 * Keeps the server's announcement list cached in Room by filling in the RoomNetworkResource hooks
 * for fetching, saving, loading and refresh period. Fetching unwraps the list from the API
 * response, and saving replaces the whole table with the converted entities. Reads come straight
 * from the DAO.
 */
package com.zenberel.delivery.model.announcements.local

import app.data.room.resource.DaoProvider
import com.zenberel.delivery.model.announcements.remote.AnnouncementApi
import com.zenberel.delivery.model.announcements.remote.AnnouncementDto
import io.reactivex.Single
import org.joda.time.Period
import ru.mibetec.base.model.base.RoomNetworkResource

class AnnouncementListNetworkResource(
	private val api: AnnouncementApi,
	private val database: DaoProvider,
) : RoomNetworkResource<List<AnnouncementDto>, List<Announcement>>(database, "single") {

	private val announcementDao = database.getDao(AnnouncementDao::class.java)
	private val refreshPeriod = Period.minutes(15)

	override fun fetchRemote(): Single<List<AnnouncementDto>> =
		api.queryAnnouncements().map { it.announcements }

	override fun saveData(response: List<AnnouncementDto>) {
		// Clear and insert are grouped in one transaction, so the stored list is swapped as a
		// whole rather than merged, and announcements missing from the response are dropped.
		database.runInTransaction {
			announcementDao.clear()
			announcementDao.insertAll(response.map(::Announcement))
		}
	}

	/**
	 * Fifteen minutes, fixed when the resource is created.
	 */
	override fun getRefreshPeriod(): Period = refreshPeriod

	override fun loadFromDatabase(): List<Announcement> = announcementDao.getAll()
}
