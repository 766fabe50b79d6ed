/*
 * Declares the required vehicle registration plate text field, sent as
 * VN_VEHICLE_REGISTRATION_PLATE.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

/**
 * The class is open for subclasses. Callers and subclasses can change the input type and hint, but
 * the mask string is fixed and is applied whatever input type is chosen.
 */
open class VehicleRegistrationPlateField(
    inputType: Int = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_VARIATION_FILTER or
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
    @StringRes hint: Int = R.string.transport_number_hint
) : TextRegistrationField(
    registrationParam = RegistrationParam.VN_VEHICLE_REGISTRATION_PLATE,
    hint = hint,
    inputType = inputType,
    mask = "00A!-0000000000",
    isRequired = true
)
