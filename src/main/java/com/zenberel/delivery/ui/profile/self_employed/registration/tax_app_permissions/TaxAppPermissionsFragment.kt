/*
 * Shows the tax-app permissions step of self-employed registration as a passive view. After
 * inflation it highlights this step in the indicator and tints the long-wait spinner. It wires one
 * button to open the tax app and the other to ask the presenter to retry confirmation. The
 * presenter then toggles the wait block, the next-step container and its spinner, and reports
 * failures through an alert.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import br.delivery.R

import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import com.zenberel.delivery.ui.profile.self_employed.TaxAppLauncher
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationBaseFragment

import kotlinx.android.synthetic.main.tax_app_permissions_fragment.*

import moxy.ktx.moxyPresenter

import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.utils.setIndeterminateTint

class TaxAppPermissionsFragment :
    SelfEmployedRegistrationBaseFragment<TaxAppPermissionsPresenter>(),
    TaxAppPermissionsView {
    companion object {
        fun newInstance(): TaxAppPermissionsFragment {
            return TaxAppPermissionsFragment()
        }
    }

    /**
     * Passed to the steps indicator in onViewCreated so that this step is highlighted.
     */
    override val step: SelfEmployedRegistrationStep = SelfEmployedRegistrationStep.TAX_APP_PERMISSIONS

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.tax_app_permissions_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        stepsGroupView.activeStep = step
        longWaitProgress.setIndeterminateTint(R.color.gray_0)
        // Only starts the external app; the presenter reacts to courier model updates rather than
        // to any result from here.
        taxAppButton.setOnClickListener { openTaxApp(it) }
        // Sends the confirmation again in non-silent mode, so a failure shows an error dialog.
        nextStepButton.setOnClickListener { onRetryClick(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun openTaxApp(view: View) {
        TaxAppLauncher.launchTaxApp(requireContext())
    }

    private fun onRetryClick(view: View?) {
        presenter.retry()
    }

    override fun showExtendedWaitButton() {
        longWaitView.visibility = View.VISIBLE
    }

    override fun hideExtendedWaitButton() {
        longWaitView.visibility = View.GONE
    }

    override fun showNextStepButton() {
        nextStepButtonContainer.visibility = View.VISIBLE
    }

    override fun hideNextStepButton() {
        nextStepButtonContainer.visibility = View.GONE
    }

    override fun showNextStepProgress() {
        nextStepProgress.visibility = View.VISIBLE
        // INVISIBLE instead of GONE keeps the button's space, so the layout does not shift while
        // the request runs.
        nextStepButton.visibility = View.INVISIBLE
    }

    override fun hideNextStepProgress() {
        nextStepProgress.visibility = View.GONE
        nextStepButton.visibility = View.VISIBLE
    }

    override fun showError(error: String) {
        AlertBuilder()
            .apply {
                setMessage(error)
                setPositiveButton(
                    R.string.ok,
                    null
                )
            }
            .build()
            .let { AlertDialogView(context, it) }
            .show()
    }

    /**
     * Created by Moxy through the base class's provider, so one presenter outlives recreation of
     * the view.
     */
    override val presenter: TaxAppPermissionsPresenter by moxyPresenter { presenterProvider.get() }
}
