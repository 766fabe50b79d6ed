package com.zenberel.delivery.model.user.requisites.structure

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.ui.camera.CameraType
import com.zenberel.delivery.ui.camera.PhotoTypeContract

/**
 * A photo requisite: the texts shown for it, the camera mask drawables and frame ratio (0 when
 * none), the camera to use and whether a picture may also be picked from the gallery
 * (isSideLoadingEnable). It also tells the camera screen how to take the photo.
 */
class PhotoRequisite(
    id: String,
    val hintStringId: Int = 0,
    val subtitleStringId: Int,
    val confirmationMessageStringId: Int,
    val isOptional: Boolean,
    val maskBackground: Int,
    val maskForeground: Int,
    val widthRatio: Int,
    val heightRatio: Int,
    val cameraType: CameraType,
    val isSideLoadingEnable: Boolean
) : Requisite(id), PhotoTypeContract {

    val title: Int
        get() = hintStringId

    val description: Int
        get() = subtitleStringId

    val isGalleryAllowed: Boolean
        get() = isSideLoadingEnable

    override val previewHint: Int
        get() = subtitleStringId

    override val confirmationHint: Int
        get() = confirmationMessageStringId

    override val preferredCamera: CameraType
        get() = cameraType

    override val isCameraLockedToPreferred: Boolean
        get() = false

    /**
     * A mask is drawn when the requisite names a mask drawable.
     */
    override val isMaskEnabled: Boolean
        get() = maskBackground != 0 || maskForeground != 0

    override val type: RequisiteType
        get() = RequisiteType.PHOTO

    override val readableDescription: Int
        get() = hintStringId

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // PhotoRequisiteCreator reads in this order.
        dest.writeString(key)
        dest.writeInt(hintStringId)
        dest.writeInt(subtitleStringId)
        dest.writeInt(confirmationMessageStringId)
        dest.writeInt(if (isOptional) 1 else 0)
        dest.writeInt(maskBackground)
        dest.writeInt(maskForeground)
        dest.writeInt(widthRatio)
        dest.writeInt(heightRatio)
        dest.writeString(cameraType.name)
        dest.writeInt(if (isSideLoadingEnable) 1 else 0)
    }

    private class PhotoRequisiteCreator : Parcelable.Creator<PhotoRequisite> {
        override fun createFromParcel(parcel: Parcel): PhotoRequisite {
            return PhotoRequisite(
                id = parcel.readString()!!,
                hintStringId = parcel.readInt(),
                subtitleStringId = parcel.readInt(),
                confirmationMessageStringId = parcel.readInt(),
                isOptional = parcel.readInt() != 0,
                maskBackground = parcel.readInt(),
                maskForeground = parcel.readInt(),
                widthRatio = parcel.readInt(),
                heightRatio = parcel.readInt(),
                cameraType = CameraType.valueOf(parcel.readString()!!),
                isSideLoadingEnable = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PhotoRequisite?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoRequisite> = PhotoRequisiteCreator()
    }
}
