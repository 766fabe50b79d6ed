/*
 * Static setters that assign an AppConfigRepository and an OnboardingRepository to
 * TimeslotsActivity fields; the second is stored in onboardingProvider, and neither setter checks
 * its value.
 */
package com.zenberel.delivery.ui.timeslots;

import app.appconfig.AppConfigRepository;

import com.zenberel.delivery.model.onboarding.api.OnboardingRepository;

public final class TimeslotsActivityInjector {
  public static void setAppConfigRepository(TimeslotsActivity instance, AppConfigRepository appConfigRepository) {
    instance.appConfigRepository = appConfigRepository;
  }

  public static void setOnboardingProvider(TimeslotsActivity instance,
      OnboardingRepository onboardingRepository) {
    instance.onboardingProvider = onboardingRepository;
  }
}
