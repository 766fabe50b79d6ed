/*
 * Wraps OkHttp's HttpLoggingInterceptor at BODY level, so request and response lines, headers and
 * bodies pass through logMessage to Logger under the tag given at construction.
 */
package ru.mibetec.base.model.network.interceptors

import app.core.base.logging.Logger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class LoggingInterceptor(private val tag: String): Interceptor {

    private val loggingInterceptor = HttpLoggingInterceptor { message ->
        logMessage(this, message)
    }.apply {
        setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    // Messages are cut to at most 3000 characters
    private fun logMessage(interceptor: LoggingInterceptor, message: String) {
        interceptor.run {
            Logger.log(tag, message.substring(0, minOf(3000, message.length)))
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return loggingInterceptor.intercept(chain)
    }
}
