/*
 * Declares a photo field for the front side of a driving license, stored under
 * DRIVING_LICENSE_FRONT_PHOTO and tagged with the matching Photo type.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * Callers can change only the title, hint and gallery flag; the field is always required, and
 * gallery use is off unless enabled.
 */
class DrivingLicenseFrontPhotoField(
        title: Int = R.string.profile_drivers_license_photo_hint,
        hint: Int = R.string.profile_drivers_license_photo_sub,
        isGalleryAllowed: Boolean = false) : RegistrationImageField(
        RegistrationParam.DRIVING_LICENSE_FRONT_PHOTO,
        title,
        hint,
        Photo.Type.DRIVING_LICENSE_FRONT_PHOTO,
        isGalleryAllowed,
        isRequired = true
)
