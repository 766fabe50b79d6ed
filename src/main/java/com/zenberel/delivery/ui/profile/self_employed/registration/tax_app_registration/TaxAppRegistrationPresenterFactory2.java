/*
 * Supplies TaxAppRegistrationPresenter instances to the dependency graph through
 * presenterFactory.createPresenter. The constructor only stores the held factory object and three
 * providers. On each get(), a SelfEmployedRepository, a TranslationResolver and an
 * AuthorizationManager are resolved in that order and passed to the static createPresenter, which
 * rejects a null result.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration;

import app.di.locale.TranslationResolver;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the component calls get() whenever a TaxAppRegistrationPresenter
 * is needed. Nothing is cached here, and every call rebuilds the arguments and calls
 * createPresenter again.
 */
public final class TaxAppRegistrationPresenterFactory2 implements Factory<TaxAppRegistrationPresenter> {
  /**
   * Does the actual construction; this class only resolves its arguments.
   */
  private final TaxAppRegistrationPresenterFactory presenterFactory;

  private final Provider<SelfEmployedRepository> selfEmployedProvider;

  private final Provider<TranslationResolver> translationResolverProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  /**
   * The providers are stored unresolved so that building this factory creates none of the
   * dependencies.
   */
  public TaxAppRegistrationPresenterFactory2(TaxAppRegistrationPresenterFactory presenterFactory,
      Provider<SelfEmployedRepository> selfEmployedProvider, Provider<TranslationResolver> translationResolverProvider,
      Provider<AuthorizationManager> authorizationManagerProvider) {
    this.presenterFactory = presenterFactory;
    this.selfEmployedProvider = selfEmployedProvider;
    this.translationResolverProvider = translationResolverProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
  }

  /**
   * Produces the same object as the constructor, for callers that use a static method.
   */
  public static TaxAppRegistrationPresenterFactory2 create(TaxAppRegistrationPresenterFactory presenterFactory,
      Provider<SelfEmployedRepository> selfEmployedProvider, Provider<TranslationResolver> translationResolverProvider,
      Provider<AuthorizationManager> authorizationManagerProvider) {
    return new TaxAppRegistrationPresenterFactory2(presenterFactory, selfEmployedProvider, translationResolverProvider, authorizationManagerProvider);
  }

  /**
   * Static entry point for arguments that are already resolved. The order must match
   * presenterFactory.createPresenter: repository, resolver, then AuthorizationManager. The result
   * passes through Preconditions.checkNotNullFromProvides.
   */
  public static TaxAppRegistrationPresenter createPresenter(TaxAppRegistrationPresenterFactory presenterFactory,
      SelfEmployedRepository selfEmployedRepository, TranslationResolver translationResolver,
      AuthorizationManager authorizationManager) {
    return Preconditions.checkNotNullFromProvides(presenterFactory.createPresenter(selfEmployedRepository, translationResolver, authorizationManager));
  }

  /**
   * Resolves the providers left to right, matching the parameter order of the static
   * createPresenter. A null presenter makes checkNotNullFromProvides throw a NullPointerException.
   */
  @Override
  public TaxAppRegistrationPresenter get() {
    return createPresenter(presenterFactory, selfEmployedProvider.get(), translationResolverProvider.get(), authorizationManagerProvider.get());
  }
}
