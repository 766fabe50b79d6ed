/*
 * Shows the Russian driving licence block: a photo upload child for the licence requisite, a
 * description line, and visibility tied to the courier's transport type. onCreate adds the upload
 * fragment on first creation, and onViewCreated fills the description. Each courier update relayed
 * by the base class shows the whole view only for a known transport type that is not a walking
 * type.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.profile.requisites.RussianProfileRequisites
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDriversLicenseRussia
import com.zenberel.delivery.ui.util.photoupload.PhotoUploadFragment
import kotlinx.android.synthetic.main.profile_settings_drivers_license_russia_fragment.*
import ru.mibetec.base.utils.replaceIfContainerEmpty
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.setVisible

class ProfileSettingsDriversLicenseRussiaFragment : ProfileSettingsBlockFragment<ProfileSettingsDriversLicenseRussia>() {

    companion object factory {
        fun create(containerId: Int, block: ProfileSettingsDriversLicenseRussia): ProfileSettingsBlockFragment<*> {
            return ProfileSettingsDriversLicenseRussiaFragment().apply {
                arguments = ProfileSettingsBlockFragment.createArguments(containerId, block)
            }
        }
    }

    /**
     * This one requisite supplies the upload title, the requisite passed to the upload fragment
     * and the description resource.
     */
    private val photoRequisite = RussianProfileRequisites.drivingLicense

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on first creation; after recreation the child fragment manager restores the upload
        // fragment it already holds.
        if (savedInstanceState == null) {
            childFragmentManager.replaceIfContainerEmpty(R.id.container) {
                PhotoUploadFragment.newInstance(
                    photoRequisite.title,
                    photoRequisite
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.profile_settings_drivers_license_russia_fragment, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A description resource id of 0 means none, so null is passed and the text is hidden; any
        // other id is resolved to its string.
        description.setTextOrHide(photoRequisite.description.takeIf { it != 0 }?.let { getString(it) })
    }

    override fun onCourierUpdated(wrapper: CourierWrapper) {
        // A null type hides the block just as a walking type does, so a walking courier, or one
        // with no transport type set, sees no licence block.
        val type = wrapper.model.transportType
        requireView().setVisible(type != null && !type.isWalkType())
    }
}
