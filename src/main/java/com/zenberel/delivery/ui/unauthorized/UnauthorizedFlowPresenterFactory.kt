/*
 * Builds the signed-out flow presenter by combining injected repositories and screen factories
 * with values taken from the fragment and the build. The router comes from the fragment's own
 * Cicerone instance, so navigation stays tied to that fragment. The logged-out flag is read from
 * the fragment's arguments, which must therefore be in place before this runs.
 */
package com.zenberel.delivery.ui.unauthorized

import app.core.base.build.BuildInfo
import app.ui.FragmentRouting
import app.di.locale.TranslationResolver
import app.courier.CourierRepository
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.ui.navigation.ConfirmationScreenFactory
import ru.mibetec.base.ui.navigation.CountryScreenFactory
import ru.mibetec.base.ui.navigation.DialogScreenFactory

class UnauthorizedFlowPresenterFactory : FragmentRouting<UnauthorizedFlowFragment>() {
    fun createPresenter(
        fragment: UnauthorizedFlowFragment,
        courierProvider: CourierRepository,
        countryProvider: CountryProvider,
        restoreSessionScreenFactory: ConfirmationScreenFactory,
        selectCountryScreenFactory: CountryScreenFactory,
        authorizationScreenFactory: DialogScreenFactory,
        resources: TranslationResolver
    ): UnauthorizedFlowPresenter {
        return UnauthorizedFlowPresenter(
            innerRouter = fragment.cicerone.router,
            canRestoreSession = BuildInfo.canRestoreSession(),
            loggedOutByAnotherDevice = fragment.isLoggedOutByAnotherDevice(),
            courierProvider = courierProvider,
            countryProvider = countryProvider,
            restoreSessionScreenFactory = restoreSessionScreenFactory,
            selectCountryScreenFactory = selectCountryScreenFactory,
            authorizationScreenFactory = authorizationScreenFactory,
            resources = resources
        )
    }
}
