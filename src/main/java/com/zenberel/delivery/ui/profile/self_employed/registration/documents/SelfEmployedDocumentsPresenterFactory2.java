/*
 * Dagger factory for SelfEmployedDocumentsPresenter whose module is itself a
 * SelfEmployedDocumentsPresenterFactory. get() takes the authorization manager, self-employed
 * repository and translation resolver from providers. It passes them to the module's
 * createPresenter through newInstance. No fragment is supplied here, so the presenter is built
 * from these three dependencies alone.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository;

import app.di.locale.TranslationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SelfEmployedDocumentsPresenterFactory2 implements Factory<SelfEmployedDocumentsPresenter> {
  /**
   * Presenter construction is delegated to this object's createPresenter; it is held directly and
   * reused for every get().
   */
  private final SelfEmployedDocumentsPresenterFactory module;
  private final Provider<AuthorizationManager> authorizationManagerProvider;
  private final Provider<SelfEmployedRepository> selfEmployedManagerProvider;
  private final Provider<TranslationResolver> resourceProvider;

  public SelfEmployedDocumentsPresenterFactory2(
      SelfEmployedDocumentsPresenterFactory module,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<SelfEmployedRepository> selfEmployedManagerProvider,
      Provider<TranslationResolver> resourceProvider) {
    this.module = module;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.selfEmployedManagerProvider = selfEmployedManagerProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public SelfEmployedDocumentsPresenter get() {
    // Each call resolves all three providers again, in the order authorization manager,
    // repository, resolver.
    return newInstance(module, authorizationManagerProvider.get(), selfEmployedManagerProvider.get(), resourceProvider.get());
  }

  public static SelfEmployedDocumentsPresenterFactory2 create(
      SelfEmployedDocumentsPresenterFactory module,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<SelfEmployedRepository> selfEmployedManagerProvider,
      Provider<TranslationResolver> resourceProvider) {
    return new SelfEmployedDocumentsPresenterFactory2(module, authorizationManagerProvider, selfEmployedManagerProvider, resourceProvider);
  }

  public static SelfEmployedDocumentsPresenter newInstance(SelfEmployedDocumentsPresenterFactory instance,
      AuthorizationManager authorizationManager, SelfEmployedRepository selfEmployedManager,
      TranslationResolver translationResolver) {
    // A null from createPresenter becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(authorizationManager, selfEmployedManager, translationResolver));
  }
}
