/*
 * Edits the courier's passport data: number, issuer, issue date, date of birth, registration
 * address and its postal index. onViewCreated sets the date hints on every creation, while
 * setupFields runs only on the first. setupFields binds each field to its requisite before
 * deciding visibility, because the visibility helpers read the requisite back from the view and
 * throw if it is missing. Text fields go through bindRequisite with courierWrapper, while date
 * fields only get the requisite assigned and are then shown or hidden and locked by
 * updateDateRequisiteLayout. buildContent reads all six fields back into requisite/value pairs.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.time.formatIsoDate
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.profile.requisites.CommonRequisites
import com.zenberel.delivery.model.profile.requisites.RussianProfileRequisites
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsPassportRussia
import com.zenberel.delivery.ui.profile.settings.views.DateRequisiteField
import com.zenberel.delivery.ui.profile.settings.views.RequisiteView
import com.zenberel.delivery.ui.profile.settings.views.TextRequisiteInputLayout
import javax.inject.Inject
import ru.mibetec.base.ui.views.CustomTextInputLayout
import ru.mibetec.base.utils.setVisible

/**
 * Страница с данными паспорта (РФ)
 */
class PassportRussiaBlockFragment : ProfileSettingsBlockFragment<ProfileSettingsPassportRussia>() {

	companion object {
		fun create(uniqueId: Int, field: ProfileSettingsPassportRussia) = PassportRussiaBlockFragment().apply {
			arguments = ArgumentsFactory.createArguments(uniqueId, field)
		}
	}

	@Inject lateinit var profileSettings: ProfileSettingsRepository

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
		inflater.inflate(R.layout.profile_settings_passport_russia_fragment, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The hint goes on the surrounding CustomTextInputLayout, not on the date field itself,
		// and it is set again on recreation.
		requireView().findViewById<CustomTextInputLayout>(ViewIds.passportIssueDateLayout)
			.hint = getString(RussianProfileRequisites.passportIssueDate.hint)
		requireView().findViewById<CustomTextInputLayout>(ViewIds.dateOfBirthLayout)
			.hint = getString(CommonRequisites.dateOfBirth.hint)
		if(savedInstanceState == null) {
			setupFields()
		}
	}

	private fun setupFields() {
		requireView().findViewById<TextRequisiteInputLayout>(ViewIds.passportNumberField).bindRequisite(
			courierWrapper,
			RussianProfileRequisites.passportNumber
		)
		requireView().findViewById<TextRequisiteInputLayout>(ViewIds.passportIssuerField).bindRequisite(
			courierWrapper,
			RussianProfileRequisites.passportIssuer
		)
		// Date fields are not bound through courierWrapper here. They only receive the requisite
		// that updateDateRequisiteLayout needs further down.
		requireView().findViewById<DateRequisiteField>(ViewIds.passportIssueDateField).requisite =
			RussianProfileRequisites.passportIssueDate
		requireView().findViewById<DateRequisiteField>(ViewIds.dateOfBirthField).requisite =
			CommonRequisites.dateOfBirth
		requireView().findViewById<TextRequisiteInputLayout>(ViewIds.passportRegistrationField).bindRequisite(
			courierWrapper,
			RussianProfileRequisites.passportRegistration
		)
		requireView().findViewById<TextRequisiteInputLayout>(ViewIds.passportPostalIndexField).bindRequisite(
			courierWrapper,
			RussianProfileRequisites.passportPostalCode
		)
		// Must follow the bindRequisite calls above, because setRequisiteVisibility fails with an
		// error when the layout has no requisite yet.
		setRequisiteVisibility(requireView().findViewById(ViewIds.passportNumberField))
		setRequisiteVisibility(requireView().findViewById(ViewIds.passportIssuerField))
		updateDateRequisiteLayout(
			requireView().findViewById(ViewIds.passportIssueDateLayout),
			requireView().findViewById<DateRequisiteField>(ViewIds.passportIssueDateField)
		)
		updateDateRequisiteLayout(
			requireView().findViewById(ViewIds.dateOfBirthLayout),
			requireView().findViewById<DateRequisiteField>(ViewIds.dateOfBirthField)
		)
		setRequisiteVisibility(requireView().findViewById(ViewIds.passportRegistrationField))
		setRequisiteVisibility(requireView().findViewById(ViewIds.passportPostalIndexField))
	}

	/**
	 * The text layout's visibility follows courierWrapper.areAllRequisitesVisible for the
	 * requisite the layout was bound to.
	 */
	private fun setRequisiteVisibility(layout: TextRequisiteInputLayout) {
		val requisite = layout.getRequisite() ?: error("requisites should be initialized at this moment")
		layout.setVisible(courierWrapper.areAllRequisitesVisible(requisite))
	}

	/**
	 * Treats a date view and its wrapping layout separately. Visibility is set on the layout, so
	 * the hint and the field disappear together as GONE. Read-only is set on the view whenever
	 * courierWrapper says the requisite cannot be edited.
	 */
	private fun <T: View> updateDateRequisiteLayout(layout: CustomTextInputLayout, view: T)
			where T: RequisiteView {
		val requisite = view.requisite ?: error("requisites should be initialized at this moment")
		layout.visibility = if (courierWrapper.areAllRequisitesVisible(requisite)) View.VISIBLE else View.GONE
		view.setReadOnly(!courierWrapper.isRequisiteEditable(requisite))
	}

	/**
	 * A date field's value may be null. An empty date skips formatIsoDate, and orEmpty turns it
	 * into an empty string, so an unset date of birth is sent as "". Text values are sent as
	 * typed.
	 */
	override fun buildContent() = BlockContent.ListContent(
		RussianProfileRequisites.passportNumber to requireView().findViewById<TextRequisiteInputLayout>(ViewIds.passportNumberField).value,
		RussianProfileRequisites.passportIssuer to requireView().findViewById<TextRequisiteInputLayout>(ViewIds.passportIssuerField).value,
		RussianProfileRequisites.passportIssueDate to requireView().findViewById<DateRequisiteField>(ViewIds.passportIssueDateField)
			.value?.let { it.formatIsoDate() }.orEmpty(),
		CommonRequisites.dateOfBirth to requireView().findViewById<DateRequisiteField>(ViewIds.dateOfBirthField)
			.value?.let { it.formatIsoDate() }.orEmpty(),
		RussianProfileRequisites.passportRegistration to requireView().findViewById<TextRequisiteInputLayout>(ViewIds.passportRegistrationField).value,
		RussianProfileRequisites.passportPostalCode to requireView().findViewById<TextRequisiteInputLayout>(ViewIds.passportPostalIndexField).value
	)
}
