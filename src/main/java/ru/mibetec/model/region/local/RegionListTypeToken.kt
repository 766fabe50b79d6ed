/*
 * Captures the generic type List<RegionDto> so Gson can deserialize a JSON array into region DTOs.
 */
package ru.mibetec.model.region.local

import app.region.network.RegionDto
import com.google.gson.reflect.TypeToken

class RegionListTypeToken : TypeToken<List<RegionDto>>()
