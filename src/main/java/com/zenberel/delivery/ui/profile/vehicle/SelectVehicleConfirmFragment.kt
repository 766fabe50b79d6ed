/*
 * Shows a chosen vehicle model or a blank form for a custom one, then moves on to the vehicle
 * number screen. Two nullable arguments drive the layout. A null model shows the custom name,
 * volume and tonnage fields and validates them on submit. A present model shows its capacity
 * summary and passes it straight on. A null type description switches the title and shows the
 * "another type" description instead of the generic type item.
 */
package com.zenberel.delivery.ui.profile.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.utils.SuffixEditText
import ru.mibetec.base.ui.base.BaseRoutingFragment
import ru.mibetec.base.ui.views.CustomTextInputLayout
import ru.mibetec.base.utils.setVisible
import ru.mibetec.model.vehicle.local.CustomVehicleModel
import ru.mibetec.model.vehicle.local.VehicleModel

class SelectVehicleConfirmFragment : BaseRoutingFragment() {

    /**
     * The safe call on arguments means a missing bundle reads as no model, which selects the
     * custom entry form.
     */
    private val vehicleModel: VehicleModel? by lazy { arguments?.getParcelable("ARGUMENT_VEHICLE_MODEL") }
    /**
     * Unlike the model getter, requireArguments throws if the fragment was created without
     * arguments, so instances should come from newInstance.
     */
    private val vehicleTypeDescription by lazy { requireArguments().getString("ARGUMENT_VEHICLE_TYPE_DESCRIPTION") }

    companion object {

        /**
         * Either value may be null, and the lazy getters then read null back from the bundle.
         */
        fun newInstance(vehicleModel: VehicleModel?, vehicleTypeDescription: String?): SelectVehicleConfirmFragment {
            return SelectVehicleConfirmFragment().apply {
                arguments = Bundle().apply {
                    putString("ARGUMENT_VEHICLE_TYPE_DESCRIPTION", vehicleTypeDescription)
                    putParcelable("ARGUMENT_VEHICLE_MODEL", vehicleModel)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.select_vehicle_confirm_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(ViewIds.titleText).setText(
            if (vehicleTypeDescription == null) {
                R.string.select_vehicle_confirm_another_vehicle_title
            } else {
                R.string.select_vehicle_number_title
            }
        )

        requireView().findViewById<SuffixEditText>(ViewIds.tonnageEditText).setSuffix(getString(R.string.weight_short))
        requireView().findViewById<SuffixEditText>(ViewIds.volumeEditText).setSuffix(getString(R.string.volume_unit))
        requireView().findViewById<TextView>(ViewIds.modelNameText).apply {
            text = vehicleModel?.name ?: getString(R.string.another_model_name)
        }
        // The drawable name is built from the model id, so id 3 looks up "transport_3".
        // getIdentifier returns 0 when no drawable has that name.
        vehicleModel?.let { model ->
            val id = "transport_" + model.id
            requireView().findViewById<ImageView>(ViewIds.vehicleImage)
                .setImageResource(
                    resources.getIdentifier(id, "drawable", requireActivity().packageName)
                )
        } ?: run {
            requireView().findViewById<ImageView>(ViewIds.vehicleImage).setImageResource(R.drawable.transport_0)
        }

        // Exactly one of these two views is visible, both keyed on whether a type description was
        // given.
        requireView().findViewById<TextView>(ViewIds.vehicleAnotherTypeDesc).setVisible(vehicleTypeDescription == null)
        requireView().findViewById<View>(ViewIds.vehicleGenericTypeItem).setVisible(vehicleTypeDescription != null)
        requireView().findViewById<ImageView>(ViewIds.backButton).setOnClickListener { onBackClicked(it) }
        requireView().findViewById<ImageView>(ViewIds.actionButton).visibility = View.GONE
        // The continue button gets a different handler on each branch: validation and a draft for
        // a custom model, or a direct hand-off for a known one.
        if (vehicleModel == null) {
            requireView().findViewById<LinearLayout>(ViewIds.customModelFields).visibility = View.VISIBLE
            requireView().findViewById<Button>(ViewIds.continueButton).setOnClickListener { onSubmitClicked(it) }
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.customModelFields).visibility = View.GONE
            // This replaces the name set above with two capacity lines. Volume 20 and tonnage 5
            // give "<volume_till> 20 <volume_unit>" and "<tonnage_till> 5 <weight_short>", and "-"
            // appears for a null value.
            requireView().findViewById<TextView>(ViewIds.modelNameText).text =
                (getString(R.string.volume_till) + " " + (vehicleModel?.volume ?: "-") + " " +
                    getString(R.string.volume_unit) + "\n" + getString(R.string.tonnage_till) +
                    " " + (vehicleModel?.tonnage ?: "-") + " " + getString(R.string.weight_short))
            requireView().findViewById<Button>(ViewIds.continueButton).setOnClickListener { onChangeModelClicked(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onBackClicked(v: View) {
        requireActivity().onBackPressed()
    }

    /**
     * One draft lives for the life of the fragment, and each successful submit overwrites all
     * three of its fields before passing it on.
     */
    private var draft: CustomVehicleModel = CustomVehicleModel()

    @Suppress("LiftReturnOrAssignment")
    private fun onSubmitClicked(v: View) {
        // The flag lets all three checks run, so every empty field gets its error in one tap
        // instead of stopping at the first.
        var ok = true
        val emptyErrorMessage = getString(R.string.field_required)
        if (requireView().findViewById<SuffixEditText>(ViewIds.modelNameEditText).length() == 0) {
            requireView().findViewById<CustomTextInputLayout>(ViewIds.modelNameInputLayout).error = emptyErrorMessage
            ok = false
        }
        if (requireView().findViewById<SuffixEditText>(ViewIds.volumeEditText).length() == 0) {
            requireView().findViewById<CustomTextInputLayout>(ViewIds.volumeInputLayout).error = emptyErrorMessage
            ok = false
        }
        if (requireView().findViewById<SuffixEditText>(ViewIds.tonnageEditText).length() == 0) {
            requireView().findViewById<CustomTextInputLayout>(ViewIds.tonnageInputLayout).error = emptyErrorMessage
            ok = false
        }
        if (ok) {
            draft.volume = requireView().findViewById<SuffixEditText>(ViewIds.volumeEditText).text.toString()
            draft.name = requireView().findViewById<SuffixEditText>(ViewIds.modelNameEditText).text.toString()
            // Volume is kept as raw text while tonnage is parsed, so input such as "5.5" or "abc"
            // leaves tonnage null.
            draft.tonnage = requireView().findViewById<SuffixEditText>(ViewIds.tonnageEditText).text.toString().toIntOrNull()
            // The screen is pushed onto the router stack, so going back returns to this filled
            // form.
            router.pushFragment(VehicleNumberFragment.newInstance(draft))
        }
    }

    private fun onChangeModelClicked(v: View) {
        // The known model is passed through unchanged. Its null case cannot reach here, because
        // this handler is only set when a model exists.
        router.pushFragment(VehicleNumberFragment.newInstance(vehicleModel))
    }
}
