/*
 * Declares the required photo field for the front page of a voter ID card, bound to
 * VOTER_ID_CARD_FRONT_PHOTO.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * The default title describes the first page and the default hint is 0. Gallery access is off
 * unless enabled, and the field is always required.
 */
class VoterIdCardFrontPhotoField(
    @StringRes title: Int = R.string.voter_id_first_page_description,
    @StringRes hint: Int = 0,
    isGalleryAllowed: Boolean = false
) : RegistrationImageField(
    registrationParam = RegistrationParam.VOTER_ID_CARD_FRONT_PHOTO,
    title = title,
    hint = hint,
    photo = Photo.Type.VOTER_ID_CARD_FRONT_PHOTO,
    isGalleryAllowed = isGalleryAllowed,
    isRequired = true
)
