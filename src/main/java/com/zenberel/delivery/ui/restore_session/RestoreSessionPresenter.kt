/*
 * Loads a legacy user when the view first attaches and decides the outcome. A found user is
 * migrated and the coordinator confirmed, while no user or a refused session leads to a rejection.
 * Any other error shows a retry. The country field keeps the found user's country so that loading
 * and error texts can use its locale, and retry and skip come from the fragment's buttons.
 */
package com.zenberel.delivery.ui.restore_session

import android.content.Context
import app.core.BaseApplication
import app.core.RxSchedulers
import app.core.base.logging.Logger
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.model.legacyuser.LegacyUserSource
import com.zenberel.delivery.model.legacyuser.data.LegacyUser
import com.zenberel.utils.AppDataCleaner
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryModule
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.model.session.SessionStoreFactory
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.ui.navigation.ConfirmationScreenFactory

/**
 * Презентер экрана восстановления сессии.
 */
class RestoreSessionPresenter(
    private val coordinator: ConfirmationScreenFactory.ConfirmationCallbacks,
    private val context: Context,
    private val restoreSessionProvider: LegacyUserSource
) :
    BaseMoxyPresenter<RestoreSessionView>() {

    /**
     * Страна пользователя из найденной легаси-сессии.
     */
    private var country: Country? = null

    override fun onFirstViewAttach() {
        loadLegacySession()
    }

    private fun loadLegacySession() {
        // Country is null on the first load, so the first progress text uses the default resources
        // only; on a retry it can carry the country of an earlier found user.
        viewState.showLoading(country?.systemLocale)
        // The three callbacks handle a found user, an error and an empty result. doOnSuccess sits
        // before observeOn, so the country is recorded on the upstream scheduler before migration
        // runs on the main scheduler.
        val disposable = restoreSessionProvider.loadLegacyUsers()
            .doOnSuccess { onLegacySessionFound(it) }
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe(
                { migrateLegacyUser(it) },
                { handleLegacyError(it) },
                { proceedWithoutSession() }
            )
        disposable.addUntilDestroy()
    }

    private fun onLegacySessionFound(user: LegacyUser) {
        Logger.debug("Found legacy session: $user")
        country = user.country
    }

    private fun proceedWithoutSession() {
        Logger.info("Legacy user is unavailable")
        coordinator.onRejected()
    }

    /**
     * Скопировать данные пользователя из легасси в текущую версию.
     */
    private fun migrateLegacyUser(user: LegacyUser) {
        Logger.info("Found legacy user: $user")
        val countryProvider = CountryModule().createProvider(BaseApplication.appContext)
        // When the stored country differs from the user's, existing app data is cleared before the
        // new country is stored.
        if (user.country != countryProvider.country) {
            AppDataCleaner.clearAppData()
            countryProvider.country = user.country
        }
        val sessionStore = SessionStoreFactory.getSessionStore(context, user.country)
        sessionStore.setSession(user.session)

        // Components are reset and re-created only after the session is stored, then given the
        // user, and the coordinator is confirmed last.
        val component = DApplication.getInstance()
        component.resetComponents()
        component.initComponents()
        component.restoreUser(user)
        component.onSessionRestored()
        coordinator.onConfirmed()
    }


    private fun handleLegacyError(error: Throwable) {
        Logger.error("Failed to load legacy user", error)
        val legacyErrors = (error as? LegacyApiException)?.errors
        // The session is refused as INVALID_SESSION (legacy) or INVALID_AUTH_TOKEN (the 2.x
        // courier-profile that LegacyUserProvider calls); any other error offers a retry.
        if (legacyErrors?.contains(Consts.Errors.INVALID_SESSION) == true ||
            (error as? ApiException)?.error?.codes?.contains(ApiErrorCode.INVALID_AUTH_TOKEN) == true) {
            // Для ошибки INVALID_SESSION повтор не предлагается
            proceedWithoutSession()
        } else {
            // Для любых других ошибок предлагает попробовать еще раз
            viewState.showError(country?.systemLocale)
        }
    }

    fun onSkipClicked() {
        coordinator.onRejected()
    }

    fun retryLoadSession() {
        loadLegacySession()
    }
}
