/*
 * Holds one detail row made of an optional icon, a required primary text template and optional
 * secondary and muted templates, so Android can pass it through a Parcel. It is built either from
 * a DetailItemDto or from a JSONObject, which Gson first maps to a DetailItemDto. writeToParcel
 * and DetailItemCreator must use the same field order: icon, primary, secondary, muted. Each
 * nullable field is preceded by an int flag, 0 for absent and 1 for present.
 */
package ru.mibetec.base.model.templates.local

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.GsonBuilder
import java.io.Serializable
import org.json.JSONObject
import ru.mibetec.base.model.templates.remote.DetailItemDto

data class DetailItem(
    val icon: DetailIcon?,
    val primaryText: ApiTemplate,
    val secondaryText: ApiTemplate?,
    val mutedText: ApiTemplate?
) : Parcelable, Serializable {

    /**
     * The !! throws NullPointerException when the DTO has no primary_text, so primary_text is
     * required input.
     */
    constructor(dto: DetailItemDto) : this(
        icon = DetailIcon.fromIconName(dto.iconName),
        primaryText = ApiTemplate(dto.primaryText!!),
        secondaryText = dto.secondaryText?.let(::ApiTemplate),
        mutedText = dto.mutedText?.let(::ApiTemplate)
    )

    constructor(json: JSONObject) : this(
        GsonBuilder().create().fromJson(json.toString(), DetailItemDto::class.java)
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (icon == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The icon is stored by its enum constant name, and createFromParcel turns that
                // name back with DetailIcon.valueOf.
                writeString(icon.name)
            }
            // No presence flag is written here because primaryText is never null.
            primaryText.writeToParcel(parcel, flags)
            if (secondaryText == null) {
                writeInt(0)
            } else {
                writeInt(1)
                secondaryText.writeToParcel(parcel, flags)
            }
            if (mutedText == null) {
                writeInt(0)
            } else {
                writeInt(1)
                mutedText.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailItem> = DetailItemCreator()
    }

    private class DetailItemCreator : Parcelable.Creator<DetailItem> {
        override fun createFromParcel(parcel: Parcel): DetailItem {
            // Reads must match the write order exactly, because one missed or extra read shifts
            // every value read after it.
            val icon = if (parcel.readInt() == 0) null else DetailIcon.valueOf(parcel.readString()!!)
            val primaryText = ApiTemplate.CREATOR.createFromParcel(parcel)
            val secondaryText =
                if (parcel.readInt() == 0) null
                else ApiTemplate.CREATOR.createFromParcel(parcel)
            val mutedText =
                if (parcel.readInt() == 0) null
                else ApiTemplate.CREATOR.createFromParcel(parcel)
            return DetailItem(icon, primaryText, secondaryText, mutedText)
        }

        override fun newArray(size: Int): Array<DetailItem?> = arrayOfNulls(size)
    }
}
