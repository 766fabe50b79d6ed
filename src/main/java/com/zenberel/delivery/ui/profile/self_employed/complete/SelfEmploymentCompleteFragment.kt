/*
 * Shows the finished self-employment registration screen: read-only bank fields, an optional
 * subsidies warning with a clickable link, and a stop button. The presenter pushes content into
 * the screen through the view methods: bank details, the warning, progress and errors. Taps go
 * back to it. Stopping takes three steps: the stop button asks the presenter, the presenter asks
 * the fragment for a confirmation dialog, and "yes" calls stopRegistration. A progress dialog is
 * shown while that request runs.
 */
package com.zenberel.delivery.ui.profile.self_employed.complete

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.format.attachFormatter
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.profile.self_employed.TaxAppLauncher
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.base.BaseMoxyFragment

/**
 * Фрагмент экрана завершённой регистрации самозанятого
 */
class SelfEmploymentCompleteFragment :
BaseMoxyFragment < SelfEmploymentCompletePresenter >() ,
    SelfEmploymentCompleteView {

    /**
     * Holds the dialog created by showProgress so hideProgress can dismiss it; null until the
     * first showProgress.
     */
    private var progressDialog: DProgressDialog? = null

    /**
     * Obtained through moxyPresenter, so Moxy owns the presenter and keeps it across view
     * recreation.
     */
    override val presenter: SelfEmploymentCompletePresenter by moxyPresenter { presenterProvider.get() }

    companion object {
        fun create(): SelfEmploymentCompleteFragment {
            return SelfEmploymentCompleteFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(br.delivery.R.layout.self_employment_complete_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The mask groups 20 digits as 3-2-3-1-4-7 for display. The change listener is a no-op
        // because the field is never edited.
        requireView().findViewById<EditText>(ViewIds.accountEditText).attachFormatter(
            "[000]-[00]-[000]-[0]-[0000]-[0000000]",
            { _, _, _ -> },
        )
        // Both bank fields are disabled and unfocusable, so their text can change only through
        // showBankDetails.
        requireView().findViewById<EditText>(ViewIds.accountEditText).apply {
            isEnabled = false
            isFocusable = false
            isFocusableInTouchMode = false
        }
        requireView().findViewById<EditText>(ViewIds.bicEditText).apply {
            isEnabled = false
            isFocusable = false
            isFocusableInTouchMode = false
        }
        // Stays hidden until the presenter's subsidies snapshot calls showSubsidiesWarning.
        requireView().findViewById<LinearLayout>(ViewIds.subsidiesWarningLayout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.taxAppLayout).setOnClickListener(this::openInfo)
        requireView().findViewById<Button>(ViewIds.stopButton).setOnClickListener(this::onStopButtonClick)
    }

    override fun showBankDetails(bic: String, account: String) {
        requireView().findViewById<EditText>(ViewIds.bicEditText).setText(bic)
        requireView().findViewById<EditText>(ViewIds.accountEditText).setText(account)
    }

    override fun showSubsidiesWarning(subsidies: List<String>) {
        requireView().findViewById<LinearLayout>(ViewIds.subsidiesWarningLayout).visibility = View.VISIBLE
        // LinkMovementMethod is required for the ClickableSpan below to receive taps at all.
        requireView().findViewById<TextView>(ViewIds.subsidiesWarningText).movementMethod = LinkMovementMethod.getInstance()
        val subsidiesTextView = requireView().findViewById<TextView>(ViewIds.subsidiesWarningText)
        val builder = SpannableStringBuilder()
        val webLinkText1 = getString(
            br.delivery.R.string.self_employment_complete_subsidies_warning_select_link_title
        )
        val webLinkText2 = getString(
            br.delivery.R.string.self_employment_complete_subsidies_warning_stop_link_title
        )

        // The third format argument puts the "#m1" marker directly before the link title, so the
        // title's start can be found after formatting.
        val text = getString(
            br.delivery.R.string.self_employment_complete_subsidies_warning_message,
            subsidies.joinToString("\n") { "— $it" },
            "#m1$webLinkText1",
            getString(br.delivery.R.string.government_subsidies_no_subsidies)
        )

        // Маркер "#m1" отмечает начало ссылки и удаляется из итогового текста
        val start1 = text.indexOf("#m1")
        // Removing the three marker characters moves the link title back to exactly start1. For
        // example, "Text #m1Select" gives start1 = 5, and after removal "Select" occupies 5 to 11.
        // This works only if the first "#m1" in the text is the inserted one.
        builder.append(text.replace("#m1", ""))

        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Routes the tap to the presenter, which tells the coordinator to close the panel.
                presenter.onSubsidyLinkClicked()
            }

            // Overriding without calling super drops the default link styling, so the link is
            // drawn in the info colour without an underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context!!, br.delivery.R.color.info)
            }
        }, start1, start1 + webLinkText1.length, 0)

        subsidiesTextView.text = builder
    }

    override fun hideSubsidiesWarning() {
        requireView().findViewById<LinearLayout>(ViewIds.subsidiesWarningLayout).visibility = View.GONE
    }

    /**
     * Keeps the returned dialog so the matching hideProgress can dismiss this exact instance.
     */
    override fun showProgress() {
        progressDialog = DProgressDialog.showDialog(
            context,
            null,
            requireContext().getString(br.delivery.R.string.please_wait)
        )
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
    }

    override fun showStopConfirmation() {
        val alertBuilder = AlertBuilder()
        alertBuilder.setTitle(br.delivery.R.string.self_employment_stop_confirm_title)
        alertBuilder.setMessage(br.delivery.R.string.self_employment_stop_confirm_message)
        // "Yes" is the only path that actually cancels the registration. The negative button has
        // no listener, so declining starts nothing.
        alertBuilder.setPositiveButton(
            br.delivery.R.string.yes,
            DialogInterface.OnClickListener { dialog, which -> onStopConfirmClick(dialog, which) })
        alertBuilder.setNegativeButton(
            br.delivery.R.string.no,
            null
        )
        AlertDialogView(context, alertBuilder.build()).show()
    }

    override fun showError(error: String) {
        val alertBuilder = AlertBuilder()
        alertBuilder.setMessage(error)
        // The OK button carries no listener; the dialog only reports the message.
        alertBuilder.setPositiveButton(br.delivery.R.string.ok, null)
        AlertDialogView(context, alertBuilder.build()).show()
    }

    private fun openInfo(v: View) {
        TaxAppLauncher.launchTaxApp(requireContext())
    }

    private fun onStopButtonClick(v: View) {
        presenter.askStopConfirmation()
    }

    private fun onStopConfirmClick(dialog: DialogInterface, which: Int) {
        presenter.stopRegistration()
    }
}
