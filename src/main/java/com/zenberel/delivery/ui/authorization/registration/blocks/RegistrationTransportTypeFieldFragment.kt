/*
 * A single-choice block that lists courier transport types from an injected provider and stores
 * the chosen type's code in the field. An option is shown as selected when its code equals the
 * field's code. When the view is created, a null code is replaced by the first type's code, so one
 * option is always selected at first.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.View
import app.ui.di.VehicleProviderContract
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.TransportTypeField
import javax.inject.Inject

class RegistrationTransportTypeFieldFragment : SingleChoiceFieldFragment<TransportTypeField>() {

    @Inject
    lateinit var vehicleProvider: VehicleProviderContract

    /**
     * Lazy, so the provider is first read when types is used, after injection; the list then stays
     * fixed for this fragment instance.
     */
    private val types by lazy {
        vehicleProvider.getCourierTransportTypes()
    }

    override fun getItemCount(): Int = types.size

    override fun createOption(index: Int): SingleChoiceFieldFragment.ChoiceOption {
        val type = types[index]
        return SingleChoiceFieldFragment.ChoiceOption(type.name, type.code == field.transportTypeCode)
    }

    override fun getParam(): RegistrationParam = RegistrationParam.TRANSPORT_TYPE

    override fun onOptionSelected(index: Int) {
        // The index comes from the same types list used to build the options, so it maps back to
        // the code of that option.
        field.transportTypeCode = types[index].code
    }

    companion object {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (field.transportTypeCode == null) {
            // This indexes the first element, so an empty list from the provider would throw here.
            field.transportTypeCode = types[0].code
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
