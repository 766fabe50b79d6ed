/*
 * Supplies the Turkish working-type choices to the single-choice radio group base and stores the
 * picked one in field.type. Button index equals the enum's declaration index.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.TurkishWorkingType
import com.zenberel.delivery.model.registration.form.items.fields.TurkishWorkingTypeField

class TurkishWorkingTypeFieldFragment : SingleChoiceFieldFragment<TurkishWorkingTypeField>() {

    override fun getItemCount(): Int {
        return TurkishWorkingType.values().size
    }

    override fun createOption(index: Int): ChoiceOption {
        val text = getString(
            when (TurkishWorkingType.values()[index]) {
                TurkishWorkingType.FREELANCE -> R.string.profile_working_type_freelance
                TurkishWorkingType.SELF_EMPLOYED -> R.string.profile_working_type_self_employed
            }
        )
        // Only the option equal to the stored type starts checked.
        val checked = TurkishWorkingType.values()[index] == field.type
        return ChoiceOption(text, checked)
    }

    override fun getParam(): RegistrationParam {
        return RegistrationParam.TR_WORKING_TYPE
    }

    override fun onOptionSelected(index: Int) {
        field.type = TurkishWorkingType.values()[index]
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
