/*
 * Shows one photo-requisite setting: a description, a child PhotoUploadFragment in its container,
 * and a root view that can disappear when the requisite cannot be edited. The child is attached in
 * onCreate, while onViewCreated fills the description, tags the root view with the requisite key
 * and applies the current courier state through onCourierUpdated.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsPhotoField
import com.zenberel.delivery.ui.util.photoupload.PhotoUploadFragment
import kotlinx.android.synthetic.main.profile_settings_photo_field_fragment.*
import ru.mibetec.base.utils.replaceIfContainerEmpty
import ru.mibetec.base.utils.setTextResOrHide
import ru.mibetec.base.utils.setVisible

class ProfileSettingsPhotoFieldFragment : ProfileSettingsBlockFragment<ProfileSettingsPhotoField>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.profile_settings_photo_field_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        description.setTextResOrHide(block.requisite.description)
        view.tag = block.requisite.key
        // Sets the initial visibility from the current courierWrapper as soon as rootView exists.
        onCourierUpdated(courierWrapper)
    }

    override fun onCourierUpdated(wrapper: CourierWrapper) {
        // Hiding needs both the block flag and a non-editable requisite: with the flag true and
        // the requisite not editable, setVisible(false) runs, but with the flag false the block
        // stays visible whatever the editability.
        val needsHiding = block.isHiddenWhenNotEditable &&
            !wrapper.isRequisiteEditable(block.requisite)
        rootView.setVisible(!needsHiding)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        childFragmentManager.replaceIfContainerEmpty(R.id.container) {
            PhotoUploadFragment.newInstance(block.requisite.title, block.requisite)
        }
    }

    companion object {
        fun newInstance(position: Int, field: ProfileSettingsPhotoField) =
            ProfileSettingsPhotoFieldFragment().apply {
                arguments = ArgumentsFactory.createArguments(position, field)
            }
    }
}
