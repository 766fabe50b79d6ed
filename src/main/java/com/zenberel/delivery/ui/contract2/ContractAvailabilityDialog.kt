/*
 * Shows a titled alert whose single positive button opens the timeslots screen. newInstance stores
 * the title and message in the fragment arguments, and the getters read them back each time
 * onCreateDialog builds the alert, so the text survives the fragment being recreated. The button
 * label comes from resourceWrapperContract, which must be assigned before the dialog is created.
 */
package com.zenberel.delivery.ui.contract2

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.di.locale.TranslationResolver
import br.delivery.R
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity
import dagger.android.support.DaggerAppCompatDialogFragment
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView

class ContractAvailabilityDialog: DaggerAppCompatDialogFragment() {

    companion object {
        fun newInstance(title: String, message: String): ContractAvailabilityDialog {

            val contractAvailabilityDialog = ContractAvailabilityDialog()

            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("message", message)
            contractAvailabilityDialog.arguments = bundle

            return contractAvailabilityDialog
        }
    }

    /**
     * Read in onCreateDialog; if it was never assigned, Kotlin throws
     * UninitializedPropertyAccessException there.
     */
    lateinit var resourceWrapperContract: TranslationResolver

    /**
     * Throws NullPointerException when the fragment was built without newInstance and has no
     * message argument; the title getter behaves the same way.
     */
    private val message: String
        get() = requireArguments().getString("message", null)!!

    private val title: String
        get() = requireArguments().getString("title", null)!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val positiveButtonTitle = resourceWrapperContract.getString(R.string.contract_availability_dialog_button_positive)

        val builder = AlertBuilder()
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonTitle) { _, _ -> onPositiveClick() }
                .build()

        return AlertDialogView(context, builder)
    }

    private fun onPositiveClick() {
        // Throws if the fragment is no longer attached when the button is pressed.
        val context = context!!
        TimeslotsActivity.start(context)
    }

    fun showDialog(manager: FragmentManager) {
        show(manager, "ContractAvailability")
    }
}
