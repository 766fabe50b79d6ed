/*
 * Binds a boolean registration field to a checkbox row: a tap anywhere on the row toggles the box,
 * and every check change is written straight into field.value. Title, required mark and tag come
 * from the field each time the view is created.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.registration.form.structure.BooleanField
import com.zenberel.delivery.ui.authorization.registration.markTextRequired

class CheckboxFieldFragment : RegistrationFieldFragment<BooleanField>() {

    private fun onRowClick(view: android.view.View) {
        // toggle fires the checked-change listener, so a row tap reaches field.value through
        // onCheckChanged.
        requireView().findViewById<CheckBox>(ViewIds.checkbox).toggle()
    }

    private fun syncCheckbox() {
        // setChecked notifies the listener only when the state changes, and then it writes back
        // the same value it just read.
        requireView().findViewById<CheckBox>(ViewIds.checkbox).setChecked(field.value)
    }

    private fun onCheckChanged(button: CompoundButton, isChecked: Boolean) {
        field.value = isChecked
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
        return inflater.inflate(R.layout.registration_checkbox_field_fragment, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.isSaveFromParentEnabled = false

        requireView().setOnClickListener { onRowClick(it) }
        requireView().findViewById<CheckBox>(ViewIds.checkbox).tag = field.registrationParam.paramName
        requireView().findViewById<TextView>(ViewIds.hintView).setText(field.title)
        if (field.isRequired) {
            requireView().findViewById<TextView>(ViewIds.hintView).markTextRequired()
        }
        // The post runs after the next line has installed the listener; a stored true on an
        // unchecked box calls onCheckChanged, which stores true again.
        requireView().findViewById<CheckBox>(ViewIds.checkbox).post { syncCheckbox() }
        requireView().findViewById<CheckBox>(ViewIds.checkbox).setOnCheckedChangeListener { button, isChecked -> onCheckChanged(button, isChecked) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
