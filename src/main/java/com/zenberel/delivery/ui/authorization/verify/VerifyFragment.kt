/*
 * Screen where the user enters the verification code. It forwards code changes and button taps to
 * VerifyPresenter and implements VerifyView so the presenter can toggle progress, errors, body
 * text and the resend timer. Only a code that fills every cell becomes VerificationState.Valid;
 * anything shorter becomes Empty. The phone number and the already-sent flag travel in the
 * arguments set by newInstance.
 */
package com.zenberel.delivery.ui.authorization.verify

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import com.zenberel.delivery.ui.authorization.verify.state.VerificationState
import com.zenberel.delivery.ui.help.HelpActivity
import kotlinx.android.synthetic.main.fragment_registration_auth_verify.*
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.hideKeyboard
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.showKeyboard
import ru.mibetec.model.analytics.events.HelpEvents

class VerifyFragment : BaseMoxyFragment<VerifyPresenter>(), VerifyView {
    override val presenter: VerifyPresenter by moxyPresenter { presenterProvider.get() }

    /**
     * newInstance accepts a null phone number, and a null stored under this key makes the !! throw
     * on first read.
     */
    val phoneNumber: String by lazy { requireArguments().getString("phoneNumber")!! }

    /**
     * A missing key reads as false.
     */
    val isCodeAlreadySent: Boolean by lazy { requireArguments().getBoolean("codeAlreadySent") }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_registration_auth_verify, container, false)

    private fun onBackClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun onHelpClick(view: View) {
        HelpActivity.open(requireContext(), HelpEvents.Source.AUTHORIZATION)
    }

    /**
     * The keyboard opens on every resume and is hidden in onPause, so it doesn't stay up after the
     * screen leaves the foreground.
     */
    override fun onResume() {
        super.onResume()
        verifyCodeView.showKeyboard()
    }

    override fun onPause() {
        super.onPause()
        verifyCodeView.hideKeyboard()
    }

    private fun onNextStepClick(view: View) {
        presenter.verifyCode()
    }

    private fun onSendCodeClick(view: View) {
        presenter.sendCode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        backButton.setOnClickListener(::onBackClick)
        helpButton.setOnClickListener(::onHelpClick)
        // Each edit replaces the presenter's verification state, so deleting a digit from a
        // complete code moves it back to Empty.
        verifyCodeView.listener = object : VerifyCodeView.CodeListener {
            override fun onCodeChanged(code: String, complete: Boolean) {
                val method = if (complete) VerificationState.Valid(code) else VerificationState.Empty
                presenter.setVerificationMethod(method)
            }
        }
        nextStepButton.setOnClickListener(::onNextStepClick)
        sendCodeButton.setOnClickListener(::onSendCodeClick)
    }

    /**
     * The send button stays disabled until hideSendCodeProgress runs.
     */
    override fun showSendCodeProgress() {
        sendCodeButton.isEnabled = false
    }

    override fun showSendCodeError(message: String) {
        // Retry asks the presenter to send the code again, while OK has no listener and only
        // closes the dialog.
        AlertBuilder(requireContext())
            .setTitle(R.string.error)
            .setMessage(message)
            .setPositiveButton(R.string.retry, ::onRetryClick)
            .setNeutralButton(R.string.ok, null)
            .let { AlertDialogView(requireContext(), it.build()).show() }
    }

    private fun onRetryClick(di: DialogInterface, which: Int) {
        presenter.sendCode()
    }

    override fun hideSendCodeProgress() {
        sendCodeButton.isEnabled = true
    }

    override fun showVerifyProgress() {
        // While verifying, the progress indicator replaces the next-step button.
        nextStepButton.setVisible(false)
        nextStepProgress.setVisible(true)
    }

    override fun hideVerifyProgress() {
        nextStepButton.setVisible(true)
        nextStepProgress.setVisible(false)
    }

    /**
     * This only enables or disables the next-step button; it doesn't change visibility.
     */
    override fun setCallOptionVisible(visible: Boolean) {
        nextStepButton.isEnabled = visible
    }

    override fun resetCodeState() {
        verifyErrorText.text = null
    }

    override fun showVerifyBody(formatted: String) {
        verifyBodyText.text = formatted
    }

    override fun showVerifyError(message: String) {
        verifyErrorText.text = message
    }

    /**
     * A null timeoutText means resending is allowed: the button shows and the timeout text clears.
     * Any other value hides the button and shows the text.
     */
    override fun showResendTimeout(timeoutText: String?) {
        sendCodeButton.setVisible(timeoutText == null)
        resendTimeoutText.text = timeoutText
    }

    companion object {
        /**
         * Both arguments are written every time; codeAlreadySent is read back lazily through
         * isCodeAlreadySent.
         */
        fun newInstance(phoneNumber: String?, codeAlreadySent: Boolean): VerifyFragment {
            val fragment = VerifyFragment()
            fragment.arguments = Bundle().apply {
                putString("phoneNumber", phoneNumber)
                putBoolean("codeAlreadySent", codeAlreadySent)
            }
            return fragment
        }
    }
}
