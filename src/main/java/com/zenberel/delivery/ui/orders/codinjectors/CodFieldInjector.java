/*
 * Static helpers that each assign one collaborator to one field of an InstructionsFragment and do
 * nothing else. There is no validation or null check, so a caller can fill the fragment's
 * dependencies in any order once the instance exists.
 */
package com.zenberel.delivery.ui.orders.codinjectors;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.cod.CodPaymentController;
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository;

final public class CodFieldInjector {

    public static void injectCod(InstructionsFragment instance,
                                 CodPaymentController codPaymentProvider) {
        // The parameter is typed CodPaymentController but is stored in the field named
        // codPaymentProvider.
        instance.codPaymentProvider = codPaymentProvider;
    }

    public static void injectAuthorizationManager(InstructionsFragment instance,
                                                  AuthorizationManager authorizationManager){
        instance.authorizationManager = authorizationManager;
    }

    public static void injectOnboardingRepository(InstructionsFragment instance, OnboardingRepository onboardingRepository){
        instance.onboardingRepository = onboardingRepository;
    }
}
