/*
 * Saves and opens PDF files for the quarantine screens. saveDocument copies a local file into a
 * content Uri on the calling thread and confirms with a dialog. openDocument hands a FileProvider
 * Uri to an external viewer and, if launching fails, shows a dialog offering a Play Store search
 * for PDF viewers.
 */
package com.zenberel.delivery.ui.profile.quarantine

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.core.base.logging.Logger
import br.delivery.R
import java.io.File
import java.io.OutputStream
import java.net.URLEncoder
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView

object PdfDocumentOpener {
    private fun copyFile(source: File, destination: OutputStream) {
        // Both streams are closed by use even if a read or write throws; the loop ends once read
        // returns no bytes, as at end of stream.
        source.inputStream().use { sourceStream ->
            destination.use {
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                while (true) {
                    val bytesRead = sourceStream.read(buffer)
                    if (bytesRead <= 0) {
                        break
                    }
                    destination.write(buffer, 0, bytesRead)
                }
            }
        }
    }

    /**
     * The authority must match a FileProvider declared for the app as the package name plus
     * .provider, or getUriForFile throws.
     */
    private fun getUriFor(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".provider", file)

    private fun showNoPdfViewerDialog(context: Context) {
        AlertDialogView(context, AlertBuilder().apply {
            setMessage(R.string.quarantine_no_pdf_viewers)
            setPositiveButton("Google Play") { dialog, which ->
                openInPlayStore(context, dialog, which)
            }
            setNegativeButton(R.string.cancel, null)
        }.build()).show()
    }

    private fun openInPlayStore(context: Context, di: DialogInterface, i: Int) {
        // The query is URL-encoded, so "pdf viewer" becomes "pdf+viewer"; a failure to start, such
        // as no app handling the market scheme, is only logged.
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("market://search?q=${URLEncoder.encode("pdf viewer", "UTF-8")}&c=apps")
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.error("No google play on device", e)
        }
    }

    fun saveDocument(context: Context, file: File, uri: Uri) {
        // A null stream from the resolver throws before any copying.
        val outputStream = context.contentResolver.openOutputStream(uri) ?: throw IllegalStateException()
        copyFile(file, outputStream)
        AlertDialogView(context, AlertBuilder().apply {
            setMessage(R.string.quarantine_download_complete)
            setPositiveButton(R.string.ok, null)
        }.build()).show()
    }

    fun openDocument(context: Context, file: File) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(getUriFor(context, file), "application/pdf")
                // The read grant lets the receiving viewer read the FileProvider Uri.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.error("Cannot open document", e)
            showNoPdfViewerDialog(context)
        }
    }
}
