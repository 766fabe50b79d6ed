/*
 * Downloads quarantine documents by code through a streaming API, saves each one in an
 * app-specific download folder, and lists the current courier's documents. downloadDocument
 * fetches the body, saveDocumentFile writes it to a temporary file and moves it onto the path that
 * getDocumentFile reports, and failures pass through toQuarantineError. clearDownloads removes the
 * whole folder, and the next save recreates it.
 */
package com.zenberel.delivery.injection

import android.os.Environment
import com.zenberel.delivery.quarantine.api.QuarantineApi
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.profile.country.RequisitesProvider
import com.zenberel.delivery.quarantine.data.local.QuarantineDocumentRequisitesException
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import java.io.FileOutputStream
import okhttp3.ResponseBody
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.model.courier.local.models.Quarantine
import app.core.BaseApplication
import app.core.RxSchedulers

class QuarantineDocumentRepository(
        private val requisitesProvider: RequisitesProvider,
        apiBuilder: ApiProvider) : QuarantineRepository {
    companion object {
        private var instance: QuarantineRepository? = null

        private fun QuarantineDocumentRepository.saveDocumentFile(
                document: Quarantine.Document,
                responseBody: ResponseBody
        ): File {
            val inputStream = responseBody.byteStream()

            // The folder is recreated on every save because clearDownloads may have deleted it,
            // and FileOutputStream cannot create missing parent folders.
            downloadDir.mkdirs()

            // Bytes go to a .tmp sibling first, cleared of any leftover, so the final name is
            // touched only after the copy completes.
            val destinationFile = File(downloadDir, document.fileName + ".tmp")
            destinationFile.delete()

            // use closes both streams even if a read or write throws, and the loop stops once read
            // reports the end of the stream.
            inputStream.use { input ->
                FileOutputStream(destinationFile).use { output ->
                    val buffer =  ByteArray(8192)
                    while (true) {
                        val bytesRead = input.read(buffer)
                        if (bytesRead <= 0) {
                            break
                        }
                        output.write(buffer, 0, bytesRead)
                    }
                }
            }

            // The finished copy replaces any earlier file at the final path.
            val result = getDocumentFile(document)
            result.delete()

            destinationFile.renameTo(result)
            return result
        }

        private fun QuarantineDocumentRepository.clearDirectory() {
            downloadDir.deleteRecursively()
        }

        // Turns requisite-related error codes into an exception listing the affected requisites
        private fun QuarantineDocumentRepository.toQuarantineError(error: Throwable): Single<File> {
            // Any error that is not an ApiException, or that has no "code" entry, gives an empty
            // list and is rethrown unchanged below.
            val apiError = error as? ApiException
            val errorCodes = apiError?.error?.parameterErrors?.get("code").orEmpty()

            // Each code maps to the first requisite whose key it ends or starts with, and codes
            // that match no requisite are dropped. For a requisite keyed "passport",
            // "missing_passport" lands here and "passport_is_not_approved" lands in the next list.
            val missingRequiredRequisites = errorCodes
                    .filter { it.startsWith("missing_") }
                    .mapNotNull { code -> requisitesProvider.getRequisites().firstOrNull { code.endsWith(it.key) } }

            val requisitesUnderCheck = errorCodes
                    .filter { it.endsWith("_is_not_approved") }
                    .mapNotNull { code -> requisitesProvider.getRequisites().firstOrNull { code.startsWith(it.key) } }

            return if (missingRequiredRequisites.isEmpty() && requisitesUnderCheck.isEmpty()) {
                Single.error(error)
            } else {
                Single.error(
                        QuarantineDocumentRequisitesException(
                                missingRequiredRequisites, requisitesUnderCheck
                        )
                )
            }
        }
    }

    private val api: QuarantineApi = apiBuilder.createApi(QuarantineApi::class.java, ApiType.NEW_2_x)

    init {
        instance = this
    }

    /**
     * Resolves to a downloaded_pdfs folder inside the app's external Downloads files directory;
     * saving, lookup and clearing all use it.
     */
    private val downloadDir = File(
            BaseApplication.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
            "downloaded_pdfs",
    )

    /**
     * Errors from the request and from writing the file both go through toQuarantineError.
     */
    override fun downloadDocument(document: Quarantine.Document): Single<File> {
        return api.queryDocumentContents(document.code)
                .map { body ->
                    saveDocumentFile(document, body)
                }
                .onErrorResumeNext { error -> toQuarantineError(error) }
    }

    /**
     * The list is read afresh on every access and is empty when there is no courier, no model or
     * no document list.
     */
    override val documents: List<Quarantine.Document>
        get() {
            val courier = AuthorizationManager.getInstance().courier
            return courier?.model?.quarantineDocuments.orEmpty()
        }

    /**
     * Deletion waits until subscription and runs on the IO scheduler.
     */
    override fun clearDownloads(): Completable {
        return Completable.fromAction { clearDirectory() }
                .subscribeOn(RxSchedulers.ioScheduler)
    }

    /**
     * This only builds the path; a file exists there only after a successful download.
     */
    override fun getDocumentFile(document: Quarantine.Document): File {
        return File(downloadDir, document.fileName)
    }
}
