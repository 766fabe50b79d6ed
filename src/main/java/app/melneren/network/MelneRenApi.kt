/*
 * Declares two HTTP endpoints: a POST that commits a failed-delivery check-in and a GET of the
 * check-in issues for one point_id.
 */
package app.melneren.network

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MelneRenApi {

    @POST("commit-checkin-failed-delivery")
    fun melneRen(@Body request: MelneRenRequest): Single<MelneRenResponse>

    @GET("checkin-issues")
    fun queryCheckinIssues(@Query("point_id") pointId: String): Single<CheckinIssuesResponse>
}
