/*
 * Starts a file pick on behalf of a fragment that implements FileSelectedListener.
 * launchFilePicker attaches a FilePickerFragment as a tagged child and starts the system document
 * picker from it, so the result and all further checks land in that child. If starting the picker
 * throws, pickFileWithPermission asks for storage read access through Dexter and, once granted,
 * shows a ChooserDialog filtered by extension. On that path validateAndSelect checks the size and
 * hands the original file to the fragment. Both paths use the same byte limits and the same alert
 * messages.
 */
package com.zenberel.utils.file_picker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import androidx.fragment.app.Fragment
import br.delivery.R
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.obsez.android.lib.filechooser.ChooserDialog
import app.core.base.logging.CrashReporter
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.utils.AppSettingsOpener
import java.io.File

/**
 * Helper for picking files.
 */
object FilePickerUtils {
    private fun requestStoragePermission(
        activity: Activity,
        onGranted: () -> Unit
    ) {
        // onSameThread delivers the listener callbacks on the calling thread.
        Dexter
            .withActivity(activity)
            .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .withListener(PermissionHandler(onGranted, activity))
            .onSameThread()
            .check()
    }

    /**
     * Launch file picker:
     *  - Uses SAF picker if available
     *  - Falls back to ask permission to the disk and use custom file picker.
     */
    fun <T> launchFilePicker(
        fragment: T,
        fileTypes: List<String> = listOf("application/pdf"),
        minSizeBytes: Long = 128,
        maxSizeBytes: Long = 10 * 1024 * 1024
    ) where T : Fragment, T : FileSelectedListener {
        // The default limits accept files from 128 bytes up to 10485760 bytes.
        val filePickerFragment = FilePickerFragment.newInstance(minSizeBytes, maxSizeBytes)

        val transaction = fragment.childFragmentManager.beginTransaction()

        // Any picker left from an earlier launch is removed in the same transaction, so only one
        // child holds the tag.
        val oldFragment = fragment.childFragmentManager.findFragmentByTag("file_picker")
        if (oldFragment != null) {
            transaction.remove(oldFragment)
        }
        transaction.add(filePickerFragment, "file_picker")

        // commitNow attaches the child immediately, which startActivityForResult below needs
        // because the fragment must already be attached to an activity.
        transaction.commitNow()
        filePickerFragment.run {
            val picker = Intent(Intent.ACTION_OPEN_DOCUMENT)
            picker.addCategory(Intent.CATEGORY_OPENABLE)
            // The wildcard type combined with EXTRA_MIME_TYPES limits the picker to the listed
            // types.
            picker.type = "*/*"
            picker.putExtra(Intent.EXTRA_MIME_TYPES, fileTypes.toTypedArray())

            // Start in the Downloads folder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // EXTRA_INITIAL_URI is only available from API 26 and sets where the picker first
                // opens.
                picker.putExtra(
                    DocumentsContract.EXTRA_INITIAL_URI,
                    Uri.parse("content://com.android.externalstorage.documents/document/primary:Download")
                )
            }

            // If the picker can't be started, fall back to the legacy picker using permission.
            try {
                // Any throwable, such as no activity handling the intent, is logged and sent to
                // the permission-based fallback.
                startActivityForResult(picker, 0)
            } catch (t: Throwable) {
                CrashReporter.log(Exception("Storage Access Framework is unavailable"))
                pickFileWithPermission(fragment, fileTypes, minSizeBytes, maxSizeBytes)
            }
        }
    }

    fun <T> pickFileWithPermission(
        fragment: T,
        fileTypes: List<String>,
        minSizeBytes: Long = 128,
        maxSizeBytes: Long = 10 * 1024 * 1024
    ) where T : Fragment, T : FileSelectedListener {
        // The fragment's context is cast to Activity, so the fragment must be hosted directly by
        // an activity.
        requestStoragePermission(fragment.context as Activity) {
            // MIME types are cut to their subtype for extension matching, so application/pdf
            // becomes pdf.
            showLegacyPicker(
                fragment.context!!,
                fileTypes.map { it.split('/').lastOrNull() ?: it },
                minSizeBytes,
                maxSizeBytes
            ) {
                fragment.onFileSelected(it)
            }
        }
    }

    private fun showLegacyPicker(
        context: Context,
        list: List<String>,
        minSizeBytes: Long,
        maxSizeBytes: Long,
        onFileSelected: (File) -> Unit
    ) {
        // Opens in the public Downloads folder and shows the current path while browsing.
        ChooserDialog(context)
            .withFilter { file ->
                isAllowedFile(list, file)
            }
            .displayPath(true)
            .withStartFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)?.absolutePath)
            .withResources(0, R.string.ok, R.string.generic_cancel)
            .withChosenListener { s: String, file: File ->
                validateAndSelect(minSizeBytes, context, maxSizeBytes, onFileSelected, s, file)
            }
            .build()
            .show()
    }

    private fun isAllowedFile(
        supportedExtensions: List<String>,
        file: File
    ): Boolean {
        // Directories always pass so the user can navigate into them; a file passes only if its
        // extension without the dot is in the list, compared case-sensitively.
        return if (!file.isDirectory) {
            supportedExtensions.contains(file.extension)
        } else {
            true
        }
    }

    private fun validateAndSelect(
        minSizeBytes: Long,
        context: Context,
        maxSizeBytes: Long,
        onFileSelected: (File) -> Unit,
        s: String,
        file: File
    ) {
        // The size is measured from the path string passed as s.
        val selectedFile = File(s)

        when {
            // File is too small
            selectedFile.length() < minSizeBytes -> {
                AlertDialogView(
                    context,
                    AlertBuilder(context).apply {
                        setMessage(context.getString(R.string.file_too_small))
                        setPositiveButton(R.string.generic_ok, null)
                    }.build()
                ).show()
            }
            // length() returns 0 for a missing file, which lands in the too-small branch whenever
            // the minimum is above zero.
            selectedFile.length() > maxSizeBytes -> {
                AlertDialogView(
                    context,
                    AlertBuilder(context).apply {
                        setMessage(
                            context.getString(
                                R.string.file_too_large,
                                "${maxSizeBytes / 1024 / 1024}MB"
                            )
                        )
                        setPositiveButton(R.string.generic_ok, null)
                    }.build()
                ).show()
            }
            // Hand the file to the caller
            else -> {
                // Unlike the document picker path, the file is handed over in place, without being
                // copied.
                onFileSelected(File(s))
            }
        }
    }

    /**
     * Runs the callback on grant and explains the refusal on denial.
     */
    private class PermissionHandler(
        private val onGranted: () -> Unit,
        private val activity: Activity
    ) : PermissionListener {
        override fun onPermissionGranted(response: PermissionGrantedResponse) = onGranted()

        override fun onPermissionDenied(response: PermissionDeniedResponse) {
            // On denial the picker is not shown; the alert offers to open the app settings through
            // AppSettingsOpener or to cancel.
            AlertDialogView(
                activity,
                AlertBuilder(activity).apply {
                    setMessage(R.string.registration_file_permission_rationale)
                    setPositiveButton(R.string.give_permission) { _, _ ->
                        AppSettingsOpener.open(activity)
                    }
                    setNegativeButton(R.string.cancel, null)
                }.build()
            ).show()
        }

        override fun onPermissionRationaleShouldBeShown(
            permission: PermissionRequest,
            token: PermissionToken
        ) {
            // Continues without a custom rationale, so the system permission dialog appears
            // directly.
            token.continuePermissionRequest()
        }
    }
}
