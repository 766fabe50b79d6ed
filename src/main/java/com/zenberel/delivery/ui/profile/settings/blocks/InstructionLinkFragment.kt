/*
 * Shows a clickable line of text that opens an instruction dialog. On a click, the server config's
 * firstItems list is searched for the entry whose instructionType equals the block's type. That
 * entry's HTML content is shown in an alert titled with the block's alertTitle. appConfigProvider
 * must be assigned before the first click.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.appconfig.AppConfigRepository
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsInstructionLink
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView

class InstructionLinkFragment : ProfileSettingsBlockFragment<ProfileSettingsInstructionLink>() {

    lateinit var appConfigProvider: AppConfigRepository

    private fun onInstructionClicked(view: View) {
        // find returns the first match, so when types are duplicated the earliest entry wins. When
        // no entry matches, the click throws IllegalStateException, so the config needs an entry
        // for every instruction type this block is shown for.
        val instruction = appConfigProvider.serverConfig.firstItems.find { instruction ->
            instruction.instructionType == block.type
        } ?: throw IllegalStateException("Missing instruction for ${block.type}")

        AlertDialogView(
            requireContext(),
            AlertBuilder()
                .setTitle(block.alertTitle)
                .setMessage(Html.fromHtml(instruction.contentHtml))
                .build()
        ).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.profile_settings_instruction_link_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(ViewIds.textView).setText(block.text)
        requireView().findViewById<TextView>(ViewIds.textView).setOnClickListener(::onInstructionClicked)
    }

    companion object {
        fun newInstance(requestCode: Int, field: ProfileSettingsInstructionLink): InstructionLinkFragment =
            InstructionLinkFragment().apply {
                arguments = ProfileSettingsBlockFragment.createArguments(requestCode, field)
            }
    }
}
