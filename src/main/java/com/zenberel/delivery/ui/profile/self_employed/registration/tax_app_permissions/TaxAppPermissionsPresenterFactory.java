/*
 * Supplies TaxAppPermissionsPresenter instances to the dependency graph through
 * presenterBinder.providePresenter. The constructor only stores a binder and three providers.
 * get() resolves a SelfEmployedRepository, a TranslationResolver and an AuthorizationManager in
 * that order, passes them to the static createPresenter, and checks that the result is not null.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions;

import app.di.locale.TranslationResolver;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory. Each get() call resolves the providers afresh and calls
 * providePresenter again, so any reuse of instances depends on the providers and the binder.
 */
public final class TaxAppPermissionsPresenterFactory implements Factory<TaxAppPermissionsPresenter> {
  /**
   * Builds the presenter; this factory only gathers arguments for it.
   */
  private final TaxAppPermissionsPresenterBinder presenterBinder;

  private final Provider<SelfEmployedRepository> selfEmployedProvider;

  private final Provider<TranslationResolver> translationResolverProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  /**
   * Storing the providers without calling them means no repository or manager is created until the
   * first get().
   */
  public TaxAppPermissionsPresenterFactory(TaxAppPermissionsPresenterBinder presenterBinder,
      Provider<SelfEmployedRepository> selfEmployedProvider, Provider<TranslationResolver> translationResolverProvider,
      Provider<AuthorizationManager> authorizationManagerProvider) {
    this.presenterBinder = presenterBinder;
    this.selfEmployedProvider = selfEmployedProvider;
    this.translationResolverProvider = translationResolverProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
  }

  /**
   * Same result as the constructor, exposed as a static entry point.
   */
  public static TaxAppPermissionsPresenterFactory create(TaxAppPermissionsPresenterBinder presenterBinder,
      Provider<SelfEmployedRepository> selfEmployedProvider, Provider<TranslationResolver> translationResolverProvider,
      Provider<AuthorizationManager> authorizationManagerProvider) {
    return new TaxAppPermissionsPresenterFactory(presenterBinder, selfEmployedProvider, translationResolverProvider, authorizationManagerProvider);
  }

  /**
   * Static entry point for arguments that are already resolved. The order must match
   * presenterBinder.providePresenter, and the result passes through Preconditions.checkNotNullFromProvides.
   */
  public static TaxAppPermissionsPresenter createPresenter(TaxAppPermissionsPresenterBinder presenterBinder,
      SelfEmployedRepository selfEmployedRepository, TranslationResolver translationResolver,
      AuthorizationManager authorizationManager) {
    return Preconditions.checkNotNullFromProvides(presenterBinder.providePresenter(selfEmployedRepository, translationResolver, authorizationManager));
  }

  /**
   * If providePresenter returns null, checkNotNullFromProvides throws a NullPointerException
   * rather than handing null on.
   */
  @Override
  public TaxAppPermissionsPresenter get() {
    return createPresenter(presenterBinder, selfEmployedProvider.get(), translationResolverProvider.get(), authorizationManagerProvider.get());
  }
}
