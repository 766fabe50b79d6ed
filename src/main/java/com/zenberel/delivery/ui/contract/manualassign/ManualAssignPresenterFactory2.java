/*
 * Static helper that gets a ManualAssignPresenter from a ManualAssignPresenterFactory, passing the
 * repository and then the translation resolver, and throws a NullPointerException if
 * createPresenter returns null; the class is abstract, so only the static method is usable without
 * a subclass.
 */
package com.zenberel.delivery.ui.contract.manualassign;

import app.di.locale.TranslationResolver;

import com.zenberel.delivery.model.di.services.ManualAssignRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ManualAssignPresenterFactory2 implements Factory<ManualAssignPresenter> {
  public static ManualAssignPresenter provideManualAssignPresenter(
      ManualAssignPresenterFactory manualAssignPresenterFactory,
      ManualAssignRepository contractSession,
      TranslationResolver messageRouter) {
    return Preconditions.checkNotNullFromProvides(manualAssignPresenterFactory.createPresenter(contractSession, messageRouter));
  }

}
