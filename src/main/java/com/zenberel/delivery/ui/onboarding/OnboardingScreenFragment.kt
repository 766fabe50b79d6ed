/*
 * Base for the pager's per-screen fragments. createArguments stores one OnboardingScreen in the
 * arguments, and onboardingScreen reads it back lazily; the !! throws when those arguments were
 * not set.
 */
package com.zenberel.delivery.ui.onboarding

import android.os.Bundle
import com.zenberel.delivery.model.onboarding.local.OnboardingScreen
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment

abstract class OnboardingScreenFragment<V, P : AttachablePresenter<V>> : BaseRoutingMvpFragment<V, P>() {
    companion object {
        fun createArguments(onboardingScreen: OnboardingScreen) = Bundle().apply {
            putParcelable("onboarding_screen", onboardingScreen)
        }
    }

    val onboardingScreen: OnboardingScreen by lazy {
        requireArguments().getParcelable<OnboardingScreen>("onboarding_screen")!!
    }
}
