package com.zenberel.delivery.model.onboarding.local

/**
 * How a screen is drawn: a video screen has a video url, a fullscreen one is flagged so by the
 * server, any other is a regular image-and-text screen.
 */
enum class OnboardingScreenType {
    REGULAR,
    FULLSCREEN_IMAGE,
    VIDEO
}
