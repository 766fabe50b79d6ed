/*
 * Shows the courier's current transport type and lets the courier change it from a bottom sheet. A
 * click on the container builds the dialog from the supported types. Choosing an item saves that
 * type's code under the block's requisite, with a progress dialog shown while the save runs.
 * Success does nothing here, because the name and icon are only redrawn when onCourierUpdated
 * delivers a new CourierWrapper. A failure is logged and shown as a generic error alert.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.di.VehicleProviderContract
import app.core.base.logging.Logger
import app.core.RxSchedulers
import br.delivery.R
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsTransportType
import com.zenberel.utils.getVehicleIcon
import javax.inject.Inject
import kotlinx.android.synthetic.main.profile_settings_transport_type_fragment.*
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.bottom_panel.SingleChoiceBottomDialog
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.utils.ProgressDialogTransformer
import ru.mibetec.base.utils.StringValue
import ru.mibetec.base.utils.visible
import ru.mibetec.model.vehicle.local.CourierTransportType

class ProfileSettingsTransportTypeFragment : ProfileSettingsBlockFragment<ProfileSettingsTransportType>() {

    @Inject
    lateinit var profileSettingsProvider: ProfileSettingsRepository

    @Inject
    lateinit var vehicleProviderContract: VehicleProviderContract

    /**
     * The list is lazy, so it is fetched on first use, after injection. The dialog builds its
     * items and maps the chosen index back through this same list, which keeps the positions
     * aligned.
     */
    private val types: List<CourierTransportType> by lazy {
        vehicleProviderContract.getSupportedCourierTransportTypes()
    }

    companion object {
        fun newInstance(containerId: Int, field: ProfileSettingsTransportType) = ProfileSettingsTransportTypeFragment().apply {
            arguments = ProfileSettingsBlockFragment.createArguments(containerId, field)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.profile_settings_transport_type_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        transportTypeContainer.setOnClickListener { buildTransportDialog().show() }
    }

    /**
     * With no transport type, the name is cleared and iconResId falls to 0. setImageResource(0)
     * then shows no image, and the icon view is hidden.
     */
    override fun onCourierUpdated(wrapper: CourierWrapper) {
        val transportType = wrapper.model.transportType
        transportTypeName.text = transportType?.name
        val iconResId = transportType?.getVehicleIcon() ?: 0
        transportTypeIcon.setImageResource(iconResId)
        transportTypeIcon.visible = iconResId != 0
    }

    /**
     * indexOfFirst returns -1 when no supported type has the courier's current code, for example
     * when the courier has no type yet. The dialog then opens with that index.
     */
    private fun buildTransportDialog(): SingleChoiceBottomDialog {
        return SingleChoiceBottomDialog(
            requireContext(),
            items = types.map { SingleChoiceLayout.Item(it.getVehicleIcon(), R.drawable.bg_shape_oval, StringValue.Raw(it.name)) },
            selectedIndex = types.indexOfFirst { courierWrapper.model.transportType?.code == it.code },
            onItemSelected = { changeTypeOf(types[it]) }
        )
    }

    /**
     * The save signals only completion or an error. Results are moved to the main scheduler so the
     * callbacks can touch views. addDisposable receives the subscription.
     */
    private fun changeTypeOf(type: CourierTransportType) {
        addDisposable(
            profileSettingsProvider.saveOptionsListRequisite(block.requisite, type.code)
                .observeOn(RxSchedulers.mainScheduler)
                .compose(ProgressDialogTransformer(requireContext(), getString(R.string.please_wait)))
                .subscribe(::onChangeComplete, ::onChangeError)
        )
    }
    
    private fun onChangeComplete() {}

    /**
     * The choice is not rolled back here, so the screen keeps showing whatever onCourierUpdated
     * last drew.
     */
    private fun onChangeError(t: Throwable) {
        Logger.error("Cannot change transport type", t)
        AlertDialogView(
            requireContext(), AlertBuilder().setMessage(R.string.error_unknown).build()
        ).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
