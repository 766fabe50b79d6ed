/*
 * Runs the phone-number entry step of authorization: a phone field, a next button with a progress
 * indicator, a help icon, an error text and an EULA text. Each edit goes from the phoneFormatUtils
 * binding through phoneInputListener to the presenter. The next button calls submitPhone, and the
 * help icon opens HelpActivity. The presenter drives the screen back through the NumberView
 * methods. onResume asks the presenter to refill the field from the registration form, and
 * phoneFormatUtils must be injected before onViewCreated uses it.
 */
package com.zenberel.delivery.ui.authorization.number

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.delivery.R
import com.zenberel.delivery.ui.help.HelpActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_registration_auth_number.*
import moxy.ktx.moxyPresenter
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.formatter.phone.local.PhoneInputListener
import ru.mibetec.base.formatter.phone.local.bindRawValue
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.enableLinkMovement
import ru.mibetec.base.utils.invisible
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.model.analytics.events.HelpEvents

class NumberFragment : BaseMoxyFragment<NumberPresenter>(), NumberView {
    @Inject
    lateinit var phoneFormatUtils: PhoneFormatBase

    override val presenter by moxyPresenter { presenterProvider.get() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_registration_auth_number, container, false)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, so coming back to this screen puts a
        // valid number stored in the registration form back into the field.
        presenter.restorePhone()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        imageViewHelp.setOnClickListener { openHelp(it) }
        // phoneInputListener receives every edit and passes on only the normalized value, while
        // the presenter decides whether it is valid.
        phoneFormatUtils.bindRawValue(phoneEditText, listener = phoneInputListener)
        phoneEditText.requestFocus()
        nextStepButton.setOnClickListener { onNextClick(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showEula(eulaText: String) {
        textViewEula.apply {
            setHtmlTextOrHide(eulaText)
            enableLinkMovement()
        }
    }

    override fun clearError() {
        textViewError.text = null
    }

    override fun setPhoneNumber(phoneNumber: String) {
        // The presenter passes the stored number unformatted, so it is formatted for display
        // before it goes into the field.
        val formatted = phoneFormatUtils.formatDisplay(phoneNumber)
        phoneEditText.setText(formatted, TextView.BufferType.NORMAL)
    }

    override fun showError(message: String) {
        textViewError.text = message
    }

    override fun showProgress() {
        nextStepButton.invisible = false
        nextStepProgress.invisible = true
    }

    override fun setNextEnabled(enabled: Boolean) {
        nextStepButton.isEnabled = enabled
    }

    override fun hideProgress() {
        nextStepButton.invisible = true
        nextStepProgress.invisible = false
    }

    /**
     * This is a property set at construction, so it already exists when onViewCreated binds it to
     * the field.
     */
    private val phoneInputListener = object : PhoneInputListener {

        override fun onInputChanged(isComplete: Boolean, normalized: String, formatted: String) {
            presenter.onPhoneChanged(normalized)
        }
    }

    private fun openHelp(view: View) {
        HelpActivity.start(requireContext(), HelpEvents.Source.AUTHORIZATION)
    }

    private fun onNextClick(view: View) {
        // submitPhone throws on a blank phone, and only the presenter enabling this button for
        // valid input keeps that from happening.
        presenter.submitPhone()
    }

    companion object {
        fun create() = NumberFragment()
    }
}
