/*
 * Sends a random share of the requests whose URL matches a configured pattern to that pattern's
 * base label, keeping the path and query; unmatched or unchosen requests proceed unchanged.
 */
package ru.mibetec.base.model.network.interceptors

import ru.mibetec.base.model.network.country.CountrySettings
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.net.URI
import java.util.Random

class BalancerInterceptor(private val balancerProvider: CountrySettings): Interceptor {

    // Sends a share (the config's ratio) of the requests matching a pattern to the config's base URL
    private fun rewriteUrl(url: String): HttpUrl? {
        balancerProvider.getPatterns()
            .forEach { config ->
                if (config.pattern.matcher(url).find()) {
                    // Patterns are tried in order. A match with ratio 0.0 ends the search with no
                    // rewrite, while a match that loses the draw moves on to the next pattern.
                    when (config.ratio) {
                        0.0 -> return null
                        else -> {
                            val chance = Random().nextInt(100)
                            // nextInt(100) yields 0 to 99, so a ratio of 0.25 gives a threshold of
                            // 25 and rewrites on draws 0 to 24, about a quarter of requests; any
                            // URL fragment is dropped.
                            if (chance < (config.ratio * 100).toInt()) {
                                val newUrlBuilder = StringBuilder()
                                val uri = URI(url)
                                newUrlBuilder.append(config.label)
                                if (!uri.path.isNullOrBlank()) {
                                    newUrlBuilder.append(uri.rawPath)
                                }
                                if (!uri.query.isNullOrBlank()) {
                                    newUrlBuilder.append("?").append(uri.rawQuery)
                                }
                                // HttpUrl.parse returns null for a malformed result, and then the
                                // original URL stays in use.
                                return HttpUrl.parse(newUrlBuilder.toString())
                            }
                        }
                    }
                }
            }
        return null
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val initialRequest = chain.request()
        val initialUrl = initialRequest.url().toString()
        val newUrl = rewriteUrl(initialUrl)
        return if (newUrl == null) {
            chain.proceed(initialRequest)
        } else {
            chain.proceed(initialRequest.newBuilder().url(newUrl).build())
        }
    }

}
