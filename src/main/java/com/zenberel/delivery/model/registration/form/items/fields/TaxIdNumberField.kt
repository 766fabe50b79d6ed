/*
 * Declares the required tax identification number text field, with a filter-style keyboard that
 * shows no suggestions and has no mask by default.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

/**
 * Open so subclasses can pass a different input type, hint or mask; the required flag is fixed as
 * true.
 */
open class TaxIdNumberField(
        inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_FILTER or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
        hint: Int = R.string.tax_id_number_hint,
        mask: String? = null
) : TextRegistrationField(RegistrationParam.TAX_ID_NUMBER, true, inputType, hint, mask = mask)
