/*
 * Sets the presenter field of an OnboardingDialogFragment to the given OnboardingPresenter, with
 * no checks.
 */
package com.zenberel.delivery.ui.onboarding;

public final class OnboardingFragmentMembersInjector {
  public static void injectField(OnboardingDialogFragment instance, OnboardingPresenter field) {
    instance.presenter = field;
  }
}
