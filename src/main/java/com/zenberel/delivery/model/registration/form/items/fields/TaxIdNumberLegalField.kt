package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

/**
 * Поле для ИНН юр лица
 */
open class TaxIdNumberLegalField(
    inputType: Int = InputType.TYPE_CLASS_PHONE,
    hint: Int = R.string.profile_cnpj_hint,
    mask: String? = null
) :
    TextRegistrationField(RegistrationParam.TAX_ID_NUMBER_LEGAL_BRAZIL, true, inputType,
                          hint = hint,
                          mask = mask)
