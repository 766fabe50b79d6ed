/*
 * A yes/no single-choice block bound to the field's hasBicycle flag. Option 0 ("yes") is selected
 * when the flag is true, and option 1 when it is false. Picking an option sets the flag to whether
 * index 0 was chosen. While the fragment is started, it listens to the field and redraws the
 * options whenever the field reports a change.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.HasBicycleField

class RegistrationBicycleFieldFragment : SingleChoiceFieldFragment<HasBicycleField>(),
    HasBicycleField.HasBicycleListener {
    override fun getItemCount(): Int = 2

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so field changes redraw the options only
        // between those two calls.
        field.addListener(this)
    }

    override fun onStop() {
        field.removeListener(this)
        super.onStop()
    }

    override fun createOption(index: Int): SingleChoiceFieldFragment.ChoiceOption = when (index) {
        0 -> SingleChoiceFieldFragment.ChoiceOption(
            resources.getString(R.string.yes),
            field.hasBicycle
        )
        1 -> SingleChoiceFieldFragment.ChoiceOption(
            resources.getString(R.string.no),
            !field.hasBicycle
        )
        else -> throw IllegalArgumentException("only two items exist")
    }

    override fun getParam(): RegistrationParam = RegistrationParam.HAS_BICYCLE

    override fun onOptionSelected(index: Int) {
        field.hasBicycle = index == 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called by the field as its listener, and rebuilds both options from the current flag.
     */
    override fun invoke() {
        refreshOptions()
    }

    companion object {
    }
}
