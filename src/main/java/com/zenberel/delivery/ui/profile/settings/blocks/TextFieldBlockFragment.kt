/*
 * Edits one text requisite chosen by the block's descriptor, using a single
 * TextRequisiteInputLayout bound to courierWrapper. The binding is repeated on every view
 * creation, not only the first.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.profile.requisites.ProfileDocumentRequisites
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsTextField
import com.zenberel.delivery.ui.profile.settings.views.TextRequisiteInputLayout

class TextFieldBlockFragment : ProfileSettingsBlockFragment<ProfileSettingsTextField>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.profile_settings_text_field_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextRequisiteInputLayout>(ViewIds.textInputField).bindRequisite(
            courierWrapper,
            block.requisite
        )
    }

    /**
     * The typed text is sent as is, except for ibanNumber, where plain spaces are dropped: "AB12
     * 3456 7890" becomes "AB1234567890". Tabs and other whitespace stay.
     */
    override fun buildContent() = BlockContent.ListContent(
        block.requisite to requireView().findViewById<TextRequisiteInputLayout>(ViewIds.textInputField).value
            .let {
                if (block.requisite == ProfileDocumentRequisites.ibanNumber) {
                    it.replace(" ", "")
                } else {
                    it
                }
            }
    )

    companion object {
        // Uses the same argument-based construction as the other blocks, so the descriptor
        // survives fragment recreation.
        fun create(uniqueId: Int, field: ProfileSettingsTextField) = TextFieldBlockFragment()
            .apply {
                arguments = ArgumentsFactory.createArguments(uniqueId, field)
            }
    }
}
