/*
 * Renders a registration field that takes a file. Tapping the file button first shows the field's
 * help text in an alert. The file picker is launched only from that alert's OK button, using the
 * field's supported MIME types. The picker reports back through onFileSelected, which either
 * rejects an oversized file with an alert or stores it in field.value and switches the button to
 * the filled placeholder. onViewCreated builds the title, hint, required marker and button image
 * from the field's current state, so a file chosen earlier still shows as filled when the view is
 * rebuilt.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.registration.form.structure.RegistrationFileField
import com.zenberel.delivery.ui.authorization.registration.markTextRequired
import com.zenberel.utils.file_picker.FilePickerUtils
import com.zenberel.utils.file_picker.FileSelectedListener
import java.io.File
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView

class RegistrationFileFieldFragment : RegistrationFieldFragment<RegistrationFileField>(), FileSelectedListener {
    companion object

    private fun startFilePicker() {
        FilePickerUtils.launchFilePicker(this, field.supportedMimeTypes)
    }

    /**
     * onContinue runs only from the positive button's handler, so the picker opens only after the
     * user presses OK on the help alert.
     */
    private fun showAlertThen(onContinue: () -> Unit) {
        val alert = AlertBuilder()
            .setMessage(getString(field.help))
            .setPositiveButton(R.string.generic_ok) { _, _ ->
                onContinue()
            }
            .build()
        AlertDialogView(context!!, alert).show()
    }

    override fun onFileSelected(file: File) {
        // The check is strictly greater-than, so a file of exactly maxSizeBytes is accepted. The
        // limit is shown in megabytes by dividing by 1024 twice, so 5,242,880 bytes appears as
        // "5MB".
        if (file.length() > field.maxSizeBytes) {
            val alert = AlertBuilder()
                .setMessage(getString(R.string.file_too_large, (field.maxSizeBytes / 1024 / 1024).toString() + "MB"))
                .setPositiveButton(R.string.generic_ok, null)
                .build()
            AlertDialogView(context!!, alert).show()
        } else {
            // The value is replaced only when the size check passes, so a rejected file leaves any
            // earlier choice in place.
            field.value = file
            requireView().findViewById<ImageButton>(ViewIds.fileButton).setImageResource(R.drawable.file_placeholder_filled)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.registration_file_field_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keep the parent from saving and restoring this field's view state
        view.isSaveFromParentEnabled = false

        requireView().findViewById<ImageButton>(ViewIds.fileButton).setOnClickListener {
            showAlertThen {
                startFilePicker()
            }
        }
        // Tagging the button with the parameter name ties this view to its registration parameter
        // for any lookup by tag.
        requireView().findViewById<ImageButton>(ViewIds.fileButton).tag = field.registrationParam.paramName
        requireView().findViewById<TextView>(ViewIds.title).setText(field.title)

        // A hint of 0 means there is no string resource, so the hint view is collapsed with GONE
        // and takes no space. Otherwise it is made visible and filled.
        if (field.hint == 0) {
            requireView().findViewById<TextView>(ViewIds.hint).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(ViewIds.hint).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.hint).setText(field.hint)
        }

        // The image mirrors whether field.value is set, so the button's look survives view
        // recreation without saved view state.
        if (field.value == null) {
            requireView().findViewById<ImageButton>(ViewIds.fileButton).setImageResource(R.drawable.file_placeholder_empty)
        } else {
            requireView().findViewById<ImageButton>(ViewIds.fileButton).setImageResource(R.drawable.file_placeholder_filled)
        }

        // The required marker is only ever added here and is never cleared.
        if (field.isRequired) {
            requireView().findViewById<TextView>(ViewIds.title).markTextRequired()
        }
    }
}
