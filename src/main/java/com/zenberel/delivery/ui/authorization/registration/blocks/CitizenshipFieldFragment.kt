/*
 * Shows a two-button radio choice for a registration field's citizenship and keeps the field's
 * value in step with it. When the view is created, the button that matches the current value is
 * checked before the change listener is attached, so this first check is not written back to the
 * field. A null value leaves both buttons unchecked. After that, every check the user makes
 * overwrites the field.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.Citizenship
import com.zenberel.delivery.model.registration.form.items.fields.CitizenshipField
import kotlinx.android.synthetic.main.registration_citizenship_field_fragment.*

class CitizenshipFieldFragment : RegistrationFieldFragment<CitizenshipField>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.registration_citizenship_field_fragment, container, false)
    }

    companion object {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restoring state from the parent is turned off so the radio state comes only from the
        // field. The tag marks the view with the citizenship param name.
        view.isSaveFromParentEnabled = false
        view.tag = RegistrationParam.CITIZENSHIP.paramName

        when (field.citizenship) {
            Citizenship.DOMESTIC -> {
                domestic.isChecked = true
            }
            Citizenship.FOREIGN -> {
                foreign.isChecked = true
            }
            null -> {
            }
        }
        choice_group.setOnCheckedChangeListener(this::onCitizenshipChanged)
    }

    private fun onCitizenshipChanged(radioGroup: RadioGroup?, id: Int) {
        // Any checked id other than the domestic button maps to FOREIGN, so this listener never
        // sets the field back to null.
        field.citizenship = if (id == R.id.domestic) Citizenship.DOMESTIC else Citizenship.FOREIGN
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
