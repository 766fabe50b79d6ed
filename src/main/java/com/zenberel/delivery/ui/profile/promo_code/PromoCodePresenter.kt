/*
 * Drives the promo-code screen: it shows the courier's own referral code with reward text from the
 * server config, copies that code to the clipboard, and submits a code the user typed. Attaching
 * reads the courier from the authorization singleton and subscribes to its updates, so the
 * own-code block re-renders after each completed update; detaching unsubscribes. setPromoCode
 * stores the typed text that submitPromoCode reads, and a successful submit sets a flag that later
 * edits or detaching use to hide the success state.
 */
package com.zenberel.delivery.ui.profile.promo_code

import app.appconfig.AppConfigRepository
import app.core.RxSchedulers
import app.di.locale.TranslationResolver
import br.delivery.R
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.promocode.PromoCodeService
import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.error.ApiParameterErrorCode
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.callbacks.StringCallback
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.CourierPromocodeCopiedEvent
import ru.mibetec.model.analytics.events.PromoCodeScreenOpenedEvent

class PromoCodePresenter(
    private val promoCodeProvider: PromoCodeService,
    private val appConfigProvider: AppConfigRepository,
    private val clipboardProvider: StringCallback,
    private val resources: TranslationResolver
) : AttachablePresenter<PromoCodeView>() {

    /**
     * Null until a view attaches; reads here use safe calls except in copyPromoCode, which
     * requires it.
     */
    private var courierWrapper: CourierWrapper? = null

    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {
        }

        override fun onUpdateCompleted(updatable: Updatable) {
            // Rendering dereferences view with !!, so a completion that arrives while no view is
            // attached is skipped.
            if (view != null) {
                showMyPromoCode()
            }
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
        }
    }

    /**
     * True while the submit-success state is on screen; cleared whenever that state is hidden.
     */
    private var codeSubmitted = false
    private var promoCode: String = ""

    private fun showMyPromoCode() {
        val referralCode = courierWrapper?.model?.promoCode
        // Covers a missing courier as well as an empty or whitespace-only code.
        if (referralCode.isNullOrBlank()) {
            view!!.showNoPromoCode()
        } else {
            val config = appConfigProvider.serverConfig
            // Each reward appears under two key names with the same value, so translations may use
            // either naming; a registration reward of 100 gives "100" for both
            // promo_reward_registration and registration_reward.
            val args: Map<String, String> = hashMapOf(
                "promo_reward_registration" to config.promoRegistrationReward.toString(),
                "promo_reward_first_order" to config.promoFirstOrderReward.toString(),
                "promo_reward_fifth_order" to config.promoFifthOrderReward.toString(),
                "registration_reward" to config.promoRegistrationReward.toString(),
                "first_order_reward" to config.promoFirstOrderReward.toString(),
                "fifth_order_reward" to config.promoFifthOrderReward.toString()
            )

            // Matches a positional placeholder such as %1$s that is still present after named
            // substitution.
            val namedArgsRegex = Regex("%\\d\\\$s") // %1$s

            // Named substitution is tried first; if a positional placeholder remains, the same
            // resource is formatted positionally with the registration, first-order and
            // fifth-order rewards as arguments 1, 2 and 3.
            val promoCodeTitle = resources.getStringNamed(R.string.my_promo_code_title, args)
                .takeIf { namedArgsRegex.find(it) == null }
                ?: resources.getStringFormatted(
                    R.string.my_promo_code_title,
                    config.promoRegistrationReward.toString(),
                    config.promoFirstOrderReward.toString(),
                    config.promoFifthOrderReward.toString()
                )

            // Same named-then-positional fallback as the title.
            val promoCodeDescription = resources.getStringNamed(R.string.my_promo_code_description, args)
                .takeIf { namedArgsRegex.find(it) == null }
                ?: resources.getStringFormatted(
                    R.string.my_promo_code_description,
                    config.promoRegistrationReward.toString(),
                    config.promoFirstOrderReward.toString(),
                    config.promoFifthOrderReward.toString()
                )

            view!!.showMyPromoCodeInfo(promoCodeTitle, promoCodeDescription, referralCode)
        }
    }

    override fun onViewAttached(view: PromoCodeView) {
        courierWrapper = AuthorizationManager.getInstance().courier
        courierWrapper?.addOnUpdateListener(updateListener)
        showMyPromoCode()
        // Clears any typed code so each attach starts with an empty input.
        promoCode = ""
    }

    override fun onViewDetached() {
        courierWrapper?.removeOnUpdateListener(updateListener)
        if (codeSubmitted) {
            // Relies on view still being set here; hides a leftover success state so it is not
            // shown on the next attach.
            view!!.hideSubmitSuccess()
            codeSubmitted = false
        }
    }

    fun copyPromoCode() {
        Analytics.trackEvent(CourierPromocodeCopiedEvent)
        // Both !! throw when there is no courier or no own code, so this must only be reachable
        // while the own-code block is shown.
        val promoCode = courierWrapper!!.model.promoCode!!
        clipboardProvider.accept(promoCode)
        view!!.showCopiedState();

        // After 5 seconds the copied hint is reverted on the main scheduler.
        Completable.timer(5, TimeUnit.SECONDS)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe { view!!.onCopyHintHidden() }
            .addDisposable()
    }

    fun setPromoCode(promoCode: String) {
        this.promoCode = promoCode
        // Editing the input after a successful submit hides the success state.
        if (codeSubmitted) {
            view!!.hideSubmitSuccess()
            codeSubmitted = false
        }
    }

    fun submitPromoCode() {
        if (promoCode.isNullOrBlank()) {
            view!!.showError(resources.getString(R.string.input_promo_code_error_is_empty))
            return
        }

        // The courier's own referral code is rejected locally, before any request.
        if (promoCode == courierWrapper?.model?.promoCode) {
            view!!.showError(resources.getString(R.string.input_promo_code_error_is_own))
            return
        }

        // Loading is shown on subscribe; doOnComplete runs before the success callback, so the
        // flag and success state are set before the activation message.
        promoCodeProvider.submitPromoCode(promoCode)
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe { view!!.showLoading() }
            .doOnComplete {
                codeSubmitted = true
                view!!.showSubmitSuccess()
            }
            .subscribe(
                {
                    view!!.showMessage(resources.getString(R.string.input_promo_code_activated_description))
                },
                {
                    // A non-ApiException, or one without a parsed parameter code, gives null and
                    // falls to the generic network message.
                    val errorCode = (it as? ApiException)?.error?.parseParameterErrorCode()
                    val error = when (errorCode) {
                        ApiParameterErrorCode.INVALID_PROMO_CODE_ACTION_TIME -> resources.getString(R.string.input_promo_code_error_expired)
                        ApiParameterErrorCode.INVALID_PROMO_CODE_ALREADY_USED -> resources.getString(R.string.input_promo_code_error_already_used)
                        ApiParameterErrorCode.INVALID_PROMO_CODE, ApiParameterErrorCode.MIN_LENGTH, ApiParameterErrorCode.MAX_LENGTH -> resources.getString(R.string.input_promo_code_error_invalid)
                        else -> resources.getString(R.string.generic_network_error)
                    }
                    view!!.showError(error)
                }
            ).addDisposable()
    }

    fun onHelpClicked() = Analytics.trackEvent(PromoCodeScreenOpenedEvent)
}
