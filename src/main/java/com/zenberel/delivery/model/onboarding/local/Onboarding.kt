package com.zenberel.delivery.model.onboarding.local

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.onboarding.OnboardingDto

/**
 * An onboarding popup to show: its server id, its screens in order and the place it was requested
 * for.
 */
class Onboarding(
    val popupId: Int,
    val screens: List<OnboardingScreen>,
    val location: OnboardingDisplayLocation
) : Parcelable {

    /**
     * A missing popup id becomes 0 and missing screens an empty list.
     */
    constructor(dto: OnboardingDto, location: OnboardingDisplayLocation) : this(
        popupId = dto.onboardingPopupId ?: 0,
        screens = dto.screens.orEmpty().map(::OnboardingScreen),
        location = location
    )

    /**
     * The place the onboarding belongs to; analytics report its value.
     */
    val type: OnboardingDisplayLocation
        get() = location

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // OnboardingCreator reads in this order.
        dest.writeInt(popupId)
        dest.writeList(screens)
        dest.writeSerializable(location)
    }

    private class OnboardingCreator : Parcelable.Creator<Onboarding> {
        override fun createFromParcel(parcel: Parcel): Onboarding {
            val popupId = parcel.readInt()
            val screens = ArrayList<OnboardingScreen>()
            parcel.readList(screens as MutableList<Any?>, OnboardingScreen::class.java.classLoader)
            val location = parcel.readSerializable() as OnboardingDisplayLocation
            return Onboarding(popupId, screens, location)
        }

        override fun newArray(size: Int): Array<Onboarding?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Onboarding> = OnboardingCreator()
    }
}
