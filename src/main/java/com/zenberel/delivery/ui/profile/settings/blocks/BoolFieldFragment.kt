/*
 * Renders one boolean requisite as a labelled checkbox and turns it back into a requisite value.
 * When the view is created, the checkbox state is read from the courier's stored value for the
 * requisite key, and the label is resolved through the translation resolver. buildContent later
 * reads the live checkbox and pairs the requisite with "1" or "0". The stored text and the
 * produced text need not match: a stored "true" shows as checked and is sent back as "1".
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import app.di.locale.TranslationResolver
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBoolField

class BoolFieldFragment : ProfileSettingsBlockFragment<ProfileSettingsBoolField>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.profile_settings_bool_field_fragment, container, false)

    /**
     * Assigned from outside the class. It must be set before onViewCreated, which reads it for the
     * label, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var resourceWrapperContract: TranslationResolver

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the exact strings "1", "0", "true" or "false" parse. Any other stored value, or no value,
        // falls back to the requisite's default.
        requireView().findViewById<AppCompatCheckBox>(ViewIds.checkbox).isChecked =
            courierWrapper.model.getRequisiteValue(block.requisite.key)?.let {
                when (it) {
                    "1" -> true
                    "0" -> false
                    else -> it.toBooleanStrictOrNull()
                }
            }
                ?: block.requisite.default
        requireView().findViewById<AppCompatCheckBox>(ViewIds.checkbox).text =
            resourceWrapperContract.getString(block.requisite.title)
    }

    override fun buildContent(): BlockContent =
        BlockContent.ListContent(block.requisite to if (requireView().findViewById<AppCompatCheckBox>(ViewIds.checkbox).isChecked) "1" else "0")

    companion object {
        fun newInstance(
            requestCode: Int,
            field: ProfileSettingsBoolField
        ): BoolFieldFragment {
            val fragment = BoolFieldFragment()
            fragment.arguments = ProfileSettingsBlockFragment.createArguments(requestCode, field)
            return fragment
        }
    }
}
