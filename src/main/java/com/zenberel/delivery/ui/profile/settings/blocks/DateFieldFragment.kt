/*
 * Edits one date requisite through a DateRequisiteField. onViewCreated always gives the field its
 * requisite, but it copies the courier's stored date into the field only on a first creation, when
 * there is no saved state. buildContent then reads whatever date the field holds and sends it as
 * ISO-formatted text.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.time.formatIsoDate
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsDateField
import com.zenberel.delivery.ui.profile.settings.views.DateRequisiteField

class DateFieldFragment : ProfileSettingsBlockFragment<ProfileSettingsDateField>() {

    lateinit var profileSettingsProvider: ProfileSettingsRepository

    private fun bindRequisiteValue() {
        requireView().findViewById<DateRequisiteField>(ViewIds.dateField).value =
            courierWrapper.getRequisiteDateValue(block.requisite)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.profile_settings_date_field_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<DateRequisiteField>(ViewIds.dateField).requisite = block.requisite

        // Skipped when savedInstanceState is present, so the courier's date is copied in once per
        // fresh fragment rather than on every view recreation.
        if (savedInstanceState == null) {
            bindRequisiteValue()
        }
    }

    override fun buildContent(): BlockContent.ListContent {
        // No date gives an empty string, and so does a null from formatIsoDate. The requisite is
        // therefore always sent, possibly as "".
        val requisiteValue = requireView().findViewById<DateRequisiteField>(ViewIds.dateField).value?.let {
            it.formatIsoDate().orEmpty()
        }.orEmpty()
        return BlockContent.ListContent(
            block.requisite to requisiteValue
        )
    }

    companion object {
        fun newInstance(requestCode: Int, field: ProfileSettingsDateField): DateFieldFragment =
            DateFieldFragment().apply {
                arguments = ProfileSettingsBlockFragment.createArguments(requestCode, field)
            }
    }
}
