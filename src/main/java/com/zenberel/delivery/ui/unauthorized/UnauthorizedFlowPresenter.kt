/*
 * Decides which first screen the signed-out flow shows and reacts to that screen's callbacks
 * through the inner router. onFirstViewAttach picks orders, session restore or authorization. The
 * restore screen leads to orders or to country selection. Country selection either returns to
 * authorization, or wipes data, rebuilds the application components and restarts the activity.
 */
package com.zenberel.delivery.ui.unauthorized

import app.di.locale.TranslationResolver
import app.courier.CourierRepository
import br.delivery.R
import com.zenberel.delivery.DApplication
import com.zenberel.utils.AppDataCleaner
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.ui.navigation.ConfirmationScreenFactory
import ru.mibetec.base.ui.navigation.CountryScreenFactory
import ru.mibetec.base.ui.navigation.DialogScreenFactory

class UnauthorizedFlowPresenter(
    innerRouter: Router,
    private val canRestoreSession: Boolean,
    private val loggedOutByAnotherDevice: Boolean,
    private val courierProvider: CourierRepository,
    private val countryProvider: CountryProvider,
    private val restoreSessionScreenFactory: ConfirmationScreenFactory,
    private val selectCountryScreenFactory: CountryScreenFactory,
    private val authorizationScreenFactory: DialogScreenFactory,
    private val resources: TranslationResolver
) : BaseMoxyFlowPresenter<UnauthorizedFlowView>(innerRouter), ConfirmationScreenFactory.ConfirmationCallbacks,
    CountryScreenFactory.CountryChangeListener, DialogScreenFactory.ActionListener {
    /**
     * Captured once at construction; onCountryChanged compares the picked country against it by
     * reference.
     */
    private val initialCountry = countryProvider.getCurrentCountry()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The warning alert is sent independently of the routing that follows, so it can appear
        // over whichever screen is chosen.
        if (loggedOutByAnotherDevice) {
            viewState.showAlertDialog(
                resources.getString(R.string.warning),
                resources.getString(R.string.error_logged_on_another_device)
            )
        }

        if (courierProvider.getCurrentCourier() != null) {
            viewState.openOrders()
        } else {
            // Example: with no current courier, restore allowed by the build and no selected
            // country yet, the restore confirmation is shown. If a country was already selected,
            // or restore is disabled, the authorization screen is shown instead.
            if (canRestoreSession && countryProvider.getSelectedCountry() == null) {
                innerRouter.newRootScreen(restoreSessionScreenFactory.createConfirmationScreen(this))
            } else {
                innerRouter.newRootScreen(authorizationScreenFactory.createActionScreen(this))
            }
        }
    }

    override fun onConfirmed() {
        viewState.openOrders()
    }

    override fun onRejected() {
        innerRouter.newRootScreen(selectCountryScreenFactory.createCountryListScreen(this))
    }

    override fun onAction() {
        viewState.openOrders()
    }

    override fun onCountryChanged(country: Country) {
        countryProvider.setSelectedCountry(country)

        DApplication.getInstance().applyCountrySettings()

        // Identity check: only the very object held in initialCountry counts as unchanged, so an
        // equal but distinct instance takes the reset branch.
        if (country === initialCountry) {
            innerRouter.newRootScreen(authorizationScreenFactory.createActionScreen(this))
        } else {
            // Another country needs clean app data and a restarted screen
            AppDataCleaner.clearAppData()

            val application = DApplication.getInstance()
            application.resetComponents()
            application.initComponents()
            application.applyCountrySettings()

            viewState.restartActivity()
        }
    }
}
