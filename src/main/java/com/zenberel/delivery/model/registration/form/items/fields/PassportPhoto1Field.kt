/*
 * Defines a required image field for the first passport photo, tagged with the PASSPORT1 Photo
 * type. By default it uses the SMALL display style and has gallery picking off; callers can change
 * these defaults.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import ru.mibetec.model.courier.local.models.Photo

class PassportPhoto1Field(
    title: Int = R.string.profile_passport_photo_hint_1,
    hint: Int = 0,
    isGalleryAllowed: Boolean = false,
    displayStyle: ImageFieldDisplayStyle = ImageFieldDisplayStyle.SMALL
) : RegistrationImageField(RegistrationParam.PASSPORT_PHOTO1, title, hint, Photo.Type.PASSPORT1, isGalleryAllowed, displayStyle, isRequired = true)
