/*
 * Drives an onboarding flow of several screens: it tracks the current screen, chooses between Next
 * and Done buttons, and reports analytics and viewing statistics when the flow ends. Video screens
 * start locked in a set and leave it once their video is watched or unlocked. The last screen only
 * offers Done when it is not a locked video. Screen presenters send taps through handleAction, and
 * selectScreen is the only method that moves currentScreen. Every method except onViewAttached
 * reaches the view through view!!, so those methods must run only while a view is attached.
 */
package com.zenberel.delivery.ui.onboarding

import com.zenberel.delivery.model.onboarding.api.OnboardingRepository
import com.zenberel.delivery.model.onboarding.OnboardingVideoView
import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.model.onboarding.local.OnboardingAction
import com.zenberel.delivery.model.onboarding.local.OnboardingScreen
import com.zenberel.delivery.model.onboarding.local.OnboardingScreenType
import org.joda.time.Duration
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OnboardingCompletedEvent
import ru.mibetec.model.analytics.events.OnboardingNextSlideTapEvent
import ru.mibetec.model.analytics.events.OnboardingPreviousSlideTapEvent
import ru.mibetec.model.analytics.events.OnboardingStartedEvent

class OnboardingPresenter(private val onboarding: Onboarding,
                          private val provider: OnboardingRepository) : AttachablePresenter<OnboardingView>() {

    /**
     * Only selectScreen reassigns this; handleAction and onVideoWatched just ask the view to show
     * a screen, so it stays put until selectScreen is called.
     */
    private var currentScreen = onboarding.screens.first()
    /**
     * Holds the video screens that are still locked. Items are removed when their video is watched
     * or unlocked, and this set, not the screen type, decides the hints and the Done button.
     */
    private val videoScreens = onboarding.screens.filter { it.type == OnboardingScreenType.VIDEO }.toHashSet()
    /**
     * Keeps at most one entry per screen id, replaced on each new watch, and hands the list to the
     * repository in finish.
     */
    private var watchedVideos: List<OnboardingVideoView> = mutableListOf()

    init {
        // Fires once per presenter instance, at construction, before any view is attached.
        Analytics.trackEvent(OnboardingStartedEvent(onboarding.type.value))
    }

    private fun updateNavigation() {
        val view = view!!
        // A last screen that is still a locked video gets Next instead of Done, so the user must
        // watch or unlock it first.
        if (currentScreen == onboarding.screens.last()) {
            if (videoScreens.contains(currentScreen)) {
                view.showNextButton()
            } else {
                view.showDoneButton()
            }
        } else {
            view.showNextButton()
        }
    }

    private fun getNextScreen(): OnboardingScreen? {
        // Found by equality: with three screens, index 1 returns the screen at index 2, and index
        // 2 returns null.
        val currentIndex = onboarding.screens.indexOf(currentScreen)
        if(currentIndex < onboarding.screens.size - 1) {
            return onboarding.screens[currentIndex + 1]
        }
        return null
    }

    fun finishIfLastSkipped() {
        // Finishes only on the last screen and only when no locked video remains there; otherwise
        // it does nothing.
        if (currentScreen == onboarding.screens.last() && !videoScreens.contains(currentScreen)) {
            finish()
        }
    }

    fun finish() {
        // The view is closed only after the completion event, the viewed mark and the statistics
        // are recorded.
        Analytics.trackEvent(OnboardingCompletedEvent(onboarding.type.value))
        provider.markViewed(onboarding)
        provider.saveStatistics(watchedVideos)
        view!!.close()
    }

    fun handleAction(action: OnboardingAction) {
        when(action) {
            is OnboardingAction.NextAction -> {
                // On the last screen there is no next screen, so Next ends the flow.
                val next = getNextScreen()
                if(next == null) {
                    finish()
                } else {
                    view!!.showScreen(next)
                }
            }
            is OnboardingAction.CloseAction -> {
                // Close and Finish both run finish; they differ only in what the view is told
                // first.
                view!!.showSkipped()
                finish()
            }
            is OnboardingAction.FinishAction -> {
                view!!.showCompleteDialog()
                finish()
            }
            is OnboardingAction.OpenLinkAction -> {
                view!!.openLink(action.url)
                // After the link opens, the flow advances like Next, so a link on the last screen
                // finishes onboarding.
                handleAction(OnboardingAction.NextAction)
            }
        }
    }

    fun selectScreen(screen: OnboardingScreen) {
        val prevIndex = onboarding.screens.indexOf(currentScreen)
        val newIndex = onboarding.screens.indexOf(screen)
        // Selecting the current screen again is a no-op and sends no analytics event.
        if (currentScreen != screen) {
            currentScreen = screen
            updateNavigation()
            // The hint depends on the lock, while the layout below depends only on the screen
            // type, so a watched video keeps the video layout without the hint.
            if (videoScreens.contains(screen)) {
                view!!.showVideoHint()
            }
            view!!.run {
                if (currentScreen.type == OnboardingScreenType.VIDEO) {
                    showVideoLayout()
                } else {
                    showImageLayout()
                }
            }
            // Direction comes from the indices before the change: moving from 2 to 0 sends a
            // previous-slide event with index 0.
            if (prevIndex < newIndex) {
                Analytics.trackEvent(OnboardingNextSlideTapEvent(onboarding.type.value, newIndex))
            } else {
                Analytics.trackEvent(OnboardingPreviousSlideTapEvent(onboarding.type.value, newIndex))
            }
        }
    }

    fun onVideoUnlocked(screen: OnboardingScreen) {
        // Unlocking lifts the lock without recording any watch statistics.
        videoScreens.remove(screen)
        view!!.refreshProgress()
        updateNavigation()
    }

    fun onVideoWatched(screen: OnboardingScreen, watchVideoDuration: Duration, totalVideoDuration: Duration) {
        // Drops any earlier record for this screen before appending, so watching screen 5 twice
        // keeps only the latest durations.
        watchedVideos = watchedVideos.filter { it.onboardingPopupScreenId != screen.id } + OnboardingVideoView(screen.id, watchVideoDuration, totalVideoDuration)
        videoScreens.remove(screen)
        view!!.refreshProgress()
        updateNavigation()

        // Advances automatically. On the last screen it stays, and the updateNavigation call above
        // has already switched the button to Done.
        getNextScreen()?.let {
            view!!.showScreen(it)
        }
    }

    override fun onViewAttached(view: OnboardingView) {
        // An empty flow closes at once, without showing anything or tracking completion.
        if (onboarding.screens.isEmpty()) {
            view.close()
        } else {
            view.showScreens(onboarding.screens)
            view.showScreen(currentScreen)
            if (videoScreens.contains(currentScreen)) {
                view.showVideoHint()
            }
            updateNavigation()
        }
    }
}
