/*
 * Retrofit endpoint that posts a permissions request; the Completable completes when the call
 * succeeds.
 */
package com.zenberel.delivery.model.permissions

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface PermissionsApi {

    @POST("set-application-permissions")
    fun setApplicationPermissions(@Body request: PermissionsRequest): Completable
}
