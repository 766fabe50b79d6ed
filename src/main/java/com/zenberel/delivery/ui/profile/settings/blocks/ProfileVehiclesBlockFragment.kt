/*
 * Renders the courier's vehicles inside a profile settings block and controls the add-vehicle
 * button. Each call to onCourierUpdated does three things. It hides the whole block when the
 * transport type is null or a walk type. It then clears vehiclesContainer and rebuilds one row per
 * vehicle through createVehicleView. Last, it decides whether adding is allowed. Rows and the add
 * button both open SelectVehicleActivity: a row passes its vehicle, while the add button passes
 * none. Because every step uses requireView, updates must arrive only after the view has been
 * created.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.appconfig.AppConfigRepository
import app.ui.di.VehicleProviderContract
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsVehicles
import com.zenberel.delivery.ui.alerts.AlertHelper
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleActivity
import javax.inject.Inject
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.fragmentDpToPxInt
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.model.courier.local.models.Photo
import ru.mibetec.model.courier.local.models.Vehicle
import ru.mibetec.model.vehicle.local.CourierTransportType

class ProfileVehiclesBlockFragment : ProfileSettingsBlockFragment<ProfileSettingsVehicles>() {

    companion object Factory {
        /**
         * Packs the position and field with the base class's createArguments, so they live in the
         * fragment arguments bundle rather than in fields.
         */
        fun newInstance(position: Int, field: ProfileSettingsVehicles) =
            ProfileVehiclesBlockFragment().apply {
                arguments = ProfileSettingsBlockFragment.createArguments(position, field)
            }
    }

    /**
     * Read only when the add button is clicked, so it must be injected by then; as a lateinit it
     * throws if it is read before injection.
     */
    @Inject
    lateinit var appConfigProvider: AppConfigRepository

    @Inject
    lateinit var vehicleProvider: VehicleProviderContract

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.profile_settings_vehicles_fragment, container, false)
    }

    override fun onCourierUpdated(wrapper: CourierWrapper) {
        val transportType: CourierTransportType? = wrapper.model.transportType
        // The block is hidden for a null type or when isWalkType is true; the rows below are still
        // rebuilt while it is hidden.
        requireView().setVisible(transportType != null && !transportType.isWalkType())

        val transports = wrapper.model.vehicles
        // All rows share one LayoutParams: full width, wrapped height and a top margin of 16dp
        // converted to pixels, so each row, including the first, sits 16dp below what precedes it.
        val llp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        llp.setMargins(0, fragmentDpToPxInt(16), 0, 0)

        // Clearing first makes repeated updates replace rows instead of appending them; a second
        // update with 3 vehicles leaves 3 rows, not 6.
        requireView().findViewById<LinearLayout>(ViewIds.vehiclesContainer).removeAllViews()
        for (vehicle in transports) {
            val vehicleItem = createVehicleView(vehicle)
            requireView().findViewById<LinearLayout>(ViewIds.vehiclesContainer).addView(vehicleItem, llp)
        }

        // Adding is offered only while there are fewer than 10 vehicles: with 9 the button is
        // visible, and with 10 or more it is set to GONE and takes no layout space.
        if (transports.size < 10) {
            requireView().findViewById<TextView>(ViewIds.addVehicleButton).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.addVehicleButton).setOnClickListener {
                // Checked at click time against the wrapper captured from this update. When
                // new_feature_DL is on and neither the DRIVING_LICENSE nor the
                // DRIVING_LICENSE_FRONT_PHOTO photo is uploaded, the alert replaces the launch.
                // Uploading either photo is enough to pass.
                if (appConfigProvider.clientConfig.new_feature_DL
                    && !wrapper.isPhotoUploaded(Photo.Type.DRIVING_LICENSE)
                    && !wrapper.isPhotoUploaded(Photo.Type.DRIVING_LICENSE_FRONT_PHOTO)
                ) {
                    AlertHelper.showResAlert(R.string.id_you_should_fill_driver_license_first)
                    return@setOnClickListener
                }

                SelectVehicleActivity.launch(requireActivity())
            }
        } else {
            requireView().findViewById<TextView>(ViewIds.addVehicleButton).visibility = View.GONE
        }
    }

    /**
     * Inflates the row against the container so its layout attributes resolve, but with
     * attachToRoot false, because onCourierUpdated adds it with the shared params.
     */
    private fun createVehicleView(vehicle: Vehicle): View {
        val vehicleItem = LayoutInflater
            .from(context)
            .inflate(R.layout.profile_transport_item, requireView().findViewById<LinearLayout>(ViewIds.vehiclesContainer), false)
        val info = vehicleItem.findViewById<TextView>(R.id.info)
        val icon = vehicleItem.findViewById<ImageView>(R.id.icon)

        // Produces HTML text for the row. For plate AB123 and region 77 the bold part is AB123 77;
        // with a null or empty region it is AB123 alone.
        val builder = StringBuilder()
        builder.append(vehicle.name)
        builder.append("\n")
        builder.append(resources.getString(R.string.transport_number))
        builder.append(" ")
        builder.append("<b>")
        builder.append(vehicle.registrationPlate)

        if (!TextUtils.isEmpty(vehicle.region)) {
            builder.append(" ")
            builder.append(vehicle.region)
        }
        builder.append("</b>")

        info.setHtmlTextOrHide(builder.toString())
        // Vehicles without a type fall back to the "transport_0" icon
        val typeId = vehicle.typeId ?: "0"
        // Looks the drawable up by name at runtime; for example, typeId 2 resolves transport_2.
        icon.setImageResource(resources.getIdentifier("transport_$typeId", "drawable", requireContext().packageName))

        // Passing the vehicle opens SelectVehicleActivity for this entry, unlike the add button,
        // which launches it without one.
        vehicleItem.setOnClickListener {
            SelectVehicleActivity.launch(requireActivity(), vehicle)
        }

        return vehicleItem
    }
}
