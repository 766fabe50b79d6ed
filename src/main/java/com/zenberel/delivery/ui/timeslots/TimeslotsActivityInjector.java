package com.zenberel.delivery.ui.timeslots;

import app.appconfig.AppConfigRepository;

import com.zenberel.delivery.model.onboarding.api.OnboardingRepository;

/**
 * setPresenter stores the AppConfigRepository in dependencies. setSettings stores the
 * OnboardingRepository in onboardingProvider.
 */
public final class TimeslotsActivityInjector {
  public static void setPresenter(TimeslotsActivity instance, AppConfigRepository appConfigRepository) {
    instance.dependencies = appConfigRepository;
  }

  public static void setSettings(TimeslotsActivity instance,
      OnboardingRepository onboardingRepository) {
    instance.onboardingProvider = onboardingRepository;
  }
}
