/*
 * Stores two things in SharedPreferences: the courier's default navigator and whether to keep
 * proposing one. It offers only the navigator apps listed for the given country. The default is
 * saved by its appCode and resolved against that country's list, so a saved code with no match
 * there reads as no default. Each change of the default is also sent to Analytics as a user
 * property.
 */
package com.zenberel.delivery.model.navigatorprefs

import android.content.SharedPreferences
import com.zenberel.delivery.model.navigator.apps.GoogleMapsNavigator
import com.zenberel.delivery.model.navigator.apps.KakaoNavigator
import com.zenberel.delivery.model.navigator.apps.OsmAndNavigator
import com.zenberel.delivery.model.navigator.apps.TwoGisNavigator
import com.zenberel.delivery.model.navigator.apps.WazeNavigator
import com.zenberel.delivery.model.navigator.apps.YandexNavigator
import com.zenberel.delivery.model.navigator.local.Navigator
import com.zenberel.delivery.model.navigator.local.TransportMode
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.properties.DefaultNavigatorProperty

class DefaultNavigatorStore(
    private val preferences: SharedPreferences,
    private val country: Country
) : NavigatorPreferences {

    /**
     * The flag is stored inverted, as "should propose" with a default of true, so nothing is
     * suppressed until setIsDefaultNavigatorSuppressed(true) is called.
     */
    override fun isDefaultNavigatorSuppressed(): Boolean =
        !preferences.getBoolean(SHOULD_PROPOSE_DEFAULT_NAVIGATOR, true)

    /**
     * A stored code that matches no navigator in this country's list returns null, the same as an
     * unset preference.
     */
    override fun getDefaultNavigator(): Navigator? =
        preferences.getString(DEFAULT_NAVIGATOR_ID, null)?.let { id ->
            navigators.firstOrNull { it.appCode == id }
    }

    override fun setDefaultNavigator(navigator: Navigator?) {
        val id = navigator?.appCode
        // Passing no navigator removes the stored default, and Analytics then receives a null id.
        if (id == null) {
            preferences.edit().remove(DEFAULT_NAVIGATOR_ID).apply()
        } else {
            preferences.edit().putString(DEFAULT_NAVIGATOR_ID, id).apply()
        }
        Analytics.setUserProperty(DefaultNavigatorProperty(id))
    }

    override fun setIsDefaultNavigatorSuppressed(suppressed: Boolean) {
        preferences.edit().putBoolean(SHOULD_PROPOSE_DEFAULT_NAVIGATOR, !suppressed).apply()
    }

    override fun getNavigators(): List<Navigator> = navigators

    /**
     * This when is an expression without else, so it must cover every Country value. Adding a
     * country requires a new branch here. Google Maps comes first in every list, and some
     * countries ask it for TransportMode.AUTO.
     */
    private val navigators: List<Navigator> = when (country) {
        Country.RU -> listOf(GoogleMapsNavigator(), YandexNavigator(), TwoGisNavigator())
        Country.IN -> listOf(GoogleMapsNavigator())
        Country.KR -> listOf(GoogleMapsNavigator(), KakaoNavigator())
        Country.TR -> listOf(GoogleMapsNavigator(TransportMode.AUTO))
        Country.BR -> listOf(GoogleMapsNavigator())
        Country.MX -> listOf(GoogleMapsNavigator())
        Country.ID -> listOf(GoogleMapsNavigator(TransportMode.AUTO), WazeNavigator())
        Country.VN -> listOf(GoogleMapsNavigator(TransportMode.AUTO))
        Country.PH -> listOf(GoogleMapsNavigator(TransportMode.AUTO), OsmAndNavigator(), WazeNavigator())
        Country.MY -> listOf(GoogleMapsNavigator(TransportMode.AUTO), WazeNavigator())
    }

    companion object {
        private const val DEFAULT_NAVIGATOR_ID = "DEFAULT_NAVIGATOR_ID"
        private const val SHOULD_PROPOSE_DEFAULT_NAVIGATOR = "SHOULD_PROPOSE_DEFAULT_NAVIGATOR"
    }
}
