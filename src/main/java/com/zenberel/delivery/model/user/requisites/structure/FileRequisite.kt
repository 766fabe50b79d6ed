/*
 * Describes a file-upload requisite and carries it across a Parcel as key, three string ids and
 * the MIME list. The getters title, description, help and supportedMimeTypes only rename the
 * constructor fields, and maxSizeBytes is one constant shared by every instance.
 */
package com.zenberel.delivery.model.user.requisites.structure

import android.os.Parcel
import android.os.Parcelable

/**
 * A document requisite uploaded as a file: its title, description (0 for none) and help texts,
 * and the MIME types it accepts.
 */
class FileRequisite(
    id: String,
    val hintStringId: Int,
    val descriptionStringId: Int,
    val subtitleStringId: Int,
    val acceptedMimeList: List<String>
) : Requisite(id) {

    val title: Int
        get() = hintStringId

    val description: Int
        get() = descriptionStringId

    val help: Int
        get() = subtitleStringId

    val supportedMimeTypes: List<String>
        get() = acceptedMimeList

    /**
     * Largest file accepted: 10 MiB, the file picker's limit.
     */
    val maxSizeBytes: Long
        get() = MAX_SIZE_BYTES

    override val type: RequisiteType
        get() = RequisiteType.FILE

    override val readableDescription: Int
        get() = hintStringId

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // FileRequisiteCreator reads in this order.
        dest.writeString(key)
        dest.writeInt(hintStringId)
        dest.writeInt(descriptionStringId)
        dest.writeInt(subtitleStringId)
        // writeStringList keeps the list order. createStringArrayList builds a new ArrayList, so
        // the rebuilt requisite does not share its list with this one.
        dest.writeStringList(acceptedMimeList)
    }

    private class FileRequisiteCreator : Parcelable.Creator<FileRequisite> {
        override fun createFromParcel(parcel: Parcel): FileRequisite {
            // This reads the hint, description and subtitle ids by position, matching the order
            // writeToParcel used.
            return FileRequisite(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<FileRequisite?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * 10 * 1024 * 1024 = 10,485,760 bytes. The product is computed as an Int and then widened
         * to Long.
         */
        private const val MAX_SIZE_BYTES: Long = 10 * 1024 * 1024

        @JvmField
        val CREATOR: Parcelable.Creator<FileRequisite> = FileRequisiteCreator()
    }
}
