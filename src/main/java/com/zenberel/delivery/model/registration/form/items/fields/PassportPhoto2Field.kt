/*
 * Defines an image field for the second passport photo, tagged with the PASSPORT2 Photo type.
 * Unlike the first passport photo field, it is optional by default; it also defaults to the SMALL
 * display style with gallery picking off.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import ru.mibetec.model.courier.local.models.Photo

class PassportPhoto2Field(
        title: Int = R.string.profile_passport_photo_hint_2,
        hint: Int = 0,
        isGalleryAllowed: Boolean = false,
        displayStyle: ImageFieldDisplayStyle = ImageFieldDisplayStyle.SMALL,
        isRequired: Boolean = false
) : RegistrationImageField(RegistrationParam.PASSPORT_PHOTO2, title, hint, Photo.Type.PASSPORT2, isGalleryAllowed, displayStyle, isRequired)
