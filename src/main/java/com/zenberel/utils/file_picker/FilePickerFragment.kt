/*
 * A hidden child fragment without a view that receives the system document picker's result and
 * turns it into a local file. It reads the file's name and size, shows an alert if the size is
 * outside the byte limits, and otherwise copies the content into the app's external Documents
 * folder. The copy is then passed to the parent fragment, which must implement
 * FileSelectedListener or the cast throws. The limits come from the arguments bundle, so instances
 * must be made through newInstance before either limit is read.
 */
package com.zenberel.utils.file_picker

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import androidx.fragment.app.Fragment
import app.core.BaseApplication
import br.delivery.R
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import java.io.File
import java.io.FileOutputStream

class FilePickerFragment : Fragment() {
    /**
     * Cleared whenever the view is destroyed, so its entries never outlive the view hierarchy they
     * came from.
     */
    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private data class FileMetadata(
        val name: String,
        val size: Long,
    )

    /**
     * Read lazily on first use; requireArguments throws if the fragment was built without the
     * bundle from newInstance.
     */
    private val minSizeBytes by lazy { requireArguments().getLong("min_size") }
    private val maxSizeBytes by lazy { requireArguments().getLong("max_size") }

    /**
     * Copy the file behind [uri] into [directory].
     */
    private fun copyUriToFile(uri: Uri, metadata: FileMetadata, directory: File): File {
        // Only the last path segment is used so the name can't point outside the directory
        val filePath = File(directory, File(metadata.name).name)

        // Opened read-only; wrapping it in AutoCloseInputStream makes the use block close the
        // descriptor along with the stream.
        val descriptor = requireContext().contentResolver.openFileDescriptor(uri, "r")!!
        ParcelFileDescriptor.AutoCloseInputStream(descriptor).use { inputStream ->
            FileOutputStream(filePath).use { outputStream ->
                val buffer = ByteArray(8192)
                var count: Int
                // read returns -1 at end of stream, which stops the loop; a 20000-byte file is
                // copied in chunks of 8192, 8192 and 3616 bytes.
                while (inputStream.read(buffer).also { count = it } > 0) {
                    outputStream.write(buffer, 0, count)
                }
            }
        }

        return filePath
    }

    private fun readFileMetadata(uri: Uri): FileMetadata {
        // file URIs are measured straight from the filesystem; every other scheme is asked for
        // OpenableColumns through the content resolver.
        return when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> {
                val file = File(uri.path!!)
                return FileMetadata(file.name, file.length())
            }
            else -> {
                // Read the display name and size from the content resolver
                requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                        val size = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE))
                        return FileMetadata(name, size)
                    }
                }

                // Reached when the query returns null or an empty cursor; the exception is not
                // caught and leaves onActivityResult.
                throw IllegalStateException("Cannot determine file metadata for URI: $uri")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) {
            // Cancelled or other non-OK state
            return
        }

        // A result without a URI is ignored without any message.
        val uri = data?.data ?: return
        val metadata = readFileMetadata(uri)

        when {
            // File is too small
            metadata.size < minSizeBytes -> {
                AlertDialogView(
                    requireContext(),
                    AlertBuilder(context).apply {
                        setMessage(getString(R.string.file_too_small))
                        setPositiveButton(R.string.generic_ok, null)
                    }.build()
                ).show()
            }
            metadata.size > maxSizeBytes -> {
                AlertDialogView(
                    requireContext(),
                    AlertBuilder(context).apply {
                        // The limit is shown in whole megabytes by integer division, so the
                        // default 10485760 bytes reads as 10MB.
                        setMessage(requireContext().getString(R.string.file_too_large, "${maxSizeBytes / 1024 / 1024}MB"))
                        setPositiveButton(R.string.generic_ok, null)
                    }.build()
                ).show()
            }
            // Copy the file and hand it to the parent fragment
            else -> {
                // App-specific external storage; the non-null assertion throws if it is
                // unavailable, and mkdirs creates the folder on first use.
                val directory = BaseApplication.appContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!
                directory.mkdirs()

                // FileOutputStream truncates, so a file of the same name from an earlier pick is
                // overwritten.
                val file = copyUriToFile(uri, metadata, directory)

                (parentFragment as FileSelectedListener).onFileSelected(file)
            }
        }
    }

    companion object Factory {
        /**
         * Limits travel in the arguments bundle so they survive the system recreating the
         * fragment.
         */
        fun newInstance(minSizeBytes: Long, maxSizeBytes: Long): FilePickerFragment {
            val fragment = FilePickerFragment()

            fragment.arguments = Bundle().apply {
                putLong("min_size", minSizeBytes)
                putLong("max_size", maxSizeBytes)
            }

            return fragment
        }
    }
}
