/*
 * Required image field for the back of the ID card, bound to ID_CARD_BACK_PHOTO and its photo
 * type. By default it uses a description string as title, hint 0 and no gallery.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import ru.mibetec.model.courier.local.models.Photo

class IdCardBackPhotoField(
        @StringRes title: Int = R.string.id_card_back_photo_registration_decription,
        @StringRes hint: Int = 0,
        isGalleryAllowed: Boolean = false
) : RegistrationImageField(
        RegistrationParam.ID_CARD_BACK_PHOTO,
        title,
        hint,
        Photo.Type.ID_CARD_BACK_PHOTO,
        isGalleryAllowed,
        isRequired = true
)
