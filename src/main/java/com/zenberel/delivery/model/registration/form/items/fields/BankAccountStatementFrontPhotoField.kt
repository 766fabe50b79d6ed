/*
 * Declares the photo field for the front page of a bank account statement, bound to
 * BANK_ACCOUNT_STATEMENT_FRONT_PHOTO.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * The default hint is a separate sub-text resource, whereas the back-page field defaults to 0.
 * This field is always required, with no way to override that.
 */
class BankAccountStatementFrontPhotoField(
    @StringRes title: Int = R.string.bank_account_statement_front_hint,
    @StringRes hint: Int = R.string.bank_account_statement_front_sub,
    isGalleryAllowed: Boolean = false
) : RegistrationImageField(
    registrationParam = RegistrationParam.BANK_ACCOUNT_STATEMENT_FRONT_PHOTO,
    title = title,
    hint = hint,
    photo = Photo.Type.BANK_ACCOUNT_STATEMENT_FRONT_PHOTO,
    isGalleryAllowed = isGalleryAllowed,
    isRequired = true
)
