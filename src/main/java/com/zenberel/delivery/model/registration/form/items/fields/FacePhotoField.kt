/*
 * Image field for the face photo, bound to FACE_PHOTO and Photo.Type.FACE. Besides title, hint and
 * gallery access, it lets callers choose the display style (SMALL by default) and whether the
 * field is required (true by default). Gallery use stays off unless it is enabled.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import ru.mibetec.model.courier.local.models.Photo

class FacePhotoField(
        @StringRes title: Int = R.string.profile_face_photo_hint,
        @StringRes hint: Int = R.string.profile_face_photo_sub,
        isGalleryAllowed: Boolean = false,
        displayStyle: RegistrationImageField.ImageFieldDisplayStyle = RegistrationImageField.ImageFieldDisplayStyle.SMALL,
        isRequired: Boolean = true
) : RegistrationImageField(
        RegistrationParam.FACE_PHOTO,
        title,
        hint,
        Photo.Type.FACE,
        isGalleryAllowed,
        displayStyle,
        isRequired
)
