/*
 * Supplies heatmap demand hexagons by polling the API and turning each cell index into a polygon,
 * and keeps the introduction flag in preferences. The heatmap counts as enabled only when server
 * config, client config and parser availability all agree. observeHexagons calls fetchHexagons on
 * a timer, and fetchHexagons maps the response through toHexagonArea.
 */
package ru.mibetec.model.heatmap

import android.content.SharedPreferences
import app.core.RxSchedulers.backgroundScheduler
import app.appconfig.AppConfigRepository
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import ru.mibetec.base.utils.booleanPreference
import ru.mibetec.model.heatmap.hexagons.HeatmapHexagonsApi
import ru.mibetec.model.heatmap.hexagons.HeatmapHexagonsResponse

/**
 * Доставляет информацию о районах спроса для heatmap и хранит флаг,
 * нужно ли показывать вводную информацию о heatmap.
 */
class HeatmapRepository(
  private val api: HeatmapHexagonsApi,
  private val appConfigProvider: AppConfigRepository,
  private val parser: HexagonParser,
  prefs: SharedPreferences
) {
  private var isIntroductionRequiredPref by prefs.booleanPreference(
      "heatmap.introduction.required",
      true
  )

  fun isHeatmapEnabled(): Boolean =
    appConfigProvider.serverConfig.isHeatmapEnabled && appConfigProvider.clientConfig.isHeatmapFeatureEnabled && parser.isAvailable

  fun shouldShowHeatmap(): Boolean = isIntroductionRequired() && isHeatmapEnabled()

  fun observeHexagons(): Observable<List<HexagonArea>> {
    val initialDelay = appConfigProvider.clientConfig.heatmapPollingDelay
    val rowPeriod = appConfigProvider.clientConfig.heatmapPollingInterval

    // Polling is skipped whenever the interval is non-positive.
    return if (rowPeriod.millis <= 0) {
      Observable.never()
    } else {
      // Emits after initialDelay and then every rowPeriod on the background scheduler.
      // switchMapSingle drops a request that is still running when the next tick arrives, so only
      // the latest fetch emits.
      Observable
          .interval(initialDelay.millis, rowPeriod.millis, TimeUnit.MILLISECONDS, backgroundScheduler)
          .switchMapSingle { fetchHexagons() }
    }
  }

  private fun fetchHexagons(): Single<List<HexagonArea>> {
    // Server config is read again on each tick, so turning the heatmap off on the server gives
    // empty lists without calling the API.
    if (!appConfigProvider.serverConfig.isHeatmapEnabled) {
      return Single.just(emptyList())
    }

    // Any error, including one thrown for a null index or an empty boundary, becomes an empty
    // list: one bad hexagon empties the whole result, but polling goes on.
    return api.getHeatmapHexagons()
        .map(::mapHexagons)
        .onErrorReturnItem(emptyList())
  }

  private fun mapHexagons(response: HeatmapHexagonsResponse): List<HexagonArea> {
    return (response.hexagons ?: emptyList()).map { it.toHexagonArea() }
  }

  private fun HeatmapHexagonsResponse.Hexagon.toHexagonArea(): HexagonArea {
    // With EmptyHexagonParser every boundary is empty, so each hexagon fails at the check below.
    val points = checkNotNull(h3Index) { "received 'null' as index" }.let(parser::getBoundary)
    if (points.isEmpty()) {
      error("hexagon should not be empty")
    }
    val type = HexagonDemandType.parse(demandType)
    return HexagonArea(points, type)
  }



  private fun isIntroductionRequired(): Boolean = isIntroductionRequiredPref

  private fun storeIntroductionRequired(value: Boolean) {
    this.isIntroductionRequiredPref = value
  }

  fun setIntroductionRequired(value: Boolean) = storeIntroductionRequired(value)

}
