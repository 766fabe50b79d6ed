/*
 * Body of the regions call; the list stays null if absent and is settable only within this class.
 */
package app.region.network

import com.google.gson.annotations.SerializedName
import ru.mibetec.base.model.network.response.ErrorHolder

class RegionsResponse : ErrorHolder() {
    @SerializedName("regions")
    var regions: List<RegionDto>? = null
        private set
}
