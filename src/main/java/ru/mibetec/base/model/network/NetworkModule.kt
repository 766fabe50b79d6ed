/*
 * Wires the networking layer: builds the app's main ApiProvider from injected session, balancer
 * and error-handling collaborators, and a factory for standalone providers for any country.
 * Factory-made providers get a per-country session store, an initially empty balancer pattern list
 * and an error handler that answers NO_ACTION and ignores listeners. They never become
 * RetrofitApiProvider's shared instance.
 */
package ru.mibetec.base.model.network

import android.content.Context
import app.core.BaseApplication
import app.core.base.build.BuildInfo
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.country.CountryConfig
import ru.mibetec.base.model.network.country.CountrySettings
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract
import ru.mibetec.base.model.session.SessionStorage
import ru.mibetec.base.model.session.SessionStoreFactory

object NetworkModule {
    /** Возвращает ApiProvider. Т.е стандартная кастомная реализация, обернутая в Retrofit. */
    fun provideApiProvider(
        sessionProvider: SessionStorage,
        balancerProvider: CountrySettings,
        globalErrorHandler: GlobalErrorHandlerContract,
        currentCountry: Country,
        agent: UserAgent,
        context: Context
    ): ApiProvider {
        // Uses the default shared = true, so this provider becomes the one
        // RetrofitApiProvider.requireInstance returns.
        return RetrofitApiProvider(context, sessionProvider, balancerProvider, globalErrorHandler, currentCountry, agent)
    }

    /**
     * Builds providers for any given country, separate from the app's main provider, which stays
     * RetrofitApiProvider's shared instance.
     */
    fun provideApiProviderFactory(agent: UserAgent, context: Context): ApiProviderFactory {
        return object : ApiProviderFactory {
            /**
             * Nothing is cached between calls: each call builds a new provider with fresh settings
             * and error-handler objects.
             */
            override fun createApiProvider(country: Country): ApiProvider {
                return RetrofitApiProvider(
                    BaseApplication.appContext,
                    SessionStoreFactory.getSessionStore(context, country),
                    object : CountrySettings {
                        // Starts empty and changes only through setPatterns, which replaces the
                        // whole list.
                        private var balancers: List<CountryConfig> = ArrayList()

                        override fun getCountry(): Country {
                            return country
                        }

                        override fun setPatterns(patterns: List<CountryConfig>) {
                            this.balancers = patterns
                        }

                        override fun getPatterns(): List<CountryConfig> = balancers
                    },
                    object : GlobalErrorHandlerContract {

                        // Reports NO_ACTION for every error set, legacy or new.
                        override fun handleLegacyErrorResponse(errors: List<Consts.Errors>): GlobalErrorHandlerContract.Action = GlobalErrorHandlerContract.Action.NO_ACTION

                        override fun handleErrorResponse(errors: Set<ApiErrorCode>): GlobalErrorHandlerContract.Action = GlobalErrorHandlerContract.Action.NO_ACTION

                        // Registration is a no-op: callbacks passed here are dropped and never
                        // invoked by this handler.
                        override fun addErrorListener(callback: GlobalErrorHandlerContract.ErrorListener) {}

                        override fun addLegacyErrorListener(callback: GlobalErrorHandlerContract.LegacyErrorListener) {}

                        override fun removeLegacyErrorListener(callback: GlobalErrorHandlerContract.LegacyErrorListener) {}

                        override fun removeErrorListener(callback: GlobalErrorHandlerContract.ErrorListener) {}
                    },
                    country,
                    agent,
                    shared = false
                )
            }
        }
    }

    /**
     * Each call builds a new UserAgent whose string is fixed at construction.
     */
    fun createUserAgent(country: Country): UserAgent =
        UserAgent(country, BuildInfo)
}
