/*
 * Drives a promo code input whose validation state lives on the PromoCodeField and is redrawn by
 * updateValidationView. Every real text change stores the text and calls startValidation. That
 * call cancels any pending run and resets the state to UNSTARTED, then, for non-blank text, waits
 * one second before marking IN_PROGRESS and calling the promo code service. Success sets VALID,
 * and failure sets INVALID with a message chosen from the API parameter error code. onStop cancels
 * the pending work and clears the state, and onStart redraws the view and starts validation again
 * for a non-blank code that is not VALID.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.RxSchedulers
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.promocode.PromoCodeService
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.PromoCodeField
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.error.ApiParameterErrorCode
import ru.mibetec.base.utils.TextChangedWatcher

class RegistrationPromoCodeFieldFragment : RegistrationFieldFragment<PromoCodeField>() {
    companion object

    @Inject
    lateinit var promoCodeProvider: PromoCodeService

    /**
     * Holds the current timer-plus-request chain. It is disposed before each new run and in
     * onStop, so a stale result cannot overwrite the state of newer text.
     */
    private var validationDisposable: Disposable? = null

    /**
     * The progress bar shows only while IN_PROGRESS. INVISIBLE rather than GONE keeps its layout
     * space, so the text beside it does not shift.
     */
    private fun updateValidationView() {
        requireView().findViewById<ProgressBar>(ViewIds.promoCodeProgress).visibility =
            if (field.validationState == PromoCodeField.ValidationState.IN_PROGRESS) View.VISIBLE else View.INVISIBLE
        // The message is empty while UNSTARTED or IN_PROGRESS, a success string when VALID, and
        // the stored validationError when INVALID.
        requireView().findViewById<TextView>(ViewIds.promoCodeValidationText).text = when (field.validationState) {
            PromoCodeField.ValidationState.UNSTARTED,
            PromoCodeField.ValidationState.IN_PROGRESS -> {
                ""
            }
            PromoCodeField.ValidationState.VALID -> {
                getString(R.string.input_promo_code_valid)
            }
            PromoCodeField.ValidationState.INVALID -> {
                field.validationError
            }
        }
        // Only VALID uses the primary color; every other state uses the error color, which is
        // unseen while the text is empty.
        val textColorId = if (field.validationState == PromoCodeField.ValidationState.VALID) {
            R.color.primary
        } else {
            R.color.error
        }
        requireView().findViewById<TextView>(ViewIds.promoCodeValidationText)
            .setTextColor(ContextCompat.getColor(context!!, textColorId))
    }

    private fun startValidation() {
        // Dispose previous validation
        validationDisposable?.dispose()

        // Reset the validation state
        field.validationState = PromoCodeField.ValidationState.UNSTARTED
        field.validationError = null
        updateValidationView()

        // Start the new validation
        val promoCode = field.promoCode
        // A null or blank code stops here with the state left UNSTARTED, so no request is made and
        // no message is shown.
        if (promoCode.isNullOrBlank()) {
            return
        }

        // The one-second timer works as a debounce. If the user types "AB" and then "ABC" within a
        // second, the "AB" chain is disposed before its timer fires, so only "ABC" reaches the
        // service. Results are moved to the main scheduler because the view is touched in every
        // callback.
        validationDisposable = Completable.timer(1000L, TimeUnit.MILLISECONDS)
            .observeOn(RxSchedulers.mainScheduler)
            .doOnComplete {
                field.validationState = PromoCodeField.ValidationState.IN_PROGRESS
                field.validationError = null
                updateValidationView()
            }
            .andThen(promoCodeProvider.validatePromoCode(promoCode))
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe(
                {
                    field.validationState = PromoCodeField.ValidationState.VALID
                    updateValidationView()
                },
                { error ->
                    field.validationState = PromoCodeField.ValidationState.INVALID
                    // An error that is not an ApiException gives a null code and falls through to
                    // the generic network error message.
                    val apiException = error as? ApiException
                    field.validationError = when (apiException?.error?.parseParameterErrorCode()) {
                        // Length errors and an unknown code share one "invalid" message, while an
                        // expired code gets its own message.
                        ApiParameterErrorCode.MIN_LENGTH,
                        ApiParameterErrorCode.MAX_LENGTH,
                        ApiParameterErrorCode.INVALID_PROMO_CODE -> {
                            resources.getString(R.string.input_promo_code_error_invalid)
                        }
                        ApiParameterErrorCode.INVALID_PROMO_CODE_ACTION_TIME -> {
                            resources.getString(R.string.input_promo_code_error_expired)
                        }
                        else -> resources.getString(R.string.generic_network_error)
                    }
                    updateValidationView()
                }
            )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.registration_promo_code_field_fragment, container, false)

    override fun onStart() {
        super.onStart()
        updateValidationView()
        // If field has a value but its not validated yet then start validation
        val promoCode = field.promoCode
        // Because onStop always resets the state to UNSTARTED, a non-blank code is validated again
        // each time the fragment starts after being stopped.
        if (!promoCode.isNullOrBlank() && field.validationState != PromoCodeField.ValidationState.VALID) {
            startValidation()
        }
    }

    override fun onStop() {
        super.onStop()
        // The state is cleared so that an interrupted IN_PROGRESS run does not linger as the
        // field's state after the chain is disposed.
        field.validationState = PromoCodeField.ValidationState.UNSTARTED
        field.validationError = null
        validationDisposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keep the parent from saving and restoring this field's view state
        view.isSaveFromParentEnabled = false

        requireView().findViewById<EditText>(ViewIds.promoCodeInput).tag = RegistrationParam.PROMO_CODE.paramName

        // Comparing with the stored code restarts validation only on real changes. Setting the
        // same text again leaves the current result as it is.
        requireView().findViewById<EditText>(ViewIds.promoCodeInput).addTextChangedListener(
            TextChangedWatcher { text ->
                if (text != field.promoCode) {
                    field.promoCode = text
                    startValidation()
                }
            }
        )
    }
}
