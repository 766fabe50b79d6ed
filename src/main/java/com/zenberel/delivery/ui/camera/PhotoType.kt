package com.zenberel.delivery.ui.camera

import com.zenberel.delivery.model.profile.country.CountryRequisites
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.courier.local.models.Photo

/**
 * Photos taken during order execution (check-in, backpayment and cash-on-delivery receipts, a new
 * contract point) and any other photo: back camera, no hints, no mask.
 */
enum class PhotoType : PhotoTypeContract {
    CHECKIN,
    BACKPAYMENT,
    COD,
    ADD_CONTRACT_POINT,
    OTHER;

    override val previewHint: Int
        get() = 0

    override val confirmationHint: Int
        get() = 0

    override val preferredCamera: CameraType
        get() = CameraType.BACK

    override val isCameraLockedToPreferred: Boolean
        get() = false

    override val isMaskEnabled: Boolean
        get() = false

    companion object {
        /**
         * The country's photo requisite stored under the photo's key, so the camera shows that
         * document's hints and mask; OTHER when the country has none.
         */
        fun fromPhotoType(type: Photo.Type, country: Country): PhotoTypeContract {
            return CountryRequisites(country).getRequisites()
                .filterIsInstance<PhotoRequisite>()
                .firstOrNull { it.key == type.key }
                ?: OTHER
        }
    }
}
