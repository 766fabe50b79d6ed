/*
 * Supplies the employment-type choices to the single-choice radio group base and stores the picked
 * one in field.preferredEmploymentType. Options follow enum declaration order, so a button's index
 * maps directly to values()[index].
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.PreferredEmploymentType
import com.zenberel.delivery.model.registration.form.items.fields.PreferredEmploymentTypeField

class PreferredEmploymentFieldFragment : SingleChoiceFieldFragment<PreferredEmploymentTypeField>() {

    override fun getItemCount(): Int {
        return PreferredEmploymentType.values().size
    }

    override fun createOption(index: Int): ChoiceOption {
        // The when has no else branch, so a new enum constant fails to compile until it gets a
        // label string.
        val text = getString(
            when (PreferredEmploymentType.values()[index]) {
                PreferredEmploymentType.FULL_TIME -> R.string.profile_preferred_employment_type_full_time
                PreferredEmploymentType.FLEXIBLE_HOURS -> R.string.profile_preferred_employment_type_flexible_hours
            }
        )
        // Only the option equal to the stored type starts checked; if none matches, no button is
        // checked.
        val checked = PreferredEmploymentType.values()[index] == field.preferredEmploymentType
        return ChoiceOption(text, checked)
    }

    override fun getParam(): RegistrationParam {
        return RegistrationParam.PREFERRED_EMPLOYMENT_TYPE
    }

    override fun onOptionSelected(index: Int) {
        field.preferredEmploymentType = PreferredEmploymentType.values()[index]
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
