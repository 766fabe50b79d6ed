/*
 * Gson shape of the nice-routes-config response: a nullable list of entries, each with one
 * nullable datetime string.
 */
package app.variants.network

import com.google.gson.annotations.SerializedName

class NiceRoutesConfig {
    @SerializedName("available_datetimes")
    var availableDatetimes: List<AvailableDatetime>? = null
        private set

    class AvailableDatetime {
        @SerializedName("datetime")
        var datetime: String? = null
            private set
    }

}
