/*
 * Drives a migration popup view from one MigrationPopup. On attach it fills in the logo, the title
 * and message, and the buttons for the popup's phase, marks the popup as shown and asks the client
 * config to refresh. Clicks come back through onPopupActionClicked and onPopupDismissed, which act
 * on the attached view, so they must only be called while a view is attached. An intercom
 * subscription is held from attach until detach.
 */
package com.zenberel.delivery.ui.migration

import br.delivery.R
import app.appconfig.AppConfigRepository
import app.di.locale.TranslationResolver
import com.zenberel.delivery.model.bank.MigrationPopupRepository
import com.zenberel.delivery.model.intercom.IntercomFacade
import com.zenberel.delivery.model.migration.popup.MigrationPopup
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.model.appconfig.client.local.MigrationPopupPhase

class MigrationPopupPresenter(
    private val migrationPopup: MigrationPopup,
    private val migrationPopupProvider: MigrationPopupRepository,
    private val country: Country,
    private val appConfigProvider: AppConfigRepository,
    private val intercomProvider: IntercomFacade,
    private val resources: TranslationResolver
) : AttachablePresenter<MigrationPopupView>() {

    /**
     * Created on each attach and released on detach; it is null before the first attach.
     */
    private var intercomHandle: IntercomFacade.Subscription? = null

    override fun onViewAttached(view: MigrationPopupView) {
        intercomHandle = intercomProvider.createSubscription()

        view.showLogo("${country.getBaseServiceUrl()}/data/img/global-mobile-logo.png")

        // An override wins over the phase's string resource, and a null override falls back: with
        // no titleOverride, the title comes from phase.getPhaseTitleRes().
        val phase = migrationPopup.phase
        view.setTitleAndMessage(
            title = migrationPopup.titleOverride ?: resources.getString(phase.getPhaseTitleRes()),
            message = migrationPopup.descriptionOverride ?: resources.getString(phase.getPhaseDescriptionRes())
        )

        // Phases other than these three leave both buttons untouched.
        when (phase) {
            MigrationPopupPhase.ANNOUNCED -> {
                view.setPositiveButton(resources.getString(R.string.migration_popup_announce_positive_button))
                view.hideNegativeButton()
            }
            MigrationPopupPhase.AVAILABLE -> {
                view.setPositiveButton(resources.getString(R.string.migration_popup_available_positive_button))
                view.setNegativeButton(resources.getString(R.string.migration_popup_available_negative_button))
            }
            MigrationPopupPhase.REQUIRED -> {
                view.setPositiveButton(resources.getString(R.string.migration_popup_required_positive_button))
                view.hideNegativeButton()
            }
            else -> {}
        }

        // Runs on every attach, so attaching again for the same popup marks it again.
        migrationPopupProvider.markShown(migrationPopup)

        appConfigProvider.clientConfigResource.refresh()
    }

    override fun onViewDetached() {
        intercomHandle?.release()
    }

    fun onPopupActionClicked() {
        // ANNOUNCED only closes, AVAILABLE and REQUIRED both proceed, and any other phase does
        // nothing.
        when (migrationPopup.phase) {
            MigrationPopupPhase.ANNOUNCED -> view!!.close()
            MigrationPopupPhase.AVAILABLE, MigrationPopupPhase.REQUIRED -> view!!.proceed()
            else -> {}
        }
    }

    fun onPopupDismissed() {
        view!!.close()
    }
}
