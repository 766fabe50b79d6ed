/*
 * Declares a required photo field for the driving license, stored under DRIVING_LICENSE_PHOTO with
 * the matching Photo type.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * Unlike the front-photo field, the hint defaults to 0, and callers can change only the title,
 * hint and gallery flag.
 */
class DrivingLicensePhotoField(
        title: Int = R.string.profile_drivers_license_photo_hint,
        hint: Int = 0,
        isGalleryAllowed: Boolean = false
) : RegistrationImageField(
        RegistrationParam.DRIVING_LICENSE_PHOTO,
        title,
        hint,
        Photo.Type.DRIVING_LICENSE_PHOTO,
        isGalleryAllowed,
        isRequired = true
)
