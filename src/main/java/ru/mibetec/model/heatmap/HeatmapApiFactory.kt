/*
 * Builds a HeatmapRepository from the API provider, the app config and a private preferences file.
 * The hexagon parser is picked once, when the repository is created: the H3 parser if H3Core
 * initializes, otherwise the empty parser, which makes the repository report the heatmap as
 * disabled.
 */
package ru.mibetec.model.heatmap

import android.content.Context
import app.appconfig.AppConfigRepository
import com.uber.h3core.H3Core
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.model.heatmap.hexagons.HeatmapHexagonsApi

class HeatmapApiFactory {
  fun create(
    appConfigProviderContract: AppConfigRepository,
    builder: ApiProvider,
    context: Context
  ): HeatmapRepository {
    val api = builder.createApi(HeatmapHexagonsApi::class.java, ApiType.NEW_2_x, tag = "HeatmapApi")

    val hexParser =
      try {
        // Falls back to an empty parser when H3 cannot be loaded
        H3HexagonParser(H3Core.newSystemInstance())
      } catch (e: Throwable) {
        EmptyHexagonParser()
      }

    val prefs = context.getSharedPreferences("ru.mibetec.model.heatmap", Context.MODE_PRIVATE)
    return HeatmapRepository(api, appConfigProviderContract, hexParser, prefs)
  }
}
