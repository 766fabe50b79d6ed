/*
 * Room queries on the Announcement table: read every row, bulk insert, delete all rows, and look
 * up one row by id.
 */
package com.zenberel.delivery.model.announcements.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AnnouncementDao {
	@Query("SELECT * FROM Announcement")
	fun getAll(): List<Announcement>

	/**
	 * A row whose id already exists is replaced rather than failing the insert.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insertAll(announcements: List<Announcement>)

	@Query("DELETE FROM Announcement")
	fun clear()

	@Query("SELECT * FROM Announcement WHERE id = :id")
	fun findById(id: Long): Announcement
}
