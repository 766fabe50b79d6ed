/*
 * Hosts a multi-step registration form as a ViewPager2 with one RegistrationStepFragment per
 * FormStep taken from the presenter's registrationForm. Swiping is turned off, so pages change
 * only when the presenter calls showStep. Presenter callbacks show validation and network errors
 * as alert dialogs, and on success they open ProfileActivity and clear the task. Back presses go
 * to the presenter, and dependency injection runs at the start of onCreate.
 */
package com.zenberel.delivery.ui.authorization.registration

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.viewpager2.adapter.FragmentStateAdapter
import br.delivery.R
import com.zenberel.delivery.model.registration.form.structure.FormStep
import com.zenberel.delivery.model.registration.form.structure.RegistrationField.ValidationError
import com.zenberel.delivery.ui.profile.ProfileActivity
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.registration_form_fragment.*
import moxy.ktx.moxyPresenter
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.hideKeyboard
import ru.mibetec.base.utils.messageResId
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.RegistrationStart
import ru.mibetec.model.analytics.screens.RegistrationScreen
import ru.mibetec.model.analytics.screens.Screen

class RegistrationFormFragment :
    BaseMoxyFragment<RegistrationFormPresenter>(),
    RegistrationFormView,
    HasAndroidInjector {

    // ------ injections ------
    override val presenter by moxyPresenter {
        // The presenter comes from the injected presenterProvider, so
        // AndroidSupportInjection.inject must have run before this delegate is first read.
        presenterProvider.get()
    }

    private var progressDialog: DProgressDialog? = null

    // ------ companion ------
    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle to restore its state.
         */
        fun newInstance(): RegistrationFormFragment {
            return RegistrationFormFragment()
        }
    }

    private fun showAlert(@StringRes messageResId: Int) {
        val params = AlertBuilder().setMessage(messageResId).build()
        AlertDialogView(requireContext(), params).show()
    }

    // ------ RegistrationFormView ------
    override fun showNetworkError(error: Consts.Errors) {
        // R.string.error_unknown is passed as the default resource, used for codes that
        // messageResId has no specific text for.
        showAlert(error.messageResId(R.string.error_unknown))
    }

    override fun showErrorMessage(message: String) {
        AlertDialogView(
            requireContext(),
            AlertBuilder()
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .build()
        ).show()
    }

    override fun showStep(step: FormStep, isSmooth: Boolean) {
        // step.index is used directly as the page position, so it must match the step's place in
        // the list given to StepsAdapter; index 2 shows the third page.
        view_pager.setCurrentItem(step.index, isSmooth)
    }

    override fun hideProgress() {
        requireView().hideKeyboard()
    }

    override fun showProgress() {
        progressDialog?.dismiss()
    }

    override fun showSuccess() {
        startActivity(Intent(requireContext(), ProfileActivity::class.java))
        // Called after startActivity so the new activity is already queued; finishAffinity then
        // closes this activity and those below it in the task with the same affinity, so Back from
        // the profile does not return to registration.
        requireActivity().finishAffinity()
    }

    override fun showValidationError(error: ValidationError) {
        // The when is used as an expression over an enum, so it must be exhaustive: adding a
        // ValidationError constant fails compilation until it gets a message here.
        val messageResId = when (error) {
            ValidationError.REQUIRED_FIELD_EMPTY -> R.string.fields_marked_with_asterisk_area_mandatory
            ValidationError.INVALID_EMAIL -> R.string.error_email
            ValidationError.INVALID_PHONE_NUMBER -> R.string.error_phone
            ValidationError.TOO_YOUNG -> R.string.error_passport_birth_too_young
            ValidationError.INVALID_PROMO_CODE -> R.string.input_promo_code_error_invalid
            ValidationError.MUST_BE_LEGAL_ENTITY -> R.string.is_legal_entity_error_required
            ValidationError.CURP_NUMBER_TOO_SHORT -> R.string.registration_failed_invalid_curp
        }

        showAlert(messageResId)
    }

    override fun closeScreen() {
        requireActivity().finish()
    }

    override fun onBackPressed(): Boolean {
        presenter.onBackClicked()
        // Returning true marks the back press as handled here, leaving the presenter to react, for
        // example through showStep or closeScreen.
        return true
    }

    // ------ android lifecycle ------
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Runs only on first creation, so recreation after a configuration change or a state
        // restore does not log a second registration start.
        if (savedInstanceState == null) {
            Analytics.trackEvent(RegistrationStart)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.registration_form_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity_bar.setTitle(R.string.sign_up)
        // Turns off swiping, so the user cannot skip steps that have not been validated.
        view_pager.isUserInputEnabled = false
        // Keeps up to five pages on each side alive, so step fragments and their inputs stay in
        // memory when moving back and forth.
        view_pager.offscreenPageLimit = 5
        // Reads registrationForm right when the view is created, so the presenter must already
        // have it ready by then.
        view_pager.adapter = StepsAdapter(presenter.registrationForm.steps)
    }

    override fun createPresenter(): RegistrationFormPresenter {
        // Returns the same instance the moxyPresenter delegate holds, not a new one.
        return presenter
    }

    override val screen: Screen get() {
        return RegistrationScreen
    }

    // ------ RegistrationFormView ------
    override fun showForm() {
        progressDialog = DProgressDialog.showWithResources(
            requireContext(),
            R.string.loading,
            R.string.please_wait
        )
    }

    // ------ adapter ------
    private inner class StepsAdapter(
        private val steps: List<FormStep>
    ) : FragmentStateAdapter(this@RegistrationFormFragment) {
        override fun getItemCount(): Int = steps.size

        /**
         * Each call creates a fresh fragment for steps[position]; FragmentStateAdapter tracks it
         * under this fragment's child FragmentManager.
         */
        override fun createFragment(position: Int): RegistrationStepFragment =
            RegistrationStepFragment.newInstance(steps[position])
    }
}
