/*
 * Declares the required text field for the driving license number, with a filter-style text
 * keyboard that shows no suggestions and has no mask by default.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

/**
 * Open so subclasses can pass a different input type, hint or mask; the required flag is passed as
 * a fixed true and cannot be changed by callers.
 */
open class DrivingLicenseNumberField(
        inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_FILTER or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
        hint: Int = R.string.driving_license_number_hint,
        mask: String? = null
) : TextRegistrationField(RegistrationParam.DRIVING_LICENSE_NUMBER, true, inputType, hint, mask = mask)
