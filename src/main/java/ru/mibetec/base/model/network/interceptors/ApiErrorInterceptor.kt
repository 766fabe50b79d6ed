/*
 * Checks JSON API responses as an OkHttp interceptor. Network failures and unparsable bodies
 * become ApiException. Every parsed body updates the server clock and the stored session.
 * Successful results pass on with a rebuilt body. Error codes go to the global handler, which
 * either lets the exception be thrown or asks for one retry with the current stored session
 * header.
 */
package ru.mibetec.base.model.network.interceptors

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import app.data.room.provider.ServerClock
import ru.mibetec.base.model.network.ApiResponse
import ru.mibetec.base.model.network.error.ApiError
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract
import ru.mibetec.base.model.session.SessionStorage
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import org.joda.time.DateTime
import java.io.IOException
import java.nio.charset.Charset

class ApiErrorInterceptor(
    private val sessionProvider: SessionStorage,
    private val globalErrorHandler: GlobalErrorHandlerContract
) : Interceptor {
    private val gson = GsonBuilder().create()

    /**
     * Buffers the whole body and reads a clone of the buffer as UTF-8; because use closes the
     * source, the original body cannot be read again afterwards.
     */
    private fun readResponseBody(body: ResponseBody): String {
        body.source().use { buffer ->
            buffer.request(Long.MAX_VALUE)
            return buffer.buffer().clone().readString(Charset.forName("UTF-8"))
        }
    }

    private fun reportServerTime(serverDateTime: String?) {
        try {
            // A null value fails the !! check and, like a malformed date, is caught and ignored,
            // which leaves the clock unchanged.
            val datetime = DateTime.parse(serverDateTime!!)
            ServerClock.updateServerTime(datetime)
        } catch (e: Exception) {
            // Ignore parsing error
        }
    }

    private fun saveSession(session: String?) {
        sessionProvider.setSession(session)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = try {
            chain.proceed(chain.request())
        } catch (t: IOException) {
            throw ApiException(ApiError(setOf(ApiErrorCode.NETWORK_ERROR)))
        }

        val mediaType = response.body()?.contentType()
        // A missing body or content type makes mediaType null, so such responses also pass through
        // unchecked.
        if (mediaType?.type() != "application" || mediaType.subtype() != "json") {
            // We work only with json so just proceed with an arbitrary response
            return response
        }

        // Parse body string to detect errors
        val (bodyString, result) = try {
            val responseBody = response.body()!!
            val body = readResponseBody(responseBody)
            val json = gson.fromJson(body, JsonElement::class.java)
            body to gson.fromJson(json, ApiResponse::class.java)
        } catch (exception: Exception) {
            throw ApiException(ApiError())
        }

        // Clock and session are updated for error responses too, so the retry below sends the
        // session the server just returned; a null session is passed to storage as is.
        reportServerTime(result.getServerDateTime())
        saveSession(result.getSession())

        if (result.isSuccessful()) {
            // Result is OK - create a new response that contains
            // the same body used to perform validation on the stack above
            return response.newBuilder()
                .body(ResponseBody.create(response.body()?.contentType(), bodyString))
                .build()
        }

        // A null or empty error list falls back to UNKNOWN_ERROR, and repeated names collapse into
        // one entry of the set.
        val errorCodes: Set<ApiErrorCode> = result.getErrors()
            ?.map { ApiErrorCode.fromName(it) }
            ?.takeIf { it.isNotEmpty() }
            ?.toSet()
            ?: setOf(ApiErrorCode.UNKNOWN_ERROR)
        if (globalErrorHandler.handleErrorResponse(errorCodes) != GlobalErrorHandlerContract.Action.RETRY) {
            throw ApiException(ApiError(errorCodes, result.getParameterErrors()))
        }

        // Repeat the request with the current session
        val request = chain.request().newBuilder().apply {
            removeHeader("X-DV-Session")
            sessionProvider.session?.let { addHeader("X-DV-Session", it) }
        }.build()
        // The retried response is returned without the JSON checks above.
        return chain.proceed(request)
    }
}
