/*
 * Declares the bank identifier text field for the RUSSIA_BIC parameter, optional by default, with
 * a nine-character default mask and a phone-class keyboard. Its help tooltip dialog is built once,
 * when the field is constructed, from a fixed title and description.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField
import ru.mibetec.base.ui.alerts.AlertBuilder

class BicField(hint: Int = R.string.bank_id_hint,
               mask: String = "000000000",
               isRequired: Boolean = false
) : TextRegistrationField(
        registrationParam = RegistrationParam.RUSSIA_BIC,
        isRequired = isRequired,
        inputType = InputType.TYPE_CLASS_PHONE,
        hint = hint,
        mask = mask,
        tooltip = AlertBuilder().apply {
            setTitle(R.string.dialog_bic_description_title)
            setMessage(R.string.dialog_bic_description_text)
        }.build()
)
