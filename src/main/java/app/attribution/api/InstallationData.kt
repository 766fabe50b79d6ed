/*
 * Request body for the attribution post. Gson writes each private field under its SerializedName
 * key, and postAttribution fills only one of the two nullable fields.
 */
package app.attribution.api

import com.google.gson.annotations.SerializedName

class InstallationData (
    @SerializedName("installation_datetime")
    private val installationTime: String,
    // Media source
    @SerializedName("media_source")
    private val mediaSource: String,
    // A campaign
    @SerializedName("campaign")
    private val campaign: String?,
    // Courier id.
    @SerializedName("invited_by_courier_id")
    private val referrerId: String?
)
