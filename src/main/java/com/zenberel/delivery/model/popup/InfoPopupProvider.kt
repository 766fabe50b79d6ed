/*
 * Decides which info popup to show, if any, and records shown popups in shared preferences.
 * getPopup offers only the promo-code popup, gated by a config flag, a per-country shown flag and
 * the courier's registered date. markPopupShown sets that flag, so the popup is not offered again.
 */
package com.zenberel.delivery.model.popup

import android.content.SharedPreferences
import app.data.room.provider.Clock
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.module.RegistrationConfig
import com.zenberel.delivery.model.info_popup.local.InfoPopup
import com.zenberel.delivery.model.info_popup.local.InfoPopupType
import com.zenberel.delivery.ui.util.ApprovedStatusTracker
import org.joda.time.Days
import ru.mibetec.base.model.country.Country

class InfoPopupProvider(
    private val abTestingProvider: RegistrationConfig,
    private val authorizationManager: AuthorizationManager,
    private val approvedStatusManager: ApprovedStatusTracker,
    private val country: Country,
    private val clock: Clock,
    private val preferences: SharedPreferences
) : InfoPopupSource {

    /**
     * The key joins the country code and the type name with no separator, so each country keeps
     * its own flag per popup type.
     */
    private fun popupKey(type: InfoPopupType) = "popup_displayed_v3_${country.countryCode}${type.name}"

    private fun wasDisplayed(type: InfoPopupType) = preferences.getBoolean(popupKey(type), false)
    private fun setDisplayed(type: InfoPopupType, value: Boolean) {
        preferences.edit().putBoolean(popupKey(type), value).apply()
    }

    private fun shouldShowPromoCode(): Boolean {
        val courier = authorizationManager.courier
        if (abTestingProvider.isReferralProgramPopupEnabled && !wasDisplayed(InfoPopupType.PROMO_CODE)) {
            // This passes when the courier, its model or isApproved is null, or when isApproved is
            // true; only an explicit false blocks it.
            if (courier?.model?.isApproved != false) {
                val approvedAt = courier?.model?.registeredDate
                val now = clock.now()
                // daysBetween counts whole days, so a date 23 hours ago gives 0 and hides the
                // popup, while a missing date shows it.
                return (approvedAt == null || Days.daysBetween(approvedAt, now).days >= 1)
            }
        }
        return false
    }

    override fun getPopup(): InfoPopup? {
        val showPromoCode = shouldShowPromoCode()
        return when {
            showPromoCode -> InfoPopup(InfoPopupType.PROMO_CODE)
            else -> return null
        }
    }

    override fun markPopupShown(popup: InfoPopup) {
        setDisplayed(popup.type, true)
    }

    companion object {
    }
}
