/*
 * Drives the self-employed registration screen where a courier enters a missing tax id and bank
 * details. On first attach it marks documents clarification as requested, subscribes to courier
 * updates, and works out the visible fields from the repository's missing documents and the
 * courier's self-employed status. Each completed courier update repeats that work. User edits
 * collect in modifiedFields and photo uploads in photoStatuses, and both take precedence over
 * stored courier values when the view is refreshed. submit validates the shown fields, saves the
 * profile changes, then confirms registration, turning server errors into messages.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents

import android.graphics.Bitmap
import android.text.TextUtils

import br.delivery.R

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.profile.requisites.RussianProfileRequisites
import com.zenberel.delivery.model.profile.task.ProfileUpdateTask
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository
import com.zenberel.delivery.model.self_employed.local.MissingDocument

import app.core.RxSchedulers
import app.di.locale.TranslationResolver

import io.reactivex.Completable

import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.ui.views.SelectField
import ru.mibetec.model.courier.local.models.Photo
import ru.mibetec.model.courier.local.models.SelfEmployedStatus

class SelfEmployedDocumentsPresenter(
    private val manager: AuthorizationManager,
    private val selfEmployedProvider: SelfEmployedRepository,
    private val resources: TranslationResolver,
) : BaseMoxyPresenter<SelfEmployedDocumentsView>() {

    /**
     * Fields currently shown, in the order their missing documents come from the repository. The
     * list is empty at first and keeps its last loaded value while a search is pending or a tax id
     * conflict is shown.
     */
    private var currentFields = listOf<SelfEmployedDocumentsField>()
    /**
     * Normalized user input per field, holding only values that differ from the stored courier
     * value. updateFieldValues and submit read it before falling back to the stored value.
     */
    private val modifiedFields = hashMapOf<SelfEmployedDocumentsField, String>()
    /**
     * Upload state for photos that are in flight or have failed, keyed by photo type. While an
     * entry is present it takes precedence over the status derived from the stored photo URL.
     */
    private val photoStatuses = hashMapOf<Photo.Type, SelectField.Status>()

    override fun onDestroy() {
        super.onDestroy()
        courierWrapper.removeOnUpdateListener(updateListener)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Registered before the first load so that any later courier update reloads the fields and
        // form state; onDestroy removes it again.
        courierWrapper.addOnUpdateListener(updateListener)

        selfEmployedProvider.setDocumentsClarificationRequested(true)

        loadMissingFields()
        updateFormState()
    }

    /**
     * Sets field enablement and the next-step and extended-wait controls from the courier status.
     * The branches test different status values, so only one can match. The conflict branch leaves
     * field enablement as it was.
     */
    private fun updateFormState() {
        when {
            isSearchPending() -> {
                // Tax id search in progress, disable all fields and hide next step button
                currentFields.forEach { viewState.setFieldEnabled(it, false) }
                viewState.hideNextStepButton()
                viewState.hideExtendedWait()
            }
            isMultipleInnFound() -> {
                // Several taxpayers were found and the tax id is already set or can't be edited
                viewState.showExtendedWait()
                viewState.hideNextStepButton()
            }
            else -> {
                // Missing documents should be entered manually, show fields and show next step button
                currentFields.forEach { viewState.setFieldEnabled(it, true) }
                viewState.showNextStepButton()
                viewState.hideExtendedWait()
            }
        }
    }

    /**
     * Text fields get the edited value, or the stored one if unedited. Photo fields get their
     * in-flight status from photoStatuses, otherwise NOT_UPLOADED for a blank URL and UPLOADED for
     * any other URL.
     */
    private fun updateFieldValues() {
        currentFields.forEach { field ->
            when (field.type) {
                SelfEmployedDocumentsField.Type.TEXT -> {
                    viewState.setFieldText(field, modifiedFields[field] ?: getCurrentFieldValue(field))
                }
                SelfEmployedDocumentsField.Type.PHOTO -> {
                    val status = when {
                        getCurrentFieldValue(field).isBlank() -> SelectField.Status.NOT_UPLOADED
                        else -> SelectField.Status.UPLOADED
                    }
                    viewState.setPhotoStatus(field, photoStatuses[field.photoType] ?: status)
                }
            }
        }
    }

    private fun loadMissingFields() {
        when {
            isSearchPending() -> {
                // Tax id search in progress, hide the conflict and the missing fields
                viewState.hideInnConflict()
                viewState.hideMissingFields()
            }
            isMultipleInnFound() -> {
                // Several taxpayers were found and the tax id is already set or can't be edited
                viewState.showInnConflict()
                viewState.hideMissingFields()
            }
            else -> {
                // Missing documents should be entered manually, show their fields
                currentFields = selfEmployedProvider.getMissingDocuments()
                    .flatMap {
                        // Each missing document expands into two fields. For example, INN followed
                        // by BANK_REQUISITES yields INN, INN_PHOTO, BANK_ID, BANK_ACCOUNT. An
                        // empty missing list leaves no fields shown.
                        when (it) {
                            MissingDocument.INN -> listOf(
                                SelfEmployedDocumentsField.INN,
                                SelfEmployedDocumentsField.INN_PHOTO,
                            )
                            MissingDocument.BANK_REQUISITES -> listOf(
                                SelfEmployedDocumentsField.BANK_ID,
                                SelfEmployedDocumentsField.BANK_ACCOUNT,
                            )
                        }
                    }
                viewState.hideInnConflict()
                viewState.showMissingFields(currentFields)
                // Runs after the field list is replaced, so values are set for exactly the fields
                // just shown.
                updateFieldValues()
            }
        }
    }

    /**
     * Stored courier value for a field, with null turned into an empty string so callers can
     * compare it and check its length directly. For INN_PHOTO this is the INN photo URL.
     */
    private fun getCurrentFieldValue(field: SelfEmployedDocumentsField) = when (field) {
        SelfEmployedDocumentsField.INN -> courierWrapper.model.inn
        SelfEmployedDocumentsField.INN_PHOTO -> courierWrapper.model.getPhotoUrl(Photo.Type.INN)
        SelfEmployedDocumentsField.BANK_ID -> courierWrapper.model.bankId
        SelfEmployedDocumentsField.BANK_ACCOUNT -> courierWrapper.model.bankAccount
    }.orEmpty()

    /**
     * Read on each use and throws if the manager has no courier, so manager.courier must be set
     * whenever the presenter runs.
     */
    private val courierWrapper: CourierWrapper get() = manager.courier!!

    /**
     * True only for PENDING_MULTIPLE_INN_FOUND when the tax id is either not editable or already
     * filled. With an editable, empty tax id this status falls through to manual entry.
     */
    private fun isMultipleInnFound(): Boolean {
        return courierWrapper.model.selfEmployedStatus == SelfEmployedStatus.PENDING_MULTIPLE_INN_FOUND &&
                (!courierWrapper.isRequisiteEditable(RussianProfileRequisites.inn) || !courierWrapper.model.inn.isNullOrBlank())
    }

    /**
     * Any of these three pending statuses counts as a search in progress.
     */
    private fun isSearchPending(): Boolean {
        return courierWrapper.model.selfEmployedStatus == SelfEmployedStatus.PENDING_SEARCH_BY_INN ||
                courierWrapper.model.selfEmployedStatus == SelfEmployedStatus.PENDING_SEARCH_BY_PASSPORT ||
                courierWrapper.model.selfEmployedStatus == SelfEmployedStatus.PENDING
    }

    fun onFieldChanged(field: SelfEmployedDocumentsField, newValue: String) {
        // Dashes and spaces are stripped, so "123-456 789" is stored as "123456789". A value equal
        // to the stored one removes the entry, and the field then counts as unedited.
        val value = newValue.replace("-", "").replace(" ", "")
        if (value == getCurrentFieldValue(field)) {
            modifiedFields.remove(field)
        } else {
            modifiedFields[field] = value
        }
    }

    /**
     * Checks every shown field before stopping, so all invalid fields show errors at once. Only
     * the text fields are sent as profile changes.
     */
    fun submit() {
        var isConfirmed = true
        val profileFields = arrayListOf<ProfileUpdateTask.ProfileField>()
        SelfEmployedDocumentsField.INN.let { field ->
            if (currentFields.contains(field)) {
                val value = modifiedFields[field] ?: getCurrentFieldValue(field)
                // The tax id needs exactly 12 digits. "1234567890" fails on length, and an empty
                // value passes isDigitsOnly but fails with length 0.
                if (!TextUtils.isDigitsOnly(value) || value.length != 12) {
                    viewState.showFieldValidationError(field, resources.getString(R.string.profile_inn_invalid_short))
                    isConfirmed = false
                } else {
                    profileFields.add(ProfileUpdateTask.ProfileField(field.key, value))
                }
            }
        }
        SelfEmployedDocumentsField.INN_PHOTO.let { field ->
            if (currentFields.contains(field)) {
                // Checked against the stored URL only, because uploadPhoto saves the photo;
                // nothing is added to profileFields here.
                val value = courierWrapper.model.getPhotoUrl(Photo.Type.INN)
                if (value.isNullOrBlank()) {
                    viewState.showFieldError(field, resources.getString(R.string.self_employed_registration_inn_photo_required))
                    isConfirmed = false
                }
            }
        }
        SelfEmployedDocumentsField.BANK_ID.let { field ->
            if (currentFields.contains(field)) {
                val value = modifiedFields[field] ?: getCurrentFieldValue(field)
                // The bank id needs exactly 9 digits.
                if (!TextUtils.isDigitsOnly(value) || value.length != 9) {
                    viewState.showFieldValidationError(field, resources.getString(R.string.profile_bank_id_invalid_short))
                    isConfirmed = false
                } else {
                    profileFields.add(ProfileUpdateTask.ProfileField(field.key, value))
                }
            }
        }
        SelfEmployedDocumentsField.BANK_ACCOUNT.let { field ->
            if (currentFields.contains(field)) {
                val value = modifiedFields[field] ?: getCurrentFieldValue(field)
                // The account number needs exactly 20 digits.
                if (!TextUtils.isDigitsOnly(value) || value.length != 20) {
                    viewState.showFieldValidationError(field, resources.getString(R.string.profile_bank_account_invalid_short))
                    isConfirmed = false
                } else {
                    profileFields.add(ProfileUpdateTask.ProfileField(field.key, value))
                }
            }
        }
        if (!isConfirmed) return

        if (currentFields.contains(SelfEmployedDocumentsField.INN)) {
            // Set before the request starts, so it stays set even if saving or confirmation fails
            // afterwards.
            selfEmployedProvider.setInnClarified(true)
        }
        // Wraps the callback-based profile change as a Completable, turning errors into a
        // LegacyApiException that carries the server error list. changeProfile starts on the main
        // scheduler, and confirmRegistration is subscribed on the network scheduler only after the
        // change succeeds. Results come back on the main scheduler.
        val disposable = Completable.create { emitter ->
            courierWrapper.changeProfile(profileFields, object : CourierWrapper.ProfileChangeListener {
                override fun onErrors(errors: List<Consts.Errors>) {
                    emitter.onError(LegacyApiException(errors))
                }

                override fun onSuccess() {
                    emitter.onComplete()
                }
            })
        }
            .subscribeOn(RxSchedulers.mainScheduler)
            .observeOn(RxSchedulers.networkScheduler)
            .andThen(selfEmployedProvider.confirmRegistration())
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe {
                // Shows progress and disables every shown field until doFinally runs.
                viewState.showNextStepProgress()
                currentFields.forEach { viewState.setFieldEnabled(it, false) }
            }
            .doFinally {
                viewState.hideNextStepProgress()
                // Runs after success or error and sets field enablement from the current status.
                updateFormState()
            }
            .subscribe({}, { error ->
                val errorText = when {
                    error is LegacyApiException -> when {
                        // INVALID_INN is checked first, so its message wins when bank errors are
                        // reported alongside it.
                        error.errors.contains(Consts.Errors.INVALID_INN) -> {
                            // The message includes the tax id taken from modifiedFields, or the stored one if unedited.
                            resources.getStringFormatted(R.string.profile_inn_invalid, modifiedFields[SelfEmployedDocumentsField.INN] ?: getCurrentFieldValue(SelfEmployedDocumentsField.INN))
                        }
                        error.errors.contains(Consts.Errors.PAYSYS_INVALID)
                                || error.errors.contains(Consts.Errors.INVALID_BANK_ACCOUNT_NUMBER)
                                || error.errors.contains(Consts.Errors.INVALID_PAYSYS_ID) -> {
                            resources.getString(R.string.profile_bank_id_or_account_invalid)
                        }
                        else -> resources.getString(R.string.self_employed_registration_server_error)
                    }
                    else -> resources.getString(R.string.self_employed_registration_server_error)
                }
                viewState.showError(errorText)
            })
        disposable.addUntilDestroy()
    }

    /**
     * Progress is shown on the INN_PHOTO field, while photoStatuses is keyed by photoType. A
     * success goes through onFinished, which clears the entry and marks the field UPLOADED.
     */
    fun uploadPhoto(photoType: Photo.Type, photo: Bitmap) {
        courierWrapper.uploadPhoto(photoType, photo, object : CourierWrapper.PhotoListener {
            override fun onPhotoStarted(type: Photo.Type) {
                photoStatuses[photoType] = SelectField.Status.UPLOADING
                viewState.setPhotoStatus(SelfEmployedDocumentsField.INN_PHOTO, SelectField.Status.UPLOADING)
            }

            override fun onPhotoUploaded(photo: Photo) = onFinished()

            override fun onPhotoFailed(type: Photo.Type, error: Consts.Errors) {
                // The ERROR entry stays in photoStatuses until a later upload finishes, so
                // updateFieldValues keeps showing ERROR instead of the status from the stored URL.
                photoStatuses[photoType] = SelectField.Status.ERROR
                viewState.showFieldError(SelfEmployedDocumentsField.INN_PHOTO, resources.getString(R.string.generic_photo_field_error))
            }

            override fun onFinished() {
                photoStatuses.remove(photoType)
                viewState.setPhotoStatus(SelfEmployedDocumentsField.INN_PHOTO, SelectField.Status.UPLOADED)
            }
        })
    }

    /**
     * Only completed updates act: they rebuild the fields and form state from the updated courier.
     */
    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) = Unit

        override fun onUpdateCompleted(updatable: Updatable) {
            loadMissingFields()
            updateFormState()
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) = Unit
    }
}
