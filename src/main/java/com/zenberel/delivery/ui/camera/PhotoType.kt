package com.zenberel.delivery.ui.camera

import com.zenberel.delivery.model.profile.country.CountryRequisites
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.courier.local.models.Photo

/**
 * Photos taken while working on orders and contracts: back camera, switchable, no hint, no mask.
 */
enum class PhotoType : PhotoTypeContract {
    CHECKIN,
    COD,
    BACKPAYMENT,
    ADD_CONTRACT_POINT,
    OTHER;

    override val previewHint: Int get() = 0
    override val confirmationHint: Int get() = 0
    override val preferredCamera: CameraType get() = CameraType.BACK
    override val isCameraLockedToPreferred: Boolean get() = false
    override val isMaskEnabled: Boolean get() = false

    companion object {
        /**
         * A profile photo is taken as the country's requisite with the same key (its hints, camera
         * and mask); a photo the country does not ask for is taken as [OTHER].
         */
        fun fromPhotoType(type: Photo.Type, country: Country): PhotoTypeContract =
            CountryRequisites(country).getRequisites()
                .filter { it.key == type.key }
                .filterIsInstance<PhotoTypeContract>()
                .firstOrNull()
                ?: OTHER
    }
}
