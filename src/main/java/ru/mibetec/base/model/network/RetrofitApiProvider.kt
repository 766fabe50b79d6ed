/*
 * Turns a Retrofit service interface into a client bound to one country's backend and picks the
 * URL path and interceptor chain by API generation. Construction with shared = true records the
 * provider in a static slot read by requireInstance, which throws until such a provider exists.
 * createApi keeps no cache: every call builds a new OkHttpClient, Gson instance and Retrofit.
 */
package ru.mibetec.base.model.network

import android.content.Context
import com.google.gson.GsonBuilder
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.country.CountrySettings
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract
import ru.mibetec.base.model.network.interceptors.ApiErrorInterceptor
import ru.mibetec.base.model.network.interceptors.BalancerInterceptor
import ru.mibetec.base.model.network.interceptors.LegacyApiErrorInterceptor
import ru.mibetec.base.model.network.interceptors.LegacyGenericParametersInterceptor
import ru.mibetec.base.model.network.interceptors.LoggingInterceptor
import ru.mibetec.base.model.network.interceptors.SessionHeadersInterceptor
import ru.mibetec.base.model.session.SessionStorage

/**
 * Each construction but the per-country factory's (shared = false) replaces the shared instance;
 * every createApi call builds its own HTTP client and Retrofit instance.
 */
class RetrofitApiProvider @JvmOverloads constructor(
    private val context: Context,
    private val sessionProvider: SessionStorage,
    private val balancerProvider: CountrySettings,
    private val globalErrorHandler: GlobalErrorHandlerContract,
    private val country: Country,
    private val agent: UserAgent,
    shared: Boolean = true
) : ApiProvider {
    init {
        // Per-country providers pass false, so they do not displace the main provider.
        if (shared) {
            instance = this
        }
    }

    companion object {
        @JvmStatic
        fun requireInstance(): ApiProvider = checkNotNull(instance) {
            "Inject ${this::class.java.simpleName} at Application.onCreate()"
        }

        private var instance: ApiProvider? = null
    }

    override fun <T> createApi(api: Class<T>, apiType: ApiType, gsonBuilder: GsonBuilder, tag: String): T {
        // For a base B, legacy yields B/api/ and 2.x yields B/api/courier/2.22/. Both end in the
        // slash that Retrofit requires of a base URL.
        val baseUrl = when (apiType) {
            ApiType.LEGACY_1_x -> Consts.getBaseUrl(context, country) + "/api/"
            ApiType.NEW_2_x -> Consts.getBaseUrl(context, country) + "/api/courier/2.22/"
        }
        // OkHttp runs application interceptors in the order added, so the balancer step sees each
        // request first. LoggingInterceptor, added last, sees it after the parameter or header
        // interceptor has altered it.
        val httpClient = OkHttpClient.Builder().apply {
            addInterceptor(BalancerInterceptor(balancerProvider))

            // Both generations share the same session storage and error handler but use different
            // parameter and error interceptors.
            when (apiType) {
                ApiType.LEGACY_1_x -> {
                    addInterceptor(LegacyGenericParametersInterceptor(agent, sessionProvider))
                    addInterceptor(LegacyApiErrorInterceptor(sessionProvider, globalErrorHandler))
                    addInterceptor(LoggingInterceptor(tag))
                }
                ApiType.NEW_2_x -> {
                    addInterceptor(SessionHeadersInterceptor(agent, sessionProvider))
                    addInterceptor(ApiErrorInterceptor(sessionProvider, globalErrorHandler))
                    addInterceptor(LoggingInterceptor(tag))
                }
            }
        }
        // Retrofit tries call adapter factories in the order added, so Rx return types go to the
        // first one, which subscribes calls on the io scheduler.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient.build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        return retrofit.create(api)
    }
}
