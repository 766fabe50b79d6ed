/*
 * Tracks a courier's progress through self-employed registration by combining the courier status
 * from AuthorizationManager, flags kept in SharedPreferences, and the subsidy selection in
 * SubsidiesStore. getRegistrationStep turns these into the step to show, using getMissingDocuments
 * for couriers already past registration. Each of the three actions calls the registration API and
 * then reloads the courier profile through updateUser, so later status reads see the server's
 * change. cancelRegistration also resets the local flags, but only after the server call succeeds.
 * Setters use apply, so a new value is visible to the next read at once while the disk write
 * happens in the background.
 */
package com.zenberel.delivery.model.self_employed

import android.content.SharedPreferences
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.self_employed.local.MissingDocument
import com.zenberel.delivery.model.self_employed.registration.SelfEmploymentRegistrationApi
import com.zenberel.delivery.model.subsidies.SubsidiesStore
import io.reactivex.Completable
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network.Consts
import ru.mibetec.model.courier.local.models.Photo
import ru.mibetec.model.courier.local.models.SelfEmployedStatus
import app.core.RxSchedulers

class SelfEmployedRepositoryImpl(
    apiBuilder: ApiProvider,
    private val manager: AuthorizationManager,
    private val governmentSubsidyProvider: SubsidiesStore,
    private val preferences: SharedPreferences,
) : SelfEmployedRepository {

    /**
     * The API client is built once, when the repository is constructed, and reused by every
     * action.
     */
    private val api = apiBuilder.createApi(
        SelfEmploymentRegistrationApi::class.java,
        ApiType.NEW_2_x
    )

    override fun isRegistrationOpened(): Boolean {
        // Reads the same key that setRegistrationOpened writes and defaults to false until it has
        // been set.
        return preferences.getBoolean("user_opened_seld_employed_registration", false)
    }

    fun isDocumentsClarificationRequested(): Boolean {
        return preferences.getBoolean("documents_clarification_requested", false)
    }

    fun isInnClarified(): Boolean {
        return preferences.getBoolean("inn_clarified", false)
    }

    override fun isAgreedToSelfEmployment(): Boolean {
        // Throws if no courier is loaded. Any of the four listed statuses counts as agreement
        // regardless of the local flag; otherwise the stored flag decides.
        val status = manager.courier!!.model.selfEmployedStatus
        return status in arrayOf(
            SelfEmployedStatus.PENDING,
            SelfEmployedStatus.PENDING_PERMISSIONS_APPROVEMENT,
            SelfEmployedStatus.COMPLETED,
            SelfEmployedStatus.ACTIVE
        ) || preferences.getBoolean("agreed_to_self_employment", false)
    }

    // The first check stores the current count; later checks compare against it
    override fun isCashlessOrdersCountUnchanged(): Boolean {
        val courier = manager.courier!!
        val status = courier.model.selfEmployedStatus
        // A courier whose status is not COMPLETED always gets false, and the stored count is left
        // untouched.
        if (status != SelfEmployedStatus.COMPLETED) return false
        val savedCount = preferences.getInt("cashless_orders_count", -1)
        val currentCount = courier.model.statistics.ordersCashlessCount
        // Worked example: with nothing stored (-1) and a current count of 5, the method stores 5
        // and falls through to return true. A later call with 5 returns true, and one with 6
        // returns false.
        when (savedCount) {
            -1 -> preferences.edit().putInt("cashless_orders_count", currentCount).apply()
            currentCount -> return true
            else -> return false
        }
        return true
    }

    override fun getRegistrationStep(): SelfEmployedRegistrationStep? {
        // Returns null if there is no courier, no model, or no status.
        val status = manager.courier?.model?.selfEmployedStatus ?: return null
        return when (status) {
            SelfEmployedStatus.PENDING_PERMISSIONS_APPROVEMENT, SelfEmployedStatus.ACTIVE -> {
                when {
                    // Checks run in order. For example, missing bank details give DOCUMENTS_CHECK
                    // even when a subsidy is already selected, and the permissions step is reached
                    // only when no documents are missing and a subsidy is selected.
                    getMissingDocuments().isNotEmpty() -> SelfEmployedRegistrationStep.DOCUMENTS_CHECK
                    governmentSubsidyProvider.isSelected.not() -> SelfEmployedRegistrationStep.GOVERNMENT_SUBSIDIES
                    else -> SelfEmployedRegistrationStep.TAX_APP_PERMISSIONS
                }
            }

            SelfEmployedStatus.PENDING -> {
                // Local flags move a pending courier from registration to the documents step
                // before the server status changes.
                if (isDocumentsClarificationRequested())
                    SelfEmployedRegistrationStep.DOCUMENTS_CHECK
                else SelfEmployedRegistrationStep.TAX_APP_REGISTRATION
            }

            SelfEmployedStatus.PENDING_SEARCH_BY_PASSPORT, SelfEmployedStatus.PENDING_SEARCH_BY_INN -> {
                if (isInnClarified())
                    SelfEmployedRegistrationStep.DOCUMENTS_CHECK
                else SelfEmployedRegistrationStep.TAX_APP_REGISTRATION
            }

            SelfEmployedStatus.PENDING_MULTIPLE_INN_FOUND -> SelfEmployedRegistrationStep.DOCUMENTS_CHECK

            SelfEmployedStatus.PENDING_NOT_REGISTERED, SelfEmployedStatus.CANCELED ->
                SelfEmployedRegistrationStep.TAX_APP_REGISTRATION

            // There is no step to show for these statuses, and the when has no else branch, so
            // every status must be handled here.
            SelfEmployedStatus.UNAVAILABLE, SelfEmployedStatus.COMPLETED -> null
        }
    }

    override fun getMissingDocuments(): List<MissingDocument> {
        // Reads the courier from the AuthorizationManager singleton instead of the injected
        // manager, and returns an empty list when no courier is loaded.
        val courier = AuthorizationManager.getInstance().courier?.model
        if (courier == null) return emptyList()
        val missingDocuments = mutableListOf<MissingDocument>()
        if (
            courier.selfEmployedStatus in arrayOf(
                SelfEmployedStatus.PENDING_NOT_REGISTERED,
                SelfEmployedStatus.PENDING_SEARCH_BY_PASSPORT,
                SelfEmployedStatus.PENDING_SEARCH_BY_INN,
                SelfEmployedStatus.PENDING_MULTIPLE_INN_FOUND
            )
        ) {
            // INN is checked only for the four search or not-registered statuses. For example, an
            // ACTIVE courier with no INN photo but with full bank details gets an empty list.
            if (courier.inn.isNullOrBlank() || courier.getPhotoUrl(Photo.Type.INN).isNullOrBlank()) {
                missingDocuments.add(MissingDocument.INN)
            }
        }
        // Bank requisites are checked for every status, and a missing id or account each count as
        // missing.
        if (courier.bankId.isNullOrBlank() || courier.bankAccount.isNullOrBlank()) {
            missingDocuments.add(MissingDocument.BANK_REQUISITES)
        }
        return missingDocuments
    }

    override fun setRegistrationOpened(opened: Boolean) {
        preferences.edit().putBoolean("user_opened_seld_employed_registration", opened).apply()
    }

    override fun setDocumentsClarificationRequested(requested: Boolean) {
        preferences.edit().putBoolean("documents_clarification_requested", requested).apply()
    }

    override fun setInnClarified(clarified: Boolean) {
        preferences.edit().putBoolean("inn_clarified", clarified).apply()
    }

    override fun setAgreedToSelfEmployment(agreed: Boolean) {
        preferences.edit().putBoolean("agreed_to_self_employment", agreed).apply()
    }

    override fun confirmPermissions(): Completable {
        // ignoreElement drops the response body. Switching to the main scheduler first means
        // updateUser's subscription, and so the profile reload, starts on the main thread.
        return api.confirmPermissions().ignoreElement()
            .observeOn(RxSchedulers.mainScheduler)
            .andThen(updateUser())
    }

    override fun confirmRegistration(): Completable {
        return api.confirmRegistration().ignoreElement()
            .observeOn(RxSchedulers.mainScheduler)
            .andThen(updateUser())
    }

    override fun cancelRegistration(): Completable {
        return api.cancelSelfEmploymentRequest().ignoreElement()
            .doOnComplete{
                setAgreedToSelfEmployment(false)
                setDocumentsClarificationRequested(false)
                setInnClarified(false)
                preferences.edit().remove("cashless_orders_count").apply()
                governmentSubsidyProvider.isSelected = false
            }
            .observeOn(RxSchedulers.mainScheduler)
            .andThen(updateUser())
    }

    // Completes once the courier profile has been reloaded
    private fun updateUser(): Completable {
        return Completable.create {
            // Throws inside create, and so errors the Completable, if no courier is loaded.
            val courierWrapper = manager.courier!!
            val updateListener = object : Updatable.UpdateListener {
                override fun onUpdateStarted(updatable: Updatable) = Unit

                override fun onUpdateCompleted(updatable: Updatable) {
                    // Each listener ends the Completable and then unregisters itself, so a reload
                    // started later does not signal this subscriber again.
                    it.onComplete()
                    courierWrapper.removeOnUpdateListener(this)
                }

                override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
                    // The Consts.Errors value is not passed on; subscribers only see this fixed
                    // message.
                    it.onError(Exception("Failed to update profile"))
                    courierWrapper.removeOnUpdateListener(this)
                }
            }
            // The listener is registered before update() is called, so a completion reported
            // during that call is still received. Disposal also unregisters it.
            courierWrapper.addOnUpdateListener(updateListener)
            it.setCancellable { courierWrapper.removeOnUpdateListener(updateListener) }
            courierWrapper.update()
        }
    }
}
