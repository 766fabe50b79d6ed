/*
 * Room database holding only the attribution table, with converters for the source enum and
 * timestamps, plus a wrapper that exposes it as a DaoProvider.
 */
package ru.mibetec.model.attribution.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.data.room.converter.TimestampConverter
import app.data.room.resource.DaoProvider
import app.data.room.resource.RoomDaoProvider

@Database(
        entities = [
            Attribution::class
        ],
        version = 1,
        exportSchema = false
)
@TypeConverters(AttributionSourceConverter::class, TimestampConverter::class)
abstract class AttributionDatabase : RoomDatabase() {
    abstract fun attributionDao(): AttributionDao

    /**
     * Inner class instance, so the wrapper is bound to this database object.
     */
    val wrapper = Wrapper()

    inner class Wrapper : RoomDaoProvider(this@AttributionDatabase), DaoProvider

    companion object {
        /**
         * Builds with no migrations at schema version 1; the caller chooses the database file
         * name.
         */
        fun create(context: Context, databaseName: String): AttributionDatabase {
            return Room.databaseBuilder(context, AttributionDatabase::class.java, databaseName)
                    .build()
        }
    }
}
