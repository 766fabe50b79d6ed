/*
 * Declares the required photo field for the front of an ID card, bound to ID_CARD_FRONT_PHOTO.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * By default there is no gallery access and the hint is 0. The title, hint and gallery flag can be
 * overridden, but the field is always required.
 */
class IdCardFrontPhotoField(
    @StringRes title: Int = R.string.registration_passport_photo_bill,
    @StringRes hint: Int = 0,
    isGalleryAllowed: Boolean = false
) : RegistrationImageField(
    registrationParam = RegistrationParam.ID_CARD_FRONT_PHOTO,
    title = title,
    hint = hint,
    photo = Photo.Type.ID_CARD_FRONT_PHOTO,
    isGalleryAllowed = isGalleryAllowed,
    isRequired = true
)
