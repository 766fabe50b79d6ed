/*
 * Required image field for the back of the address confirmation, bound to the
 * ADDRESS_CONFIRMATION_BACK_PHOTO param and photo type. By default it takes a passport photo hint
 * string as its title, hint 0 and no gallery.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import ru.mibetec.model.courier.local.models.Photo

class AddressConfirmationBackPhotoField(
        @StringRes title: Int = R.string.profile_passport_photo_hint_2,
        @StringRes hint: Int = 0,
        isGalleryAllowed: Boolean = false
) : RegistrationImageField(
        RegistrationParam.ADDRESS_CONFIRMATION_BACK_PHOTO,
        title,
        hint,
        Photo.Type.ADDRESS_CONFIRMATION_BACK_PHOTO,
        isGalleryAllowed,
        isRequired = true
)
