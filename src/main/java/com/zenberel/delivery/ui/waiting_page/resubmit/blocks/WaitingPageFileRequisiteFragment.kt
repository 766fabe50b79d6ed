/*
 * Shows a picker field for one file requisite and passes a chosen file to the waiting-page
 * manager. A tap opens a help dialog, and its OK button opens the file picker with the requisite's
 * MIME types. A picked file that fits the size limit is wrapped in a FileRequisiteValue and handed
 * to dismissWaitingPage. The field's status is not set there: it is updated only when
 * observeWaitingPages emits, by looking up this requisite's key in the list.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import br.delivery.R
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import com.zenberel.delivery.model.waiting_page.local.FileRequisiteValue
import com.zenberel.delivery.model.waiting_page.local.RequisiteValue
import com.zenberel.utils.file_picker.FilePickerUtils
import com.zenberel.utils.file_picker.FileSelectedListener
import app.core.RxSchedulers
import kotlinx.android.synthetic.main.waiting_page_file_requisite_fragment.*
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.views.SelectField
import java.io.File

class WaitingPageFileRequisiteFragment :
    WaitingPageRequisiteFragment<FileRequisite>(),
    FileSelectedListener {

    companion object Factory {
        /**
         * Stores the container id and requisite in the arguments that the base class reads lazily.
         */
        fun newInstance(containerId: Int, requisite: Requisite): WaitingPageFileRequisiteFragment {
            val fragment = WaitingPageFileRequisiteFragment()
            fragment.arguments = WaitingPageRequisiteFragment.createArguments(containerId, requisite)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.waiting_page_file_requisite_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        waitingPageProvider
            .observeWaitingPages()
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe { onRequisitesUpdated(it) }
            .bindDisposable()
    }

    private fun onRequisiteFieldClicked(view: View) {
        showHelpDialog {
            openFilePicker()
        }
    }

    private fun openFilePicker() {
        FilePickerUtils.launchFilePicker(this, requisite.supportedMimeTypes)
    }

    private fun showHelpDialog(onContinue: () -> Unit) {
        AlertDialogView(
            requireContext(),
            AlertBuilder(requireContext())
                .setMessage(getString(requisite.help))
                .setPositiveButton(R.string.generic_ok) { _, _ -> onContinue() }
                .build()
        ).show()
    }

    private fun onRequisitesUpdated(values: List<RequisiteValue<*>>) {
        // Values are matched by requisite key. A missing value counts the same as an invalid one.
        val myValue = values.find { it.requisite.key == requisite.key }
        if (myValue == null || !myValue.isValid) {
            fileField.status = SelectField.Status.NOT_UPLOADED
        } else {
            fileField.status = SelectField.Status.UPLOADED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops this view tree from saving and restoring through the parent, so the field status
        // comes only from the manager's emissions.
        view.isSaveFromParentEnabled = false

        fileField.setOnClickListener { onRequisiteFieldClicked(it) }
        fileField.tag = requisite.key

        fileField.setTitle(getString(requisite.title))
        // A description of 0 means there is no string resource. Otherwise the text is parsed as
        // HTML in legacy mode (flag 0).
        if (requisite.description == 0) {
            fileField.setSubtitle(null)
        } else {
            fileField.setSubtitle(
                HtmlCompat.fromHtml(getString(requisite.description), 0))
        }
        fileField.setIcon(R.drawable.ic_requisite_pdf)
    }

    override fun onFileSelected(file: File) {
        // The limit shown is in whole megabytes, using integer division. For example, a limit of
        // 5767168 bytes (5.5 MB) is shown as "5MB".
        if (file.length() > requisite.maxSizeBytes) {
            AlertDialogView(
                requireContext(),
                AlertBuilder(context)
                    .setMessage(
                        getString(R.string.file_too_large, (requisite.maxSizeBytes / 1024 / 1024).toString() + "MB")
                    )
                    .setPositiveButton(R.string.generic_ok, null)
                    .build()
            ).show()
        } else {
            // The status changes only when the manager emits the updated list back to
            // onRequisitesUpdated.
            waitingPageProvider.dismissWaitingPage(FileRequisiteValue(requisite, file))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
