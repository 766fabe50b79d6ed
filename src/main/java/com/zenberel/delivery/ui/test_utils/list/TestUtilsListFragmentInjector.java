package com.zenberel.delivery.ui.test_utils.list;

import app.base.storage.testing.TestUtilsProvider;

import com.zenberel.delivery.model.module.RegistrationConfig;
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository;
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract;
import com.zenberel.delivery.model.di.AppReviewProvider;

import ru.mibetec.base.model.country.CountryProvider;

/**
 * Each setter writes straight into a fragment field with no null check. Use the body to find the
 * target, not the method name: setSettings stores the OnboardingRepository in dataProvider, and
 * setLogger stores the TestUtilsProvider in testUtilsProvider.
 */
public final class TestUtilsListFragmentInjector {
  public static void setAccountManager(TestUtilsListFragment instance,
      RegistrationConfig registrationConfig) {
    instance.abTestingProvider = registrationConfig;
  }

  public static void setRouter(TestUtilsListFragment instance, AppReviewProvider appReviewProvider) {
    instance.appReviewProvider = appReviewProvider;
  }

  public static void setCountry(TestUtilsListFragment instance, CountryProvider countryProvider) {
    instance.countryProvider = countryProvider;
  }

  public static void setSettings(TestUtilsListFragment instance,
      OnboardingRepository onboardingRepository) {
    instance.dataProvider = onboardingRepository;
  }

  public static void setRegistrationForm(TestUtilsListFragment instance,
      RegistrationFormProviderContract registrationFormProvider) {
    instance.registrationFormProvider = registrationFormProvider;
  }

  public static void setLogger(TestUtilsListFragment instance, TestUtilsProvider keyPointIds) {
    instance.testUtilsProvider = keyPointIds;
  }
}
