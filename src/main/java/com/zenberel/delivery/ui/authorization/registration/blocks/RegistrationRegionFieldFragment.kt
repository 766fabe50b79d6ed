/*
 * Shows the region chosen for a registration field and lets the user change it. A tap anywhere on
 * the fragment's view opens a single-choice dialog over the list from RegionProvider. Picking an
 * item stores that region on the field and updates the label.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.di.RegionProvider
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.registration.form.items.fields.RegionField
import javax.inject.Inject
import ru.mibetec.base.ui.alerts.showSingleChoiceDialog
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.utils.StringValue
import ru.mibetec.model.region.local.Region

class RegistrationRegionFieldFragment : RegistrationFieldFragment<RegionField>() {
    @Inject
    lateinit var provider: RegionProvider

    private fun onCurrentRegionPressed(selectedRegion: Region?, regions: List<Region>) {
        val items = regions.map { region -> SingleChoiceLayout.Item(text = StringValue.Raw(region.name)) }
        // The result is -1 when nothing is selected or the selected id is not in the list. For
        // example, a selected region with id 7 at position 2 gives index 2.
        val selectedIndex = regions.indexOfFirst {
            selectedRegion != null && it.id == selectedRegion.id
        }
        // The returned index points into the same regions list that built the items, so dialog
        // positions map directly to regions.
        showSingleChoiceDialog(items = items, selectedIndex = selectedIndex) { index ->
            val region = regions[index]
            field.region = region
            requireView().findViewById<TextView>(ViewIds.regionText).text = region.name
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.registration_field_region_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no region chosen, the name is null and the label is blank.
        requireView().findViewById<TextView>(ViewIds.regionText).text = field.region?.name

        // The region list and the current selection are read anew on each tap, not captured when
        // the view was created.
        view.setOnClickListener { onCurrentRegionPressed(field.region, provider.getRegions()) }
    }
}
