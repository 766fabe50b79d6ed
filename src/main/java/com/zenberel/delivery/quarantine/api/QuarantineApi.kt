/*
 * Fetches a document's contents by its code; @Streaming returns the body unbuffered so it can be
 * copied to disk in chunks.
 */
package com.zenberel.delivery.quarantine.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Streaming

interface QuarantineApi {
    @GET("download-covid-document")
    @Streaming
    fun queryDocumentContents(@Query("code") documentCode: String): Single<ResponseBody>
}
