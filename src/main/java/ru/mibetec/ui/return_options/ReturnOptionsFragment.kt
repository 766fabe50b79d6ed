/*
 * Shows return options for one order address as a passive Moxy view. User actions (back, address
 * and time taps, submit, and amount edits) are forwarded to ReturnOptionsPresenter. The presenter
 * calls back the show, hide and set methods, which only change visibility, text, hints and errors
 * on the inflated layout. Inputs arrive through newInstance as Parcelable Parameters in the
 * arguments bundle. The parameters property reads them lazily.
 */
package ru.mibetec.ui.return_options

import android.location.Location
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.format.currency.CurrencyAmountWatcher
import kotlinx.android.synthetic.main.return_options_fragment.*
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.model.analytics.screens.OtherScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.fail_delivery.local.CheckinIssue
import ru.mibetec.model.fail_delivery.local.MelneRenError

internal class ReturnOptionsFragment : BaseMoxyFragment<ReturnOptionsPresenter>(),
    ReturnOptionsView {

    companion object {
        /**
         * newInstance writes Parameters under this key and parameters reads them back, so both
         * must use this same constant.
         */
        private const val ARGUMENT_PARAMETERS = "parameters"

        /**
         * Use this instead of the constructor: parameters calls requireArguments, which throws
         * IllegalStateException when no bundle was set.
         */
        fun newInstance(
            orderId: String,
            addressId: String,
            checkinIssue: CheckinIssue,
            location: Location?
        ) = ReturnOptionsFragment().also {
            it.arguments = Bundle().apply {
                putParcelable(
                    ARGUMENT_PARAMETERS, Parameters(
                        orderId,
                        addressId,
                        checkinIssue,
                        location
                    )
                )
            }
        }
    }

    /**
     * Parcelable is written by hand. The field order in writeToParcel must match the read order in
     * createFromParcel, or fields get swapped or misread.
     */
    data class Parameters(
        val orderId: String,
        val addressId: String,
        val checkinIssue: CheckinIssue,
        val courierLocation: Location?
    ) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(orderId)
            out.writeString(addressId)
            // writeParcelable also accepts null. That is why courierLocation needs no check, and
            // readParcelable later returns null for it.
            out.writeParcelable(checkinIssue, flags)
            out.writeParcelable(courierLocation, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Parameters> {
                // Reads the fields in write order: two strings, then checkinIssue, then location.
                // The `!!` throws NullPointerException if a required field was written as null.
                // Location is left nullable.
                override fun createFromParcel(parcel: Parcel) = Parameters(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(Parameters::class.java.classLoader)!!,
                    parcel.readParcelable(Parameters::class.java.classLoader)
                )

                override fun newArray(size: Int) = arrayOfNulls<Parameters>(size)
            }
        }
    }

    /**
     * Evaluated on first access only. It throws if the bundle lacks a Parameters value under
     * ARGUMENT_PARAMETERS.
     */
    val parameters: Parameters by lazy { requireArguments().getParcelable<Parameters>(ARGUMENT_PARAMETERS)!! }

    /**
     * The delegate keys the presenter by class name plus ".presenter". The lambda supplies an
     * instance from presenterProvider when the delegate needs one.
     */
    override val presenter: ReturnOptionsPresenter by MoxyKtxDelegate(
        mvpDelegate,
        ReturnOptionsPresenter::class.java.name + ".presenter"
    ) { presenterProvider.get() }

    override val screen: Screen
        get() = OtherScreen

    /**
     * Kept so that setAmountFormatter can detach the previous watcher. It stays null until the
     * first call.
     */
    private var currencyWatcher: CurrencyAmountWatcher? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.return_options_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setNavigationOnClickListener { presenter.onBackClicked() }

        // Not focusable, so a tap does not start text editing here. The click goes to the
        // presenter instead.
        addressInput.isFocusable = false
        addressInput.setOnClickListener { presenter.onChangeAddressClicked() }

        // Same as the address field: a tap on the time field is routed to the presenter rather
        // than opening editing.
        timeInput.isFocusable = false
        timeInput.setOnClickListener { presenter.onChangeTimeClicked() }

        submitButton.setOnClickListener { presenter.onSubmitClicked() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        presenter.onBackClicked()
        // Returning true reports back as handled here. Navigation is left to
        // presenter.onBackClicked.
        return true
    }

    override fun lockInput() {
        // Sets the container's blockTouches flag. unlockInput resets it to false.
        inputLinearLayout.blockTouches = true
    }

    override fun unlockInput() {
        inputLinearLayout.blockTouches = false
    }

    override fun showSubmitButton() {
        submitButton.visibility = View.VISIBLE
    }

    override fun hideSubmitButton() {
        // INVISIBLE keeps the button's space in the layout, unlike GONE used for the progress bar.
        submitButton.visibility = View.INVISIBLE
    }

    override fun showSubmitProgress() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideSubmitProgress() {
        progressBar.visibility = View.GONE
    }

    override fun showAddressAndTimeSection() {
        addressInputLabel.visibility = View.VISIBLE
        addressInputLayout.visibility = View.VISIBLE
        timeInputLayout.visibility = View.VISIBLE
    }

    override fun hideAddressAndTimeSection() {
        // The label and both input layouts become GONE together, so the section takes no space.
        addressInputLabel.visibility = View.GONE
        addressInputLayout.visibility = View.GONE
        timeInputLayout.visibility = View.GONE
    }

    override fun showTakingSection() {
        amountLabel.visibility = View.VISIBLE
        amountInputLayout.visibility = View.VISIBLE
    }

    override fun hideTakingSection() {
        amountLabel.visibility = View.GONE
        amountInputLayout.visibility = View.GONE
    }

    override fun setAddressText(address: CharSequence) {
        addressInput.setText(address, TextView.BufferType.NORMAL)
    }

    override fun setIntervalText(time: CharSequence) {
        timeInput.setText(time, TextView.BufferType.NORMAL)
    }

    override fun setAmountText(taking: CharSequence) {
        amountInput.setText(taking, TextView.BufferType.NORMAL)
    }

    override fun showSubmitError(
        error: MelneRenError,
        title: CharSequence,
        message: CharSequence
    ) {
        // The error is passed back to the presenter only when the alert is dismissed, so its
        // reaction waits for the user to close the dialog.
        showAlert(title, message,
            onDismiss = { presenter.onDeliveryErrorReceived(error) }
        )
    }

    override fun setAddressError(error: CharSequence?) {
        // Null and blank text both clear the error. For example, " " hides the error slot just
        // like null.
        if (error.isNullOrBlank()) {
            addressInputLayout.error = null
            addressInputLayout.isErrorEnabled = false
        } else {
            addressInputLayout.error = error
            addressInputLayout.isErrorEnabled = true
        }
    }

    override fun setTimeError(error: CharSequence?) {
        if (error.isNullOrBlank()) {
            timeInputLayout.error = null
            timeInputLayout.isErrorEnabled = false
        } else {
            timeInputLayout.error = error
            timeInputLayout.isErrorEnabled = true
        }
    }

    override fun setAmountError(error: CharSequence?) {
        if (error.isNullOrBlank()) {
            amountInputLayout.error = null
            amountInputLayout.isErrorEnabled = false
        } else {
            amountInputLayout.error = error
            amountInputLayout.isErrorEnabled = true
        }
    }

    /**
     * Despite the name, this sets the submit button's text, not the toolbar.
     */
    override fun setToolbarTitle(title: CharSequence) {
        submitButton.text = title
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    /**
     * Sets the amount input's floating hint, not a toolbar subtitle.
     */
    override fun setSubtitle(hint: CharSequence) {
        amountInputLayout.hint = hint
    }

    override fun setAddressHint(hint: CharSequence) {
        addressInputLayout.hint = hint
    }

    override fun setTimeHint(hint: CharSequence) {
        timeInputLayout.hint = hint
    }

    override fun setAmountHint(title: CharSequence) {
        // Writes the label above the amount field, not a TextInputLayout hint.
        amountLabel.text = title
    }

    override fun setDeliveryHint(title: CharSequence) {
        // Writes the label above the address field.
        addressInputLabel.text = title
    }

    override fun setAmountFormatter(currencyFormat: CurrencyFormatUtils) {
        // Removing the old watcher first stops repeated calls from stacking listeners. Stacked
        // listeners would fire onAmountChanged once per watcher on each edit.
        currencyWatcher?.let(amountInput::removeTextChangedListener)
        // The new watcher formats with the given currencyFormat and forwards each resulting amount
        // to the presenter. It is then attached and stored for the next replacement.
        currencyWatcher = CurrencyAmountWatcher(currencyFormat) {
            presenter.onAmountChanged(it)
        }.also(amountInput::addTextChangedListener)
    }
}
