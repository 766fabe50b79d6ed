/*
 * Contract for fetching, locating and clearing downloaded quarantine documents and for reading the
 * list of available documents.
 */
package com.zenberel.delivery.injection

import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import ru.mibetec.model.courier.local.models.Quarantine

interface QuarantineRepository {
    fun downloadDocument(document: Quarantine.Document): Single<File>
    val documents: List<Quarantine.Document>
    fun clearDownloads(): Completable
    fun getDocumentFile(document: Quarantine.Document): File
}
