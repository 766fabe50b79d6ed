/*
 * Required image field for the account status photo, bound to the ACCOUNT_STATUS_PHOTO param and
 * photo type. By default it uses the account status string as title, hint 0 and no gallery;
 * callers may override all three.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import ru.mibetec.model.courier.local.models.Photo

class AccountStatusPhotoField(
        @StringRes title: Int = R.string.account_status_photo,
        @StringRes hint: Int = 0,
        isGalleryAllowed: Boolean = false
) : RegistrationImageField(
        RegistrationParam.ACCOUNT_STATUS_PHOTO,
        title,
        hint,
        Photo.Type.ACCOUNT_STATUS_PHOTO,
        isGalleryAllowed,
        isRequired = true
)
