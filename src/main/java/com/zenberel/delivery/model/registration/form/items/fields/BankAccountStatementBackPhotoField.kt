/*
 * Declares the photo field for the back page of a bank account statement, stored under
 * BANK_ACCOUNT_STATEMENT_BACK_PHOTO.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * Unlike the front-page field, this one takes isRequired as a constructor argument that defaults
 * to true, so a form can make the back page optional. Its default hint is 0.
 */
class BankAccountStatementBackPhotoField(
    @StringRes title: Int = R.string.bank_account_statement_back_hint,
    @StringRes hint: Int = 0,
    isGalleryAllowed: Boolean = false,
    isRequired: Boolean = true
) : RegistrationImageField(
    registrationParam = RegistrationParam.BANK_ACCOUNT_STATEMENT_BACK_PHOTO,
    title = title,
    hint = hint,
    photo = Photo.Type.BANK_ACCOUNT_STATEMENT_BACK_PHOTO,
    isGalleryAllowed = isGalleryAllowed,
    isRequired = isRequired
)
