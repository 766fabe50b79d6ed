/*
 * Runs JSON checks against the legacy ResponseContainer format. IOExceptions and unparsable bodies
 * become ApiException. Each parsed body updates the server clock and, when present, the session.
 * Error codes map to Consts.Errors and go to the global handler: unless it asks for a retry,
 * LegacyApiException is thrown, otherwise the whole interception runs again.
 */
package ru.mibetec.base.model.network.interceptors

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import app.data.room.provider.ServerClock
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiError
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.model.network.response.ResponseContainer
import ru.mibetec.base.model.session.SessionStorage
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import org.joda.time.DateTime
import java.io.IOException
import java.nio.charset.Charset

class LegacyApiErrorInterceptor(
    private val sessionProvider: SessionStorage,
    private val globalErrorHandler: GlobalErrorHandlerContract
) : Interceptor {
    private val gson = GsonBuilder().create()

    /**
     * The body is fully buffered and a clone is read, then the source is closed, which is why the
     * returned response gets a body rebuilt from the string.
     */
    private fun readResponseBody(body: ResponseBody): String {
        body.source().use { buffer ->
            buffer.request(Long.MAX_VALUE)
            return buffer.buffer().clone().readString(Charset.forName("UTF-8"))
        }
    }

    private fun reportServerTime(serverDatetime: String?) {
        try {
            // A null date fails !! inside the try and is ignored like any parse error.
            val datetime = DateTime.parse(serverDatetime!!)
            ServerClock.updateServerTime(datetime)
        } catch (e: Exception) {
            // Ignore parsing error
        }
    }

    private fun saveSession(session: String) {
        sessionProvider.setSession(session)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = try {
            chain.proceed(chain.request())
        } catch (t: IOException) {
            throw ApiException(ApiError(setOf(ApiErrorCode.NETWORK_ERROR)))
        }

        val mediaType = response.body()?.contentType()
        if (mediaType?.type() != "application" || mediaType?.subtype() != "json") {
            // We work only with json so just proceed with an arbitrary response
            return response
        }

        // Parse body string to detect errors
        val (bodyString, container) = try {
            val responseBody = response.body()!!
            val body = readResponseBody(responseBody)
            val json = gson.fromJson(body, JsonElement::class.java)
            body to gson.fromJson(json, ResponseContainer::class.java)
        } catch (exception: Exception) {
            throw ApiException(ApiError())
        }

        reportServerTime(container.serverDatetime)
        // Only a non-null session is stored, so a response without one keeps the previous session.
        container.session?.run(this::saveSession)

        if (container.hasError()) {
            // Result is OK - create a new response that contains
            // the same body used to perform validation on the stack above
            return response.newBuilder()
                .body(ResponseBody.create(response.body()?.contentType(), bodyString))
                .build()
        }

        // An empty code list becomes UNKNOWN_ERROR. Duplicates are kept, since this is a list
        // rather than a set.
        val errorCodes: List<Consts.Errors> = container.errorCodes
            .map { Consts.Errors.fromCode(it.toInt()) }
            .ifEmpty { listOf(Consts.Errors.UNKNOWN_ERROR) }

        if (globalErrorHandler.handleLegacyErrorResponse(errorCodes) != GlobalErrorHandlerContract.Action.RETRY) {
            throw LegacyApiException(errorCodes)
        }
        // The retry calls intercept on the same chain, so the unchanged request is sent again, and
        // each retry answer recurses again until the handler stops asking for one.
        return intercept(chain)
    }
}
