/*
 * Drives the upload field. On attach it subscribes to courier updates and redraws, and every
 * completed update redraws again, so the field follows the stored requisite value. uploadFile
 * checks the size, blocks overlapping uploads, saves the file through the repository and reports
 * the outcome. refresh turns the stored value, editability, the in-progress flag and the last
 * error into the field's icons and states.
 */
package com.zenberel.delivery.ui.util.fileupload

import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import br.delivery.R
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.AttachablePresenter
import java.io.File

class FileUploadPresenter(
    private val profileSettingsProvider: ProfileSettingsRepository,
    private val resources: TranslationResolver,
    private val requisite: FileRequisite,
    private val wrapper: CourierWrapper
) : AttachablePresenter<FileUploadView>() {
    private val courierUpdateListener = object : Updatable.UpdateListener {
        override fun onUpdateCompleted(updatable: Updatable) {
            refresh()
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {}

        override fun onUpdateStarted(updatable: Updatable) {}
    }

    /**
     * True from upload start until doFinally; through refresh it also disables the field.
     */
    private var uploadInProgress = false
    private var lastError: Throwable? = null

    override fun onViewAttached(view: FileUploadView) {
        wrapper.addOnUpdateListener(courierUpdateListener)
        refresh()
    }

    override fun onViewDetached() {
        wrapper.removeOnUpdateListener(courierUpdateListener)
    }

    fun onFieldClicked() {
        // Requires an attached view, since the !! throws otherwise.
        view!!.run {
            if (wrapper.isRequisiteEditable(requisite)) {
                openFilePicker()
            } else {
                showCannotChangeError()
            }
        }
    }

    fun uploadFile(file: File) {
        // The size check runs before the in-progress guard, so an oversized file is reported even
        // while another upload runs.
        if (file.length() > requisite.maxSizeBytes) {
            view!!.showFileTooLargeError()
            return
        }

        if (uploadInProgress) return

        uploadInProgress = true
        lastError = null
        // Redraws with the field disabled and the error mark cleared before the request starts.
        refresh()
        // The block passed to doFinally is the only place uploadInProgress is set back to false.
        val disposable = profileSettingsProvider.saveFileRequisite(requisite, file)
            .observeOn(RxSchedulers.mainScheduler)
            .doFinally { uploadInProgress = false; refresh() }
            .subscribe({
                view?.showMessage(resources.getString(R.string.profile_upload_complete))
            }, {
                lastError = it
                view?.showError(resources.getString(R.string.profile_cannot_upload))
                refresh()
            })
        disposable.addDisposable()
    }

    private fun refresh() {
        // Example: a present and editable value shows a checkmark and a chevron. A present but
        // locked value shows only the checkmark. An absent value shows no start icon and a file
        // icon at the end.
        val value = wrapper.getRequisiteValue(requisite)
        val hasValue = value != null
        val isEditable = wrapper.isRequisiteEditable(requisite)

        view?.setFieldState(
            startIcon = if (hasValue)
                R.drawable.ic_checkmark_circle
            else
                0,
            endIcon = if (hasValue)
                if (isEditable)
                    R.drawable.ic_chevron_right
                else
                    0
            else 
                R.drawable.ic_file_pdf_outlined,
            enabled = !uploadInProgress,
            activated = lastError != null
        )
    }
}
