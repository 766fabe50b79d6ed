/*
 * Defines a required image field for a PAN card photo, tagged with the PAN card Photo type.
 * Gallery picking is off by default, and the title comes from a string resource.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import ru.mibetec.model.courier.local.models.Photo

class PanCardPhotoField(title: Int = R.string.registration_passport_photo_bill, hint: Int = 0,
                        isGalleryAllowed: Boolean = false) : RegistrationImageField(
        RegistrationParam.PAN_CARD_PHOTO,
        title,
        hint,
        Photo.Type.PAN_CARD_PHOTO,
        isGalleryAllowed,
        isRequired = true
)
