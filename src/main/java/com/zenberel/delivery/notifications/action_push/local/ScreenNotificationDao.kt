/*
 * Gives Room queries over the action-push table: insert or replace a row, fetch one by id or the
 * newest not yet displayed, and delete all rows or those older than a cutoff.
 */
package com.zenberel.delivery.notifications.action_push.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.joda.time.DateTime

@Dao
interface ScreenNotificationDao {
    /**
     * REPLACE overwrites a row with the same id; with id 0 a new id is generated and returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(notification: ScreenNotification): Long

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM `action-push-events` WHERE id=:id")
    fun getById(id: Long): ScreenNotification?

    @Query("SELECT * FROM `action-push-events` WHERE displayed = 0 ORDER BY received DESC LIMIT 1")
    fun getLatest(): ScreenNotification?

    @Query("DELETE FROM `action-push-events`")
    fun clear()

    /**
     * Removes each row received before time, displayed or not.
     */
    @Query("DELETE FROM `action-push-events` WHERE received < :time")
    fun deleteReceivedBefore(time: DateTime)
}
