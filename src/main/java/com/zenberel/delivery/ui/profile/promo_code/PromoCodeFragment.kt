/*
 * A profile tab that shows the courier's own promo code with a copy button, and has a field to
 * enter and submit another code. It acts as a passive view: clicks and every text edit go straight
 * to PromoCodePresenter, and the presenter calls back through the PromoCodeView methods to switch
 * the screen between its loading, error, success and copied states. The presenter is attached in
 * onStart and detached in onStop. Each render method looks its views up again through
 * requireView(), so it throws if called when the fragment has no view.
 */
package com.zenberel.delivery.ui.profile.promo_code

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import br.delivery.R

import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.profile.ProfileActivity
import com.zenberel.delivery.ui.profile.ProfileTabFragment

import io.intercom.android.sdk.utilities.KeyboardUtils

import javax.inject.Inject

import ru.mibetec.base.utils.TextChangedWatcher
import ru.mibetec.model.analytics.screens.ProfileReferralScreen
import ru.mibetec.model.analytics.screens.Screen

class PromoCodeFragment : ProfileTabFragment(), PromoCodeView {

    companion object {
        @JvmStatic
        fun create() = PromoCodeFragment()
    }

    override fun getProfileScreen() = ProfileActivity.ProfileScreen.PROMO_CODE
    override val isTabVisible = true

    private val tabName = "Promo Code Tab"
    override val screen: Screen = ProfileReferralScreen

    /**
     * Read in onStart by attachView and by every click or text listener, so it must be injected
     * before then; otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: PromoCodePresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.promo_code_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ViewIds.copyPromoCodeButton).setOnClickListener { presenter.copyPromoCode() }
        // Every edit pushes the whole current text to the presenter, so the presenter always holds
        // the latest code and submit needs no argument.
        requireView().findViewById<EditText>(ViewIds.promoCodeInput).addTextChangedListener(TextChangedWatcher { newCode ->
            presenter.setPromoCode(newCode.toString())
        })
        // Submit passes nothing from the field; it relies on the value last sent through
        // setPromoCode.
        requireView().findViewById<Button>(ViewIds.submitPromoCodeButton).setOnClickListener { presenter.submitPromoCode() }
    }

    override fun onStart() {
        super.onStart()
        // Paired with detachView in onStop, so presenter callbacks are wired only while the
        // fragment is started.
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.onHelpClicked()
    }

    override fun refreshData() {
        super.refreshData()
        // On top of the base refresh, asks the courier wrapper to update itself; a null courier
        // skips this.
        courier?.update()
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    /**
     * Fills in the three texts before making the layout and its container visible, so the block
     * never shows empty.
     */
    override fun showMyPromoCodeInfo(title: String, description: String, promoCode: String) {
        requireView().findViewById<TextView>(ViewIds.myPromoCodeTitle).text = title
        requireView().findViewById<TextView>(ViewIds.myPromoCodeDescription).text = description
        requireView().findViewById<TextView>(ViewIds.myPromoCodeValue).text = promoCode
        // Both the layout and its wrapping container must be visible; showNoPromoCode hides the
        // same pair.
        requireView().findViewById<ConstraintLayout>(ViewIds.myPromoCodeLayout).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(ViewIds.myPromoCodeContainer).visibility = View.VISIBLE
    }

    /**
     * Disables the copy button with the "copied" label until onCopyHintHidden restores the "copy"
     * label and enables it again.
     */
    override fun showCopiedState() {
        requireView().findViewById<Button>(ViewIds.copyPromoCodeButton).text = getString(R.string.my_promo_code_copied)
        requireView().findViewById<Button>(ViewIds.copyPromoCodeButton).isEnabled = false
    }

    override fun onCopyHintHidden() {
        requireView().findViewById<Button>(ViewIds.copyPromoCodeButton).text = getString(R.string.my_promo_code_copy)
        requireView().findViewById<Button>(ViewIds.copyPromoCodeButton).isEnabled = true
    }

    override fun showNoPromoCode() {
        // GONE rather than INVISIBLE, so the empty block takes no space when the courier has no
        // code.
        requireView().findViewById<ConstraintLayout>(ViewIds.myPromoCodeLayout).visibility = View.GONE
        requireView().findViewById<FrameLayout>(ViewIds.myPromoCodeContainer).visibility = View.GONE
    }

    override fun showLoading() {
        // INVISIBLE keeps the button's layout space, so the progress bar takes its place without
        // moving the views around it.
        requireView().findViewById<Button>(ViewIds.submitPromoCodeButton).visibility = View.INVISIBLE
        requireView().findViewById<ProgressBar>(ViewIds.submitPromoCodeProgress).visibility = View.VISIBLE
    }

    override fun showSubmitSuccess() {
        // Only swaps the progress bar back for the button; the input styling and message are set
        // by showMessage or showError.
        requireView().findViewById<Button>(ViewIds.submitPromoCodeButton).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(ViewIds.submitPromoCodeProgress).visibility = View.GONE
    }

    override fun hideSubmitSuccess() {
        // Undoes the styling from both showMessage and showError: plain background, default submit
        // label, button enabled, message hidden.
        requireView().findViewById<EditText>(ViewIds.promoCodeInput).setBackgroundResource(R.drawable.bg_text_box)
        requireView().findViewById<Button>(ViewIds.submitPromoCodeButton).text = getString(R.string.input_promo_code_submit)
        requireView().findViewById<Button>(ViewIds.submitPromoCodeButton).isEnabled = true
        requireView().findViewById<TextView>(ViewIds.promoCodeMessage).visibility = View.GONE
    }

    /**
     * Submit stays enabled so the courier can correct the code and retry: a refused submit puts the
     * button back in place of its progress.
     */
    override fun showError(message: String) {
        requireView().findViewById<Button>(ViewIds.submitPromoCodeButton).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(ViewIds.submitPromoCodeProgress).visibility = View.GONE
        // Marks the field with the error background and shows the message in the error color; the
        // field text is left as typed.
        requireView().findViewById<EditText>(ViewIds.promoCodeInput).setBackgroundResource(R.drawable.bg_text_box_error)
        requireView().findViewById<TextView>(ViewIds.promoCodeMessage).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.promoCodeMessage).text = message
        requireView().findViewById<TextView>(ViewIds.promoCodeMessage).setTextColor(
                ContextCompat.getColor(requireContext(), R.color.error)
        )
    }

    override fun showMessage(message: String) {
        // Hides the keyboard first so the activation message below the field is not covered.
        KeyboardUtils.hideKeyboard(view)
        requireView().findViewById<EditText>(ViewIds.promoCodeInput).setBackgroundResource(R.drawable.bg_text_box_success)
        requireView().findViewById<Button>(ViewIds.submitPromoCodeButton).text = getString(R.string.input_promo_code_activated)
        // After activation, submit stays disabled with the "activated" label until
        // hideSubmitSuccess enables it again.
        requireView().findViewById<Button>(ViewIds.submitPromoCodeButton).isEnabled = false
        requireView().findViewById<TextView>(ViewIds.promoCodeMessage).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.promoCodeMessage).text = message
        requireView().findViewById<TextView>(ViewIds.promoCodeMessage).setTextColor(
                ContextCompat.getColor(requireContext(), R.color.primary)
        )
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard when the tab is paused so it does not stay open over the next screen.
        KeyboardUtils.hideKeyboard(view)
    }
}
