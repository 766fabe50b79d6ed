/*
 * Defines an open, required text field for a Brazilian tax id number. It is typed on a phone
 * keypad by default, has no mask unless one is passed, and takes its hint from a string resource.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

open class TaxIdNumberBrazilField(
    inputType: Int = InputType.TYPE_CLASS_PHONE,
    hint: Int = R.string.tax_id_number_hint,
    mask: String? = null
) :
    TextRegistrationField(
        RegistrationParam.TAX_ID_NUMBER_BRAZIL,
        isRequired = true,
        inputType = inputType,
        hint = hint,
        mask = mask
    )
