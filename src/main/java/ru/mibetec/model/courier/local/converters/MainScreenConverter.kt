/*
 * Lets Room keep MainScreen in a text column: toJson writes the enum name, and fromJson passes
 * stored text to MainScreen.parse.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter

import ru.mibetec.model.courier.local.models.MainScreen

class MainScreenConverter {

    @TypeConverter
    fun toJson(screen: MainScreen): String {
        // Stored by enum name, which MainScreen.parse reads back.
        return screen.name
    }

    @TypeConverter
    fun fromJson(screen: String): MainScreen {
        return MainScreen.parse(screen)
    }

}
