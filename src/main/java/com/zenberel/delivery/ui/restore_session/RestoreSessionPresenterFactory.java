/*
 * Dagger Factory that builds RestoreSessionPresenter. get() resolves the fragment, the Android
 * Context and the LegacyUserSource from their Providers. It hands them, with the stored module, to
 * module.createPresenter through the static proxy, which rejects a null result.
 */
package com.zenberel.delivery.ui.restore_session;

import android.content.Context;

import com.zenberel.delivery.model.legacyuser.LegacyUserSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestoreSessionPresenterFactory implements Factory<RestoreSessionPresenter> {
  /**
   * Held directly and reused on every get(); its createPresenter does the construction.
   */
  private final RestoreSessionPresenterProvider module;

  private final Provider<RestoreSessionFragment> fragmentProvider;

  private final Provider<Context> contextProvider;

  private final Provider<LegacyUserSource> legacyUserSourceProvider;

  public RestoreSessionPresenterFactory(RestoreSessionPresenterProvider module,
      Provider<RestoreSessionFragment> fragmentProvider, Provider<Context> contextProvider,
      Provider<LegacyUserSource> legacyUserSourceProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.contextProvider = contextProvider;
    this.legacyUserSourceProvider = legacyUserSourceProvider;
  }

  /**
   * Static entry point that forwards all four arguments to the constructor unchanged; no Provider
   * is resolved here.
   */
  public static RestoreSessionPresenterFactory create(RestoreSessionPresenterProvider module,
      Provider<RestoreSessionFragment> fragmentProvider, Provider<Context> contextProvider,
      Provider<LegacyUserSource> legacyUserSourceProvider) {
    return new RestoreSessionPresenterFactory(module, fragmentProvider, contextProvider, legacyUserSourceProvider);
  }

  public static RestoreSessionPresenter proxyProvideRestoreSessionPresenter(
      RestoreSessionPresenterProvider module, RestoreSessionFragment fragment, Context context,
      LegacyUserSource legacyUserSource) {
    // A null from createPresenter becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, context, legacyUserSource));
  }

  @Override
  public RestoreSessionPresenter get() {
    // The Providers resolve in argument order (fragment, then context, then legacy user source).
    // Nothing is cached between calls, so each get() calls createPresenter again.
    return proxyProvideRestoreSessionPresenter(module, fragmentProvider.get(), contextProvider.get(), legacyUserSourceProvider.get());
  }
}
