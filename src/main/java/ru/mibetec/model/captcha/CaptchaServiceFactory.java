/*
 * Dagger factory that supplies a CaptchaProviderContract. get() resolves an ApiProvider and a
 * GlobalErrorHandlerContract from their providers and passes them to module.create through
 * provideCaptchaService. The factory caches nothing, so each get() calls module.create again.
 */
package ru.mibetec.model.captcha;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract;

public final class CaptchaServiceFactory implements Factory<CaptchaProviderContract> {
  private final CaptchaProviderFactory module;

  private final Provider<ApiProvider> networkClientProvider;

  private final Provider<GlobalErrorHandlerContract> errorHandlerProvider;

  public CaptchaServiceFactory(CaptchaProviderFactory module, Provider<ApiProvider> networkClientProvider,
      Provider<GlobalErrorHandlerContract> errorHandlerProvider) {
    this.module = module;
    this.networkClientProvider = networkClientProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public CaptchaProviderContract get() {
    // Both providers are resolved on every call, not once at construction.
    return provideCaptchaService(module, networkClientProvider.get(), errorHandlerProvider.get());
  }

  /**
   * Static constructor that only wraps the three arguments in a new factory.
   */
  public static CaptchaServiceFactory create(CaptchaProviderFactory module,
      Provider<ApiProvider> networkClientProvider,
      Provider<GlobalErrorHandlerContract> errorHandlerProvider) {
    return new CaptchaServiceFactory(module, networkClientProvider, errorHandlerProvider);
  }

  /**
   * Static form that callers holding ready dependencies can use without a factory instance.
   */
  public static CaptchaProviderContract provideCaptchaService(CaptchaProviderFactory module,
      ApiProvider networkClient, GlobalErrorHandlerContract errorHandler) {
    // The module's result goes through checkNotNullFromProvides before it is handed to callers.
    return Preconditions.checkNotNullFromProvides(module.create(networkClient, errorHandler));
  }
}
