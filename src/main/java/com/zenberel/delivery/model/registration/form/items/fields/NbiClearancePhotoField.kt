/*
 * Defines a required image field for an NBI clearance photo, stored with the matching Photo type.
 * Picking from the gallery is off unless a caller turns it on.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import ru.mibetec.model.courier.local.models.Photo

class NbiClearancePhotoField(
    title: Int = R.string.nbi_clearance_photo_hint,
    hint: Int = 0,
    isGalleryAllowed: Boolean = false
) : RegistrationImageField(
        RegistrationParam.NBI_CLEARANCE_PHOTO,
        title,
        hint,
        Photo.Type.NBI_CLEARANCE_PHOTO,
        isGalleryAllowed,
        isRequired = true
    )
