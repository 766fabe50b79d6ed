/*
 * Binds one bank-details registration field to a bank spinner and two text inputs, and writes each
 * user edit straight into the shared field object. The bank list comes from the injected
 * repository's network resource: onCreate takes the resource, then onStart refreshes it if needed
 * and observes it. Each non-empty snapshot rebuilds the spinner and reselects the bank id stored
 * in the field. If the spinner is tapped while no list has arrived, a forced update runs behind a
 * progress dialog and shows an alert if it fails. A suppression flag stops the listeners from
 * copying programmatic text and selection changes back into the field.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import br.delivery.R
import com.zenberel.delivery.model.bank2.BankRepository
import com.zenberel.delivery.model.banks.local.BankInfo2
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.BankDetailsField
import com.zenberel.delivery.ui.authorization.registration.markHintRequired
import com.zenberel.delivery.ui.authorization.registration.markTextRequired
import com.zenberel.delivery.ui.banks.BankAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.registration_bank_account_field_fragment.*
import ru.mibetec.base.model.base.NetworkResource
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.utils.TextChangedWatcher

class RegistrationBankAccountFieldFragment : RegistrationFieldFragment<BankDetailsField>() {
    @Inject
    lateinit var bankProvider: BankRepository
    /**
     * Set only inside runSuppressed; while it is true, every listener in onViewCreated skips
     * writing to field.
     */
    private var suppressingEvents: Boolean = false
    private var progressDialog: DProgressDialog? = null

    /**
     * Starts empty and is replaced only by a non-empty loaded list, so an empty value means no
     * usable list has been accepted yet; onSpinnerClicked relies on this.
     */
    private var banks: List<BankInfo2> = listOf()
    private lateinit var bankListNetworkResource: NetworkResource<List<BankInfo2>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned here, before onStart and loadBanks read it.
        bankListNetworkResource = bankProvider.banks
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.registration_bank_account_field_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()

        // Update banks if needed and observe for banks list in this resource
        bankListNetworkResource.updateIfNeeded()
        // Snapshots are moved to the main thread because onBanksLoaded touches the spinner.
        addDisposable(
            bankListNetworkResource
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onBanksLoaded)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Exclude this view hierarchy from the parent's state saving
        view.isSaveFromParentEnabled = false

        val spinnerClicker = selector
        spinnerClicker.setOnSpinnerClickListener {
            onSpinnerClicked()
        }
        spinnerClicker.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (suppressingEvents) return
                // A null item, such as the placeholder that populateSpinner puts at position 0,
                // leaves bankId as it was rather than clearing it.
                val bankInfo = (selector.adapter as BankAdapter)
                    .getItem(position)
                if (bankInfo != null) {
                    field.bankId = bankInfo.id
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                if (suppressingEvents) return
                field.bankId = null
            }
        }
        val accountNumber = accountNumberEditText
        // Limits typed input to field.maxLength characters.
        accountNumber.filters = arrayOf(
            InputFilter.LengthFilter(field.maxLength)
        )
        accountNumber.addTextChangedListener(TextChangedWatcher {
            if (!suppressingEvents) {
                field.bankAccountNumber = it
            }
        })
        val bankAccountHolderName = accountHolderNameEditText
        bankAccountHolderName.addTextChangedListener(TextChangedWatcher {
            if (!suppressingEvents) {
                field.bankAccountHolderName = it
            }
        })

        if (field.isRequired) {
            bankSelectorLabel.markTextRequired()

            accountNumber.markHintRequired()

            bankAccountHolderName.markHintRequired()
        }

        // Hide blocks
        if (!field.isBankAccountNumberUsed) accountNumber.visibility = View.GONE
        if (!field.isBankAccountHolderNameUsed) bankAccountHolderName.visibility = View.GONE

        // Restores the stored values with suppression on, so the watchers added above do not copy
        // them straight back into field.
        runSuppressed {
            accountNumber.setText(field.bankAccountNumber, TextView.BufferType.EDITABLE)
            bankAccountHolderName.setText(
                field.bankAccountHolderName,
                TextView.BufferType.EDITABLE
            )
        }

        // Set tags
        spinnerClicker.setTag(RegistrationParam.BANK_ID.paramName)
        // Tags each input with its registration parameter name.
        accountNumber.setTag(RegistrationParam.BANK_ACCOUNT_NUMBER.paramName)
        bankAccountHolderName.setTag(RegistrationParam.BANK_ACCOUNT_HOLDER_NAME.paramName)
    }

    private fun onBanksLoaded(networkResource: NetworkResource.Snapshot<List<BankInfo2>>) {
        val banks = networkResource.data

        // Null or empty snapshots are ignored, so any list and spinner already shown are kept.
        if (banks.isNullOrEmpty()) return
        this.banks = banks

        populateSpinner()
        selectCurrentBank()
    }

    private fun onSpinnerClicked() {
        // A reload starts only while no list has been accepted; once banks are set, a tap does
        // nothing here.
        if (banks.isEmpty()) {
            loadBanks()
        }
    }

    private fun loadBanks() {
        // Tied to the fragment's destroy; the success value is dropped, and only the progress
        // dialog and the error alert are handled here.
        disposeOnDestroy(
            bankListNetworkResource
                .update()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgress() }
                .doFinally { hideProgress() }
                .subscribe(
                    { ignoreBanksResult(it) },
                    { showLoadError(it) }
                )
        )
    }

    private fun ignoreBanksResult(result: NetworkResource.Snapshot<List<BankInfo2>>) {
        // The result itself is not used.
    }

    private fun showLoadError(e: Throwable) {
        val alert = AlertBuilder()
            .setMessage(R.string.cannot_get_bank_list)
            .build()
        val alertView = AlertDialogView(requireContext(), alert)
        alertView.show()
    }

    /**
     * Sets the flag just for the synchronous run of block, so only changes made inside it are
     * hidden from the listeners.
     */
    private fun runSuppressed(block: () -> Unit) {
        suppressingEvents = true
        block()
        suppressingEvents = false
    }

    private fun showProgress() {
        // Kept in progressDialog so that hideProgress, run from doFinally, can dismiss it.
        progressDialog = DProgressDialog.showDialog(context, null, getString(R.string.please_wait))
        progressDialog!!.show()
    }

    private fun hideProgress() {
        progressDialog?.dismiss()
    }

    private fun populateSpinner() {
        // Position 0 is a null entry, which shifts spinner positions by one against banks; for
        // example, banks [A, B] give items [null, A, B], and B sits at position 2.
        val items = mutableListOf<BankInfo2?>()
        items.add(null)
        items.addAll(banks)

        selector.adapter = BankAdapter(context, items)
    }

    /**
     * Leaves the selection untouched when field has no bankId or that id is not in the list; runs
     * suppressed so setSelection does not write bankId back.
     */
    private fun selectCurrentBank() = runSuppressed {
        val bankId = field.bankId
        if (bankId == null) return@runSuppressed

        val bank = banks.find { it.id == bankId }
        if (bank == null) return@runSuppressed

        val bankSpinner = selector

        // The index is looked up in the adapter's own list, which includes the leading null, so it
        // matches the spinner position.
        bankSpinner.setSelection(
            (bankSpinner.adapter as BankAdapter).banks.indexOfFirst { it?.id == bank.id }
        )
    }

    companion object
}
