/*
 * Shows one file-requisite setting as a block: a description text and, inside its container, a
 * child FileUploadFragment built from the block's requisite. The child is attached in onCreate,
 * independent of the view, while onViewCreated only fills the description and tags the root view
 * with the requisite key.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsFileField
import com.zenberel.delivery.ui.util.fileupload.FileUploadFragment
import kotlinx.android.synthetic.main.profile_settings_file_field_fragment.*
import ru.mibetec.base.utils.replaceIfContainerEmpty
import ru.mibetec.base.utils.setTextResOrHide

class ProfileSettingsFileFieldFragment : ProfileSettingsBlockFragment<ProfileSettingsFileField>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.profile_settings_file_field_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val requisite = block.requisite
        // Tagging the root view with the requisite key ties this block's view to that requisite.
        view.tag = requisite.key
        description.setTextResOrHide(requisite.description)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The upload child is set up in onCreate rather than onViewCreated, so it is handled once
        // per fragment instance instead of once per view; the lambda passes the requisite title
        // and the requisite itself.
        childFragmentManager.replaceIfContainerEmpty(R.id.container) {
            FileUploadFragment.newInstance(block.requisite.title, block.requisite)
        }
    }

    companion object {
        fun newInstance(position: Int, field: ProfileSettingsFileField) =
            ProfileSettingsFileFieldFragment().apply {
                arguments = ArgumentsFactory.createArguments(position, field)
            }
    }
}
