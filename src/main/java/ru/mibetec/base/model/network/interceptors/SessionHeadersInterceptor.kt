/*
 * Adds the User-Agent header to every request. It adds the stored session header only when the
 * request has no X-DV-Session yet, so one set earlier is kept.
 */
package ru.mibetec.base.model.network.interceptors

import ru.mibetec.base.model.network.UserAgent
import ru.mibetec.base.model.session.SessionStorage
import okhttp3.Interceptor
import okhttp3.Response

class SessionHeadersInterceptor(
    private val agent: UserAgent,
    private val sessionProvider: SessionStorage
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        // addHeader appends, so a User-Agent already on the request stays alongside this one.
        requestBuilder.addHeader("User-Agent", agent.getUserAgent())

        if (chain.request().header("X-DV-Session") == null) {
            sessionProvider.session
                ?.let { requestBuilder.addHeader("X-DV-Session", it) }
        }

        return chain.proceed(requestBuilder.build())
    }

}
