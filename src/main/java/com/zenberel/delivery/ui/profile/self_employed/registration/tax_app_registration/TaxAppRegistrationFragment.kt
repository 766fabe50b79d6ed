/*
 * Shows the tax-app registration step: it inflates its layout, marks this step in the steps
 * indicator and forwards clicks. The tax-app tile launches the external app, and the retry button
 * asks the presenter to send the registration again. The presenter decides what is visible by
 * calling the view methods below, which only toggle the next-step button, the long-wait block, and
 * the progress bar paired with the retry button.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import com.zenberel.delivery.ui.profile.self_employed.TaxAppLauncher
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationBaseFragment
import kotlinx.android.synthetic.main.tax_app_registration_fragment.*
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.utils.setIndeterminateTint

/**
 * Фрагмент шага "Регистрация в приложении налогов",
 * на котором показывается текущий статус регистрации и кнопка
 * перехода в приложение налогов.
 *
 * @see [SelfEmployedRegistrationBaseFragment]
 */
class TaxAppRegistrationFragment : SelfEmployedRegistrationBaseFragment<TaxAppRegistrationPresenter>(),
	TaxAppRegistrationView {

	companion object {
		fun create(): TaxAppRegistrationFragment {
			return TaxAppRegistrationFragment()
		}
	}

	/**
	 * Obtained through moxyPresenter from presenterProvider; createPresenter hands back this same
	 * delegated instance rather than building a new one.
	 */
	override val presenter: TaxAppRegistrationPresenter by moxyPresenter { presenterProvider.get() }

	override fun createPresenter(): TaxAppRegistrationPresenter {
		return presenter
	}

	override val step: SelfEmployedRegistrationStep get() {
		return SelfEmployedRegistrationStep.TAX_APP_REGISTRATION
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.tax_app_registration_fragment, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Highlights this step in the shared steps indicator.
		selfEmployedRegistrationStepsGroupView.activeStep = step
		longWaitProgress.setIndeterminateTint(R.color.gray_0)
		openTaxAppLayout.setOnClickListener { openTaxApp(it) }
		retryButton.setOnClickListener { onRetryClick(it) }
	}

	private fun openTaxApp(view: View) {
		TaxAppLauncher.launchTaxApp(requireContext())
	}

	/**
	 * Repeats the request manually; unlike the automatic attempt, a failure here is reported
	 * through showError.
	 */
	private fun onRetryClick(view: View) {
		presenter.startRegistration()
	}

	override fun showNextStepButton() {
		nextStepButton.visibility = View.VISIBLE
	}

	override fun hideNextStepButton() {
		nextStepButton.visibility = View.GONE
	}

	override fun showExtendedWait() {
		extendedWaitContainer.visibility = View.VISIBLE
	}

	override fun hideExtendedWait() {
		extendedWaitContainer.visibility = View.GONE
	}

	/**
	 * INVISIBLE rather than GONE keeps the retry button's space in the layout while the progress
	 * bar shows in its place; hideNextStepProgress reverses both.
	 */
	override fun showNextStepProgress() {
		nextStepProgressBar.visibility = View.VISIBLE
		retryButton.visibility = View.INVISIBLE
	}

	override fun hideNextStepProgress() {
		nextStepProgressBar.visibility = View.GONE
		retryButton.visibility = View.VISIBLE
	}

	/**
	 * Shows the message in a dialog with a single OK button that has no click handler.
	 */
	override fun showError(error: String) {
		val builder = AlertBuilder()
		builder.setMessage(error)
		builder.setPositiveButton(R.string.ok, null)
		AlertDialogView(context, builder.build()).show()
	}
}
