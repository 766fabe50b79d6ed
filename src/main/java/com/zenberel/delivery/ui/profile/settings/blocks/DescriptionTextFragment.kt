/*
 * Displays a fixed piece of explanatory text for a settings block by setting its text view from
 * the block's string resource id. It collects no input and defines no buildContent of its own.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDesctiptionText

class DescriptionTextFragment : ProfileSettingsBlockFragment<ProfileSettingsDesctiptionText>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.profile_settings_description_text_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setText with an Int treats the value as a string resource id, so an id that resolves to
        // no string throws Resources.NotFoundException.
        requireView().findViewById<TextView>(ViewIds.textView).setText(block.textResId)
    }

    companion object {
        fun newInstance(requestCode: Int, field: ProfileSettingsDesctiptionText): DescriptionTextFragment =
            DescriptionTextFragment().apply {
                arguments = ProfileSettingsBlockFragment.createArguments(requestCode, field)
            }
    }
}
