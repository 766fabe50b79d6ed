/*
 * Declares the required photo field for the front side of an address confirmation document. It
 * binds RegistrationParam.ADDRESS_CONFIRMATION_FRONT_PHOTO to
 * Photo.Type.ADDRESS_CONFIRMATION_FRONT_PHOTO and hands both to RegistrationImageField.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * Callers may change only the title, hint and gallery access, because isRequired is fixed to true
 * and no argument can make this photo optional.
 */
class AddressConfirmationFrontPhotoField(
    @StringRes title: Int = R.string.profile_passport_photo_hint_1,
    @StringRes hint: Int = 0,
    isGalleryAllowed: Boolean = false
) : RegistrationImageField(
    registrationParam = RegistrationParam.ADDRESS_CONFIRMATION_FRONT_PHOTO,
    title = title,
    hint = hint,
    photo = Photo.Type.ADDRESS_CONFIRMATION_FRONT_PHOTO,
    isGalleryAllowed = isGalleryAllowed,
    isRequired = true
)
