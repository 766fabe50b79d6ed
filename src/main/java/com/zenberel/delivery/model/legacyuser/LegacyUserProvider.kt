/*
 * Looks for a legacy courier account by reading each country's stored session and fetching the
 * profile for the sessions it finds. Only countries with the global app available are tried, and
 * the current country comes first. Session reads run on the I/O scheduler and profile requests on
 * the network scheduler. The first profile that arrives is emitted as a LegacyUser, together with
 * its country and session.
 */
package com.zenberel.delivery.model.legacyuser

import android.content.Context
import app.core.RxSchedulers
import com.google.gson.GsonBuilder
import com.zenberel.delivery.model.legacyuser.api.LegacyUserApi
import com.zenberel.delivery.model.legacyuser.data.LegacyUser
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.model.device_id.DeviceIdProvider2
import ru.mibetec.base.model.network.ApiProviderFactory
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.session.LegacySession
import ru.mibetec.base.model.session.SessionContentProvider
import ru.mibetec.model.courier.local.models.CourierWithRelations
import ru.mibetec.model.courier.remote.CourierWithRelationsAdapter

class LegacyUserProvider(private val deviceIdProvider: DeviceIdProvider2,
                         private val countryProvider: CountryProvider,
                         private val apiProviderFactory: ApiProviderFactory,
                         private val adapter: CourierWithRelationsAdapter,
                         private val context: Context
    ) : LegacyUserSource {

    private fun fetchLegacyUser(legacySession: LegacySession): Maybe<LegacyUser> {
        // A new API is built on each call, aimed at the session's country, with Gson parsing
        // CourierWithRelations through the given adapter.
        val api = apiProviderFactory.createApiProvider(legacySession.country)
            .createApi(
                LegacyUserApi::class.java, ApiType.NEW_2_x,
                GsonBuilder().registerTypeAdapter(CourierWithRelations::class.java, adapter)
            )

        // The session goes in a header and the device id in a query parameter, and the Single
        // result is turned into a Maybe.
        return api.loadLegacyUser(legacySession.session, deviceIdProvider.getDeviceId())
            .map { toLegacyUser(legacySession, it) }
            .toMaybe()
    }

    private fun toLegacyUser(legacySession: LegacySession, user: CourierWithRelations): LegacyUser {
        return LegacyUser(legacySession.country, user, legacySession.session)
    }

    override fun loadLegacyUsers(): Maybe<LegacyUser> {
        val currentCountry = countryProvider.currentCountry
        // sortedWith is stable and the comparator ranks only the current country, so the other
        // countries keep their enum order: with values A, B, C and current B, the order is B, A,
        // C.
        return Observable.fromIterable(Country.values()
            .filter { it.isGlobalAppAvailable }
            .sortedWith( Comparator { o1, o2 -> compareByCountry(currentCountry, o1, o2) } ))
            .observeOn(RxSchedulers.ioScheduler)
            .flatMapMaybe { loadSessionForCountry(it) }
            .observeOn(RxSchedulers.networkScheduler)
            .flatMapMaybe { loadUserForSession(it) }
            .firstElement()
    }

    // Orders the suggested country before all others.
    private fun compareByCountry(suggestedCountry: Country, first: Country, second: Country): Int {
        return if (first == suggestedCountry) {
            -1
        } else if (second == suggestedCountry) {
            1
        } else {
            0
        }
    }

    private fun loadSessionForCountry(country: Country): MaybeSource<LegacySession> {
        // A failed session read completes empty, so that country is dropped and the search goes
        // on.
        return SessionContentProvider.loadLegacySession(context, country).onErrorComplete()
    }

    private fun loadUserForSession(legacySession: LegacySession): Maybe<LegacyUser> {
       return fetchLegacyUser(legacySession)
    }
}
