package ru.mibetec.base.model.network.interceptors

import ru.mibetec.base.model.network.UserAgent
import ru.mibetec.base.model.session.SessionStorage
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Interceptor that adds the API version parameter "v" to all requests:
 * to the query string of GET and HEAD requests and to the form body of all others.
 * It also adds the session and User-Agent headers.
 **/
class LegacyGenericParametersInterceptor(
    private val agent: UserAgent,
    private val sessionProvider: SessionStorage
) : Interceptor {

    private fun addQueryParameters(
        requestBuilder: Request.Builder,
        chain: Interceptor.Chain,
        vararg parameters: Pair<String, String>
    ) {
        val urlBuilder = chain.request().url().newBuilder()

        parameters.forEach {
            urlBuilder.addQueryParameter(it.first, it.second)
        }

        requestBuilder.url(urlBuilder.build())
    }

    private fun addParameters(
        requestBuilder: Request.Builder,
        chain: Interceptor.Chain,
        vararg parameters: Pair<String, String>
    ) {
        // GET and HEAD have no body, so the parameters go into the query string; every other
        // method, DELETE included, gets them in a form body.
        if (chain.request().method().equals("GET", ignoreCase = true) ||
            chain.request().method().equals("HEAD", ignoreCase = true)) {
            addQueryParameters(requestBuilder, chain, *parameters)
        } else {
            appendPostParameters(requestBuilder, chain, *parameters)
        }
    }

    private fun appendPostParameters(
        requestBuilder: Request.Builder,
        chain: Interceptor.Chain,
        vararg parameters: Pair<String, String>
    ) {
        val buffer = okio.Buffer()
        chain.request().body()?.writeTo(buffer)

        val requestBodyString = buffer.readUtf8()
        // Names and values are joined without URL encoding, so they must already be form-safe.
        val paramsString = parameters.joinToString("&") { "${it.first}=${it.second}" }
        // The rebuilt body is always sent as form-urlencoded, whatever content type the original
        // body had.
        val body = RequestBody.create(
            MediaType.parse("application/x-www-form-urlencoded"),
            requestBodyString + "&" + paramsString
        )
        requestBuilder.method(chain.request().method(), body)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        addParameters(
            requestBuilder,
            chain,
            "v" to "1.156"
        )

        // The session header is added only when a session is stored.
        sessionProvider.session
            ?.let { requestBuilder.addHeader("X-DV-Session", it) }

        requestBuilder.addHeader("User-Agent", agent.getUserAgent())

        return chain.proceed(requestBuilder.build())
    }

}
