/*
 * Holds the top-up choice: the selected amount, the typed email and a minimum amount read from the
 * app config at construction. On attach it fills the view with preset buttons and the current
 * amount; taps and manual input then update selectedAmount. onSubmit makes sure the courier
 * profile has an email, saving the typed one if needed, before validateAndProceed checks the
 * minimum and opens the payment page.
 */
package com.zenberel.delivery.ui.top_up.parameters

import app.appconfig.AppConfigRepository
import app.di.locale.TranslationResolver
import br.delivery.R
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.profile.task.ProfileUpdateTask
import java.math.BigDecimal
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.AttachablePresenter

class TopUpParametersPresenter(
    appConfigProvider: AppConfigRepository,
    private val courierWrapper: CourierWrapper,
    private val currencyFormatter: CurrencyFormatUtils,
    private val resources: TranslationResolver,
) : AttachablePresenter<TopUpParametersView>() {
    /* Data */
    private val amountOptions = appConfigProvider.clientConfig.topUpAmounts
    /**
     * first() throws if thirdItems is empty, and the fallback below throws if topUpAmounts is
     * empty; TopUpBalanceActivity only opens this screen when topUpAmounts has entries.
     */
    private val appConfig = appConfigProvider.serverConfig.thirdItems.first()
    private val minimumAmount = appConfig.minimalAmount ?: amountOptions.first()
    private var selectedAmount: BigDecimal = appConfig.defaultAmount ?: minimumAmount
    private var email: String = ""

    /* Setup */
    override fun onViewAttached(view: TopUpParametersView) {
        val options = amountOptions.map { TopUpOption(it, currencyFormatter.format(it)) }
        view.showOptions(options)
        view.showEmail(currencyFormatter.format(selectedAmount))
        view.showSelectedAmount(selectedAmount)

        val email = courierWrapper.model.email
        // The amount section is visible only when the courier profile has no email.
        if (email.isNullOrBlank()) {
            view.showAmountSection()
        } else {
            view.hideAmountSection()
        }
    }

    /* Actions */
    fun setManualAmount(amount: BigDecimal?) {
        // A null amount becomes zero, which fails the minimum check on submit whenever the minimum
        // is above zero.
        selectedAmount = amount ?: BigDecimal.ZERO
        view?.showSelectedAmount(selectedAmount)
    }

    fun selectAmount(amount: BigDecimal) {
        selectedAmount = amount
        // Needs an attached view. Unlike setManualAmount, this also rewrites the amount field with
        // the formatted value.
        view!!.showSelectedAmount(selectedAmount)
        view!!.showEmail(currencyFormatter.format(selectedAmount))
    }

    fun setEmail(email: String) {
        this.email = email
    }

    fun onSubmit() {
        val userEmail = courierWrapper.model.email
        if (userEmail.isNullOrBlank()) {
            if (email.isBlank()) {
                view!!.showEmailError(resources.getString(R.string.top_up_email_required))
                return
            } else {
                view!!.showLoading()
                // Saves the typed email to the profile first; the amount check runs only on
                // success.
                val fields = listOf(ProfileUpdateTask.ProfileField("email", email))
                courierWrapper.changeProfile(fields,
                    object : CourierWrapper.ProfileChangeListener {
                        override fun onSuccess() {
                            view?.hideLoading()
                            validateAndProceed(selectedAmount)
                        }

                        override fun onErrors(errors: List<Consts.Errors>) {
                            view?.hideLoading()
                            // INVALID_EMAIL is checked before EMAIL_DUPLICATE, so with both
                            // present the invalid-email text wins; anything else maps to the
                            // unknown error.
                            val error = when {
                                errors.contains(Consts.Errors.INVALID_EMAIL) -> R.string.error_email
                                errors.contains(Consts.Errors.EMAIL_DUPLICATE) -> R.string.error_email_duplicate
                                else -> R.string.error_unknown
                            }
                            view?.showErrorAlert(resources.getString(error))
                        }
                    },
                )
            }
        } else {
            validateAndProceed(selectedAmount)
        }
    }

    private fun validateAndProceed(amount: BigDecimal) {
        // < uses compareTo, so scale is ignored: with a minimum of 100, 50 shows the too-small
        // message with the formatted 100, while 100.00 proceeds.
        if (amount < minimumAmount) {
            view?.showErrorMessage(
                resources.getStringFormatted(
                    R.string.top_up_amount_manual_is_too_small,
                    currencyFormatter.format(minimumAmount),
                ),
            )
        } else {
            view?.openPaymentPage(selectedAmount)
        }
    }
}
