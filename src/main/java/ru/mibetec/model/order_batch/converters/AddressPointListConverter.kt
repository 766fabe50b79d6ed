/*
 * Room type converter that stores a list of address points as one byte blob by writing it into an
 * Android Parcel and marshalling it, and rebuilds the list by unmarshalling those bytes; null
 * passes through unchanged in both directions.
 */
package ru.mibetec.model.order_batch.converters

import android.os.Parcel
import androidx.room.TypeConverter
import ru.mibetec.model.order_batch.local.AddressPoint

class AddressPointListConverter {

    @TypeConverter
    fun toBytes(list: List<AddressPoint>?): ByteArray? {
        if (list == null) return null
        val parcel = Parcel.obtain()
        parcel.writeList(list)
        val bytes = parcel.marshall()
        parcel.recycle()
        return bytes
    }

    @TypeConverter
    fun fromBytes(bytes: ByteArray?): List<AddressPoint>? {
        if (bytes == null) return null
        val parcel = Parcel.obtain()
        parcel.unmarshall(bytes, 0, bytes.size)
        // Unmarshalling leaves the read position at the end of the data, so it must be rewound
        // before the list can be read.
        parcel.setDataPosition(0)
        @Suppress("unchecked_cast")
        val list = parcel.readArrayList(AddressPoint::class.java.classLoader) as List<AddressPoint>
        parcel.recycle()
        return list
    }
}
