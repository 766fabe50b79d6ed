/*
 * Declares the required address confirmation photo field, pairing
 * RegistrationParam.ADDRESS_CONFIRMATION_PHOTO with Photo.Type.ADDRESS_CONFIRMATION_PHOTO for
 * RegistrationImageField.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * The default title is address_confirmation_title, unlike the front photo field. Gallery access is
 * off unless the caller enables it, and the field is always required.
 */
class AddressConfirmationPhotoField(
    @StringRes title: Int = R.string.address_confirmation_title,
    @StringRes hint: Int = 0,
    isGalleryAllowed: Boolean = false
) : RegistrationImageField(
    registrationParam = RegistrationParam.ADDRESS_CONFIRMATION_PHOTO,
    title = title,
    hint = hint,
    photo = Photo.Type.ADDRESS_CONFIRMATION_PHOTO,
    isGalleryAllowed = isGalleryAllowed,
    isRequired = true
)
