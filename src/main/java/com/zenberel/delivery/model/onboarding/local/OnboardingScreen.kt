package com.zenberel.delivery.model.onboarding.local

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.model.onboarding.OnboardingScreenDto

/**
 * One screen of an onboarding popup. Screens are compared by value: the fragments get their copy
 * back from a Parcel and hand it to OnboardingPresenter, which looks it up in its own list.
 */
data class OnboardingScreen(
    val id: Int,
    val type: OnboardingScreenType,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val backgroundImageUrl: String?,
    val videoUrl: String?,
    val content: Content?
) : Parcelable {

    /**
     * The screen's button: its title (also the text of a fullscreen screen's panel) and what it
     * does. Without an action the button moves to the next screen.
     */
    data class Content(
        val buttonTitle: String?,
        val text: String?,
        val action: OnboardingAction?
    )

    /**
     * A video url makes a video screen, else the fullscreen flag a fullscreen image. The first
     * button, if any, is the content; its link is opened when it is pressed.
     */
    constructor(dto: OnboardingScreenDto) : this(
        id = dto.onboardingPopupScreenId ?: 0,
        type = when {
            dto.videoUrl != null -> OnboardingScreenType.VIDEO
            dto.isFullscreen == true -> OnboardingScreenType.FULLSCREEN_IMAGE
            else -> OnboardingScreenType.REGULAR
        },
        title = dto.title,
        description = dto.text,
        imageUrl = dto.imageUrl,
        backgroundImageUrl = dto.backgroundImageUrl,
        videoUrl = dto.videoUrl,
        content = dto.buttons?.firstOrNull()?.let { button ->
            Content(button.title, button.title, button.link?.let { OnboardingAction.OpenLinkAction(it) })
        }
    )

    val backgroundUrl: String?
        get() = backgroundImageUrl

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // OnboardingScreenCreator reads in this order.
        dest.writeInt(id)
        dest.writeString(type.name)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(imageUrl)
        dest.writeString(backgroundImageUrl)
        dest.writeString(videoUrl)
        dest.writeInt(if (content == null) 0 else 1)
        if (content != null) {
            dest.writeString(content.buttonTitle)
            dest.writeString(content.text)
            val action = content.action
            dest.writeString(action?.javaClass?.simpleName)
            dest.writeString((action as? OnboardingAction.OpenLinkAction)?.url)
        }
    }

    private class OnboardingScreenCreator : Parcelable.Creator<OnboardingScreen> {
        override fun createFromParcel(parcel: Parcel): OnboardingScreen {
            val id = parcel.readInt()
            val type = OnboardingScreenType.valueOf(parcel.readString()!!)
            val title = parcel.readString()
            val description = parcel.readString()
            val imageUrl = parcel.readString()
            val backgroundImageUrl = parcel.readString()
            val videoUrl = parcel.readString()
            var content: Content? = null
            if (parcel.readInt() == 1) {
                val buttonTitle = parcel.readString()
                val text = parcel.readString()
                val actionName = parcel.readString()
                val url = parcel.readString()
                val action = when (actionName) {
                    null -> null
                    OnboardingAction.NextAction.javaClass.simpleName -> OnboardingAction.NextAction
                    OnboardingAction.CloseAction.javaClass.simpleName -> OnboardingAction.CloseAction
                    OnboardingAction.FinishAction.javaClass.simpleName -> OnboardingAction.FinishAction
                    else -> OnboardingAction.OpenLinkAction(url!!)
                }
                content = Content(buttonTitle, text, action)
            }
            return OnboardingScreen(id, type, title, description, imageUrl, backgroundImageUrl, videoUrl, content)
        }

        override fun newArray(size: Int): Array<OnboardingScreen?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingScreen> = OnboardingScreenCreator()
    }
}
