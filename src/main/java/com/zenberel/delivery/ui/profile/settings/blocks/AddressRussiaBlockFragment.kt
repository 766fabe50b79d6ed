/*
 * Shows the courier's residential address and postal code in two text fields, with a switch that
 * locks them to the passport address. onViewCreated gives both fields their requisites and
 * attaches the switch listener. On first creation only, fillRequisiteFields then loads values from
 * courierWrapper. The listener and the stored values both write into the same two fields, so
 * whichever runs last decides their text. buildContent later reads both fields back as
 * requisite/value pairs.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import br.delivery.R
import com.google.android.material.switchmaterial.SwitchMaterial
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.profile.requisites.RussianProfileRequisites
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsAddressRussia
import com.zenberel.delivery.ui.profile.settings.views.TextRequisiteField
import javax.inject.Inject

class AddressRussiaBlockFragment : ProfileSettingsBlockFragment<ProfileSettingsAddressRussia>() {

	companion object {
		/**
		 * Passes the data through fragment arguments instead of a constructor, so Android can
		 * rebuild the fragment with the same data after recreation.
		 */
		fun create(uniqueId: Int, field: ProfileSettingsAddressRussia) = AddressRussiaBlockFragment().apply {
			arguments = ArgumentsFactory.createArguments(uniqueId, field)
		}
	}

	@Inject lateinit var profileSettings: ProfileSettingsRepository

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
		inflater.inflate(R.layout.profile_settings_address_russia_fragment, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().findViewById<TextRequisiteField>(ViewIds.addressField).requisite = RussianProfileRequisites.residentialAddress
		requireView().findViewById<TextRequisiteField>(ViewIds.postalCodeField).requisite = RussianProfileRequisites.postalCode
		requireView().findViewById<SwitchMaterial>(ViewIds.defaultAddressSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
			onSwitchChanged(buttonView, isChecked)
		}
		// Skipped on recreation, so model values are not pushed over what the fields already hold.
		if(savedInstanceState == null) {
			fillRequisiteFields()
		}
	}

	/**
	 * Checking the switch locks both fields and copies the passport address and index into them,
	 * with null becoming an empty string. Unchecking only unlocks them and leaves the copied text
	 * in place.
	 */
	private fun onSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
		requireView().findViewById<TextRequisiteField>(ViewIds.addressField).setReadOnly(isChecked)
		requireView().findViewById<TextRequisiteField>(ViewIds.postalCodeField).setReadOnly(isChecked)
		if(isChecked) {
			requireView().findViewById<TextRequisiteField>(ViewIds.addressField).value = courierWrapper.model.passportAddress ?: ""
			requireView().findViewById<TextRequisiteField>(ViewIds.postalCodeField).value = courierWrapper.model.passportPostalIndex ?: ""
		}
	}

	private fun fillRequisiteFields() {
		// The listener is already attached. If the switch was unchecked and the model says true,
		// onSwitchChanged runs here and fills in the passport values, and the assignments below
		// then replace them with the stored residential address and postal code.
		requireView().findViewById<SwitchMaterial>(ViewIds.defaultAddressSwitch).isChecked = courierWrapper.model.isAddressSameAsPassport
		requireView().findViewById<TextRequisiteField>(ViewIds.addressField).visibility = View.VISIBLE
		requireView().findViewById<TextRequisiteField>(ViewIds.postalCodeField).visibility = View.VISIBLE
		requireView().findViewById<TextRequisiteField>(ViewIds.addressField).setReadOnly(courierWrapper.model.isAddressSameAsPassport)
		requireView().findViewById<TextRequisiteField>(ViewIds.postalCodeField).setReadOnly(courierWrapper.model.isAddressSameAsPassport)
		requireView().findViewById<TextRequisiteField>(ViewIds.addressField).value =
			courierWrapper.getRequisiteValue(RussianProfileRequisites.residentialAddress) ?: ""
		requireView().findViewById<TextRequisiteField>(ViewIds.postalCodeField).value =
			courierWrapper.getRequisiteValue(RussianProfileRequisites.postalCode) ?: ""
	}

	/**
	 * Sends the current text of both fields, whether locked or not, keyed by the same requisites
	 * the fields were given.
	 */
	override fun buildContent() = BlockContent.ListContent(
		RussianProfileRequisites.residentialAddress to requireView().findViewById<TextRequisiteField>(ViewIds.addressField).value,
		RussianProfileRequisites.postalCode to requireView().findViewById<TextRequisiteField>(ViewIds.postalCodeField).value
	)
}
