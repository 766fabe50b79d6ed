/*
 * Shows the top-up form: preset amount buttons, a manual amount field, an email field and a
 * continue button. Each input goes to TopUpParametersPresenter, which sends state back through the
 * TopUpParametersView methods to rebuild the buttons, mark the selected one, toggle the amount
 * section and show dialogs or loading. After a valid submit, openPaymentPage pushes the payment
 * screen onto the router.
 */
package com.zenberel.delivery.ui.top_up.parameters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.format.currency.CurrencyAmountWatcher
import br.delivery.R
import com.zenberel.delivery.ui.top_up.payment_page.PaymentPageFragment
import io.intercom.android.sdk.utilities.KeyboardUtils
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.android.synthetic.main.top_up_parameters_fragment.*
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.model.analytics.screens.OtherScreen
import ru.mibetec.model.analytics.screens.Screen

class TopUpParametersFragment
    : BaseRoutingMvpFragment<TopUpParametersView, TopUpParametersPresenter>(), TopUpParametersView {
    /* Dependencies */

    @Inject
    lateinit var currencyFormatter: CurrencyFormatUtils

    /* Creation */
    companion object Factory {
        fun create(): TopUpParametersFragment {
            return TopUpParametersFragment()
        }
    }

    /* Setup */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.top_up_parameters_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Sends the current email text again on each start, so the presenter has it even if no
        // text-change event fired since the view came back.
        presenter.setEmail(emailEdit.text)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        actionBar.setTitle(R.string.top_up_title)

        continueButton.setOnClickListener {
            presenter.onSubmit()
        }
        emailEdit.addAfterTextChangedListener { text ->
            presenter.setEmail(text.toString())
        }
        // The watcher turns typed text into an amount, possibly null, which the presenter stores
        // as zero.
        amountEdit.addTextWatcher(
            CurrencyAmountWatcher(currencyFormatter) { amount ->
                presenter.setManualAmount(amount)
            },
        )

        // Begins in the idle state: continue button shown, spinner hidden.
        continueButton.visibility = View.VISIBLE
        loadingIndicator.visibility = View.GONE
    }

    /* View Routing */
    override val screen: Screen = OtherScreen

    /* View behavior */

    override fun showOptions(options: List<TopUpOption>) {
        val layoutInflater = LayoutInflater.from(context)
        // Clears earlier buttons so repeated calls don't duplicate them; showSelectedAmount casts
        // every child to TopUpAmountView.
        amountOptions.removeAllViews()
        options.forEach { option ->
            val optionView = layoutInflater.inflate(
                R.layout.top_up_amount_view,
                amountOptions,
                false,
            )
            optionView as TopUpAmountView
            optionView.option = option
            optionView.setOnClickListener { presenter.selectAmount(option.amount) }
            amountOptions.addView(optionView)
        }
    }

    override fun showEmail(amount: String) {
        // Receives the formatted amount and writes it into the amount field; the cursor moves to
        // the end so further typing appends.
        amountEdit.text = amount
        amountEdit.moveCursorToEnd()
    }

    override fun hideAmountSection() { amountSection.visibility = View.GONE }

    override fun showAmountSection() { amountSection.visibility = View.VISIBLE }

    override fun showSelectedAmount(amount: BigDecimal?) {
        // Selects each button whose amount equals the given one; == uses BigDecimal.equals, so
        // scale counts (100 and 100.00 differ), and null deselects all.
        amountOptions.children
            .map { it as TopUpAmountView }
            .forEach { it.isSelected = it.option.amount == amount }
    }

    override fun showErrorMessage(message: String) {
        // showErrorMessage, showErrorAlert and showEmailError build the same dialog: error title,
        // the given message, and an OK button with no click action.
        AlertDialogView(
            requireContext(),
            AlertBuilder().apply {
                setTitle(R.string.error)
                setMessage(message)
                setPositiveButton(R.string.ok, null)
            }.build(),
        ).show()
    }

    override fun showErrorAlert(errorMessage: String) {
        AlertDialogView(
            requireContext(),
            AlertBuilder().apply {
                setTitle(R.string.error)
                setMessage(errorMessage)
                setPositiveButton(R.string.ok, null)
            }.build(),
        ).show()
    }

    override fun showEmailError(errorMessage: String) {
        AlertDialogView(
            requireContext(),
            AlertBuilder().apply {
                setTitle(R.string.error)
                setMessage(errorMessage)
                setPositiveButton(R.string.ok, null)
            }.build(),
        ).show()
    }

    override fun showLoading() {
        // Blocks touches and swaps the button for the spinner while the profile update runs;
        // hideLoading restores both.
        root.blockTouches = true
        continueButton.visibility = View.GONE
        loadingIndicator.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        root.blockTouches = false
        continueButton.visibility = View.VISIBLE
        loadingIndicator.visibility = View.GONE
    }

    override fun openPaymentPage(amount: BigDecimal) {
        // Hides the keyboard before pushing the payment screen with the chosen amount.
        KeyboardUtils.hideKeyboard(requireView())
        router.pushFragment(PaymentPageFragment.newInstance(amount))
    }
}
