/*
 * Shows one tappable field for uploading a file requisite and relays between the user and
 * FileUploadPresenter. A tap goes to the presenter, which either opens the file picker or shows a
 * cannot-change alert. The picker returns the chosen file through onFileSelected; the presenter
 * then uploads it and pushes icons, enabled and activated state back through setFieldState. The
 * title resource and the requisite travel in the fragment arguments set by newInstance.
 */
package com.zenberel.delivery.ui.util.fileupload

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.utils.file_picker.FilePickerUtils
import com.zenberel.utils.file_picker.FileSelectedListener
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.utils.showToast
import java.io.File
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FileUploadFragment : BaseRoutingMvpFragment<FileUploadView, FileUploadPresenter>(), FileUploadView,
    FileSelectedListener {
    /**
     * Read by the presenter factory, by the size message and by the file picker here.
     */
    internal val requisite: FileRequisite by FileRequisiteArgumentDelegate(ARG_REQUISITE)

    // Keeps the requisite in the fragment arguments under the given key
    class FileRequisiteArgumentDelegate(private val key: String) : ReadWriteProperty<Fragment, FileRequisite> {
        // Deserializes from the arguments on every access, so no value is cached in the fragment.
        // requireArguments throws if the fragment has no arguments.
        override fun getValue(thisRef: Fragment, property: KProperty<*>)
                = thisRef.requireArguments().getSerializable(key) as FileRequisite
        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: FileRequisite)
                = thisRef.requireArguments().putSerializable(key, value)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.upload_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(requireView().findViewById<TextView>(ViewIds.answerField)) {
            // The title is a string resource id, which newInstance guarantees is positive.
            setText(requireArguments().getInt(ARG_TITLE))
            setOnClickListener(::onUploadClicked)
        }
    }

    private fun onUploadClicked(view: View) {
        presenter.onFieldClicked()
    }

    @SuppressLint("StringFormatInvalid")
    override fun showFileTooLargeError() {
        AlertDialogView(
            requireContext(),
            AlertBuilder()
                .setMessage(getString(R.string.file_too_large, "${requisite.maxSizeBytes / 1024 / 1024}MB"))
                .setPositiveButton(R.string.generic_ok, null)
                .build()
        ).show()
    }

    override fun showCannotChangeError() {
        AlertDialogView(
            requireContext(),
            AlertBuilder()
                .setMessage(R.string.profile_cannot_change)
                .build()
        ).show()
    }

    override fun onFileSelected(file: File) {
        presenter.uploadFile(file)
    }

    override fun showMessage(message: CharSequence) {
        showToast(message)
    }

    /**
     * A resource id of 0 leaves that side without a drawable. The activated flag marks the field
     * after a failed upload, and enabled is false while an upload runs.
     */
    override fun setFieldState(startIcon: Int, endIcon: Int, enabled: Boolean, activated: Boolean) {
        requireView().findViewById<TextView>(ViewIds.answerField).apply {
            isActivated = activated
            isEnabled = enabled
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                startIcon,
                0,
                endIcon,
                0
            )
        }
    }

    /**
     * The size limit goes to the picker, and the presenter checks it again after a file is chosen.
     */
    override fun openFilePicker() {
        FilePickerUtils.launchFilePicker(
            this,
            requisite.supportedMimeTypes,
            maxSizeBytes = requisite.maxSizeBytes
        )
    }

    override fun showError(message: CharSequence) {
        showAlert(message = message)
    }

    companion object {
        private const val ARG_TITLE = "args.title"
        private const val ARG_REQUISITE = "args.requisite"

        fun newInstance(titleResId: Int, requisite: FileRequisite): FileUploadFragment {
            return FileUploadFragment().apply {
                // Checked before the arguments are set, so an invalid id fails at creation rather
                // than later in onViewCreated.
                if (titleResId <= 0) {
                    throw IllegalArgumentException("argument 'titleResId should be greater than zero")
                }
                arguments = Bundle().apply {
                    putInt(ARG_TITLE, titleResId)
                    putSerializable(ARG_REQUISITE, requisite)
                }
            }
        }
    }
}
