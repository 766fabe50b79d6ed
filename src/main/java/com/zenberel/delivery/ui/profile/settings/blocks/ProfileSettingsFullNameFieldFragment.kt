/*
 * Builds one text input per requisite of a full-name block and reports their current values as
 * list content. onViewCreated creates a CustomTextInputLayout with a TextRequisiteField for each
 * requisite, stores the field in requisiteFields and then fills every field from courierWrapper.
 * buildContent reads the fields back, so it depends on the map that onViewCreated fills and
 * onDestroyView empties.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import br.delivery.R
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsFullNameField
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import com.zenberel.delivery.ui.profile.settings.views.TextRequisiteField
import kotlinx.android.synthetic.main.profile_settings_full_name_field_fragment.*
import ru.mibetec.base.ui.views.CustomTextInputLayout
import ru.mibetec.base.utils.fragmentDpToPxInt

class ProfileSettingsFullNameFieldFragment :
    ProfileSettingsBlockFragment<ProfileSettingsFullNameField>() {

    lateinit var profileSettings: ProfileSettingsRepository

    /**
     * Maps each requisite to its input field; the entries exist only between onViewCreated and
     * onDestroyView.
     */
    private val requisiteFields = HashMap<TextRequisite, TextRequisiteField>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.profile_settings_full_name_field_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // The fields wrap views of the destroyed hierarchy, so they are dropped here and rebuilt
        // on the next onViewCreated.
        requisiteFields.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        block.requisites.forEach { requisite ->
            val input = CustomTextInputLayout(requireContext())
            val field = TextRequisiteField.createIn(input).apply {
                onEditRequested = ::showCannotChangeMessage
            }

            requisiteFields[requisite] = field

            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // Indents each input by 16 dp, converted to pixels for the current display.
            params.marginStart = fragmentDpToPxInt(16)
            input.hint = getString(requisite.hint)
            rootView.addView(input, params)
        }

        populateFields()
    }

    /**
     * Pairs each requisite, in block order, with its field's current text; the non-null assertion
     * throws if this runs while no view exists.
     */
    override fun buildContent(): BlockContent.ListContent =
        BlockContent.factory.fromPairs(block.requisites.map { it to requisiteFields[it]!!.value })

    private fun populateFields() {
        block.requisites.forEach { requisite ->
            val field = requisiteFields[requisite]!!
            // A requisite with no stored value shows an empty input, and a requisite the courier
            // may not edit is made read-only.
            val requisiteValue = courierWrapper.getRequisiteValue(requisite) ?: ""
            field.value = requisiteValue
            field.setReadOnly(!courierWrapper.isRequisiteEditable(requisite))
        }
    }

    companion object {
        fun newInstance(position: Int, field: ProfileSettingsFullNameField) =
            ProfileSettingsFullNameFieldFragment().apply {
                arguments = ArgumentsFactory.createArguments(position, field)
            }
    }
}
