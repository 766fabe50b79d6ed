/*
 * Field-injection helpers for TestUtilsListFragment, where each static setter assigns one
 * dependency. Several field names differ from the setter and parameter names, so a maintainer must
 * check which field each one fills.
 */
package com.zenberel.delivery.ui.test_utils.list;

import app.base.storage.testing.TestUtilsProvider;

import com.zenberel.delivery.model.module.RegistrationConfig;
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository;
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract;
import com.zenberel.delivery.model.di.AppReviewProvider;

import ru.mibetec.base.model.country.CountryProvider;

/**
 * Each setter writes straight into a fragment field with no null check.
 */
public final class TestUtilsListFragmentInjector {
  public static void setRegistrationConfig(TestUtilsListFragment instance,
      RegistrationConfig registrationConfig) {
    // The RegistrationConfig is stored in the field abTestingProvider, so code reading that field
    // receives this object.
    instance.abTestingProvider = registrationConfig;
  }

  public static void setAppReviewProvider(TestUtilsListFragment instance, AppReviewProvider appReviewProvider) {
    instance.appReviewProvider = appReviewProvider;
  }

  /**
   * Despite its name, setCountry takes and stores a CountryProvider, not a Country.
   */
  public static void setCountry(TestUtilsListFragment instance, CountryProvider countryProvider) {
    instance.countryProvider = countryProvider;
  }

  public static void setOnboardingRepository(TestUtilsListFragment instance,
      OnboardingRepository onboardingRepository) {
    // The onboarding repository is stored in the field dataProvider.
    instance.dataProvider = onboardingRepository;
  }

  public static void setRegistrationForm(TestUtilsListFragment instance,
      RegistrationFormProviderContract registrationFormProvider) {
    instance.registrationFormProvider = registrationFormProvider;
  }

  public static void setTestUtilsProvider(TestUtilsListFragment instance, TestUtilsProvider testUtilsProvider) {
    instance.testUtilsProvider = testUtilsProvider;
  }
}
