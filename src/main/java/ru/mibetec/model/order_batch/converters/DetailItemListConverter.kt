/*
 * Room type converter that stores a list of detail items as one byte blob via Android Parcel
 * marshalling and rebuilds the list from those bytes. Null passes through unchanged in both
 * directions.
 */
package ru.mibetec.model.order_batch.converters

import android.os.Parcel
import androidx.room.TypeConverter
import ru.mibetec.base.model.templates.local.DetailItem

class DetailItemListConverter {

    @TypeConverter
    fun toBytes(list: List<DetailItem>?): ByteArray? {
        if (list == null) return null
        val parcel = Parcel.obtain()
        parcel.writeList(list)
        val bytes = parcel.marshall()
        parcel.recycle()
        return bytes
    }

    @TypeConverter
    fun fromBytes(bytes: ByteArray?): List<DetailItem>? {
        if (bytes == null) return null
        // Any exception while unmarshalling or reading, such as bytes that no longer match the
        // item layout, is caught here, so reading never fails the query.
        return try {
            val parcel = Parcel.obtain()
            parcel.unmarshall(bytes, 0, bytes.size)
            // Rewinds after unmarshalling, which leaves the position at the end of the data.
            parcel.setDataPosition(0)
            @Suppress("unchecked_cast")
            val list = parcel.readArrayList(DetailItem::class.java.classLoader) as List<DetailItem>
            parcel.recycle()
            list
        } catch (ex: Exception) {
            // при ошибке чтения возвращаем пустой список
            listOf()
        }
    }
}
