/*
 * Declares the required photo field for a legal certificate, bound to LEGAL_CERTIFICATE_PHOTO.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * No constructor argument has a default, so every caller must supply the title, hint and gallery
 * permission explicitly.
 */
class LegalCertificatePhotoField(
    @StringRes title: Int,
    @StringRes hint: Int,
    isGalleryAllowed: Boolean
) : RegistrationImageField(
    registrationParam = RegistrationParam.LEGAL_CERTIFICATE_PHOTO,
    title = title,
    hint = hint,
    photo = Photo.Type.LEGAL_CERTIFICATE_PHOTO,
    isGalleryAllowed = isGalleryAllowed,
    isRequired = true
)
