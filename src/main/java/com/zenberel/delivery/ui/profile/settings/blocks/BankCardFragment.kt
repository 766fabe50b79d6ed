/*
 * Shows the courier's bank card block in profile settings and handles binding and unbinding the
 * card. onCourierUpdated redraws the block from the courier model. It hides every card view, lists
 * the reasons the card is not yet bound, then picks one of three states: card bound, binding
 * allowed, or neither. Adding a card requests a binding page, opens AddBankCardActivity with its
 * URLs and, on an OK result, leaves profile editing. Deleting asks for confirmation, unbinds the
 * card, then updates the courier wrapper and shows an alert; both network chains are kept with
 * bindDisposable and deliver on the main scheduler.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.appconfig.AppConfigRepository
import app.core.RxSchedulers
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.bankcard.BankCardRepository
import com.zenberel.delivery.model.bankcard.binding.BankCardBindingPage
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankCard
import com.zenberel.delivery.ui.profile.AddBankCardActivity
import com.zenberel.utils.ButtonPlus
import androidx.core.text.HtmlCompat
import javax.inject.Inject
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.utils.DelayedProgressTransformer
import ru.mibetec.base.utils.ProgressDialogTransformer
import ru.mibetec.base.utils.getColor

class BankCardFragment : ProfileSettingsBlockFragment<ProfileSettingsBankCard>() {

    companion object {
        /**
         * Builds the fragment with the shared block arguments from createArguments, carrying the
         * block position and its settings item.
         */
        fun newInstance(position: Int, field: ProfileSettingsBankCard): BankCardFragment {
            val fragment = BankCardFragment().apply {
                arguments = ProfileSettingsBlockFragment.createArguments(position, field)
            }

            return fragment
        }
    }

    @Inject
    lateinit var profileSettingsProvider: ProfileSettingsRepository

    @Inject
    lateinit var appConfigProvider: AppConfigRepository

    @Inject
    lateinit var bankCardProvider: BankCardRepository

    private fun onAddCardClick(view: View) {
        startCardBinding()
    }

    private fun onDeleteCardClick(view: View) {
        confirmCardDeletion()
    }

    /**
     * Requests the binding page behind a progress transformer with zero delay and switches to the
     * main scheduler before touching the UI. The page then goes to openAddCardScreen and any
     * failure to showBindingError.
     */
    private fun startCardBinding() {
        bankCardProvider.requestBankCardBindingPage()
            .compose(DelayedProgressTransformer(requireContext(), delay = 0L))
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe(
                { openAddCardScreen(it) },
                { showBindingError(it) }
            )
            .bindDisposable()
    }

    private fun showBindingError(e: Throwable) {
        // Only LegacyApiException carries server error codes. Any other throwable, or a null code
        // list, falls back to a single unknown-error code, so the when below still picks a
        // message.
        val errors = (e as? LegacyApiException)?.errors ?: listOf(Consts.Errors.UNKNOWN_ERROR)
        // Codes are checked in this order, so a response holding both an already-filled card and a
        // missing email shows the already-filled message; any code not listed here gives the
        // unknown-error text.
        val errorMessage = when {
            errors.contains(Consts.Errors.BANK_CARD_ALREADY_FILLED) -> R.string.get_card_data_error_card_already_filled
            errors.contains(Consts.Errors.EMAIL_NOT_FILLED) -> R.string.get_card_data_error_email_not_filled
            errors.contains(Consts.Errors.WITHDRAWAL_ATTEMPTS_LIMIT) -> R.string.get_card_binding_too_many_requests
            else -> R.string.get_card_data_error_unknown
        }

        AlertDialogView(
            requireContext(),
            AlertBuilder().apply {
                setTitle(R.string.error)
                setMessage(errorMessage)
            }.build()
        ).show()
    }

    /**
     * The request code 123 must match the one checked in onActivityResult, or a successful binding
     * will not close profile editing.
     */
    private fun openAddCardScreen(page: BankCardBindingPage) {
        startActivityForResult(
            AddBankCardActivity.createIntent(
                requireContext(),
                page.formUrl,
                page.successUrl,
                page.failUrl
            ),
            123
        )
    }

    /**
     * Deletion starts only from the positive button; the negative button has no listener and just
     * closes the dialog.
     */
    private fun confirmCardDeletion() {
        AlertDialogView(
            requireContext(),
            AlertBuilder().apply {
                setMessage(resources.getString(R.string.profile_delete_card_message))
                setPositiveButton(R.string.yes) { dialog, which -> onDeletionConfirmed(dialog, which) }
                setNegativeButton(R.string.no, null)
            }.build()
        ).show()
    }

    private fun onDeletionConfirmed(dialog: DialogInterface, which: Int) {
        deleteBankCard()
    }

    private fun deleteBankCard() {
        // Follows the same flow as startCardBinding but uses ProgressDialogTransformer, and both
        // success and failure end in an alert.
        bankCardProvider.unbindBankCard()
            .compose(ProgressDialogTransformer(requireContext(), delay = 0L))
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe(
                { onCardDeleted() },
                { onCardDeleteError(it) }
            )
            .bindDisposable()
    }

    private fun onCardDeleted() {
        // The courier data is updated before the alert is shown; the success title reuses the
        // add-card string.
        courierWrapper.update()

        showAlert(
            getString(R.string.add_card_success_title),
            getString(R.string.profile_delete_card_success)
        )
    }

    /**
     * The throwable is not inspected, so every unbind failure shows the same generic message.
     */
    private fun onCardDeleteError(e: Throwable) {
        showAlert(
            getString(R.string.error),
            getString(R.string.profile_delete_card_error)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code, or a cancelled or failed result, leaves the screen as it is.
        if (requestCode == 123 &&
            resultCode == Activity.RESULT_OK
        ) {
            // Закрываем редактирование профиля
            requireActivity().onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.profile_settings_bank_card_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Обработчики событий UI
        view.findViewById<ButtonPlus>(ViewIds.addCardButton).setOnClickListener { onAddCardClick(it) }
        view.findViewById<ButtonPlus>(ViewIds.deleteCardButton).setOnClickListener { onDeleteCardClick(it) }
    }

    override fun onCourierUpdated(wrapper: CourierWrapper) {
        // All four views start hidden so each call builds its state from scratch, and nothing from
        // an earlier state stays visible.
        requireView().findViewById<TextView>(ViewIds.cardNumberText).visibility = View.GONE // Карта
        requireView().findViewById<TextView>(ViewIds.cardIssuesText).visibility = View.GONE // Причины
        requireView().findViewById<ButtonPlus>(ViewIds.addCardButton).visibility = View.GONE // Добавить
        requireView().findViewById<ButtonPlus>(ViewIds.deleteCardButton).visibility = View.GONE // Удалить

        // Причины, почему карта всё ещё не привязана
        if (!wrapper.model.bankCardIntegrationCodes.isNullOrEmpty()) {
            requireView().findViewById<TextView>(ViewIds.cardIssuesText).visibility = View.VISIBLE

            // Reasons come from the server config. For each integration code, the first item whose
            // code matches ignoring case adds its HTML and a line break, and codes with no match
            // are skipped. The text can therefore end up empty while the view is still visible.
            val reasons = appConfigProvider.serverConfig.firstItems
            val reasonsHtml = StringBuilder()
            wrapper.model.bankCardIntegrationCodes.orEmpty().forEach { code ->
                val reason = reasons.firstOrNull { it.code.equals(code, ignoreCase = true) }
                if (reason != null) {
                    reasonsHtml.append(reason.contentHtml)
                    reasonsHtml.append("<br>")
                }
            }

            // Flag 0 parses the text in the legacy HTML mode.
            requireView().findViewById<TextView>(ViewIds.cardIssuesText).text = HtmlCompat.fromHtml(reasonsHtml.toString(), 0)
        }

        when {
            // Всё привязоно
            wrapper.model.bankCards.isNotEmpty() -> {
                // A bound card takes priority over isBankIntegrationAllowed, and only the first
                // card in the list is shown.
                requireView().findViewById<ButtonPlus>(ViewIds.addCardButton).visibility = View.GONE
                requireView().findViewById<ButtonPlus>(ViewIds.deleteCardButton).visibility = View.VISIBLE

                // Номер карты
                requireView().findViewById<TextView>(ViewIds.cardNumberText).visibility = View.VISIBLE

                requireView().findViewById<TextView>(ViewIds.cardHintText)
                    .setText(R.string.profile_settings_bank_card_attached_hint)

                // Номер карты группами по 4 символа, символы маски выделяем серым
                val builder = SpannableStringBuilder()
                // The number is split into groups of four, so 123456******7890 becomes 1234 56**
                // **** 7890. The builder starts empty, so each index in cardNumber is the same
                // index in the builder. Every character that is neither a digit nor a space, here
                // the eight asterisks, gets the gray span.
                val cardNumber =
                    wrapper.model.bankCards.first().chunked(4)
                        .joinToString(" ")
                val grayColor =
                    requireContext().getColor(R.color.text_secondary)

                builder.append(cardNumber)
                cardNumber.forEachIndexed { index, c ->
                    if (!c.isDigit() && !c.isWhitespace()) {
                        builder.setSpan(
                            ForegroundColorSpan(grayColor),
                            index,
                            index + 1,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                requireView().findViewById<TextView>(ViewIds.cardNumberText).text = SpannedString(builder)
            }
            // Можно привязать карту
            wrapper.model.isBankIntegrationAllowed -> {
                // Binding is offered only when no card is bound and the model allows integration;
                // the delete button stays hidden from the reset above.
                requireView().findViewById<ButtonPlus>(ViewIds.addCardButton).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.cardHintText)
                    .setText(R.string.profile_settings_bank_card_add_card_notice)
            }
            else -> {
                // Neither state applies, so no button is shown and the hint is cleared.
                requireView().findViewById<TextView>(ViewIds.cardHintText).setText("")
            }
        }
    }
}
