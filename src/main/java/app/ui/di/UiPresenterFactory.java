package app.ui.di;

import app.data.room.resource.CoreDaoProvider;
import app.di.locale.TextReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

/**
 * Supplies a VehicleProviderContract by passing network access, a CoreDaoProvider and a TextReader
 * to the module's createPresenter. get() resolves all three providers on each call and delegates
 * to the static providePresenter, which throws if the module returns null. create and the
 * constructor take the same arguments in the same order.
 */
public final class UiPresenterFactory implements Factory<VehicleProviderContract> {
  private final UiPresenterModule module;

  private final Provider<ApiProvider> networkProvider;

  private final Provider<CoreDaoProvider> repositoryProvider;

  private final Provider<TextReader> readerProvider;

  public UiPresenterFactory(UiPresenterModule module, Provider<ApiProvider> networkProvider,
      Provider<CoreDaoProvider> repositoryProvider, Provider<TextReader> readerProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.repositoryProvider = repositoryProvider;
    this.readerProvider = readerProvider;
  }

  @Override
  public VehicleProviderContract get() {
    // All three dependencies are resolved at call time, in the same order createPresenter expects
    // them.
    return providePresenter(module, networkProvider.get(), repositoryProvider.get(), readerProvider.get());
  }

  public static UiPresenterFactory create(UiPresenterModule module,
      Provider<ApiProvider> networkProvider, Provider<CoreDaoProvider> repositoryProvider,
      Provider<TextReader> readerProvider) {
    return new UiPresenterFactory(module, networkProvider, repositoryProvider, readerProvider);
  }

  public static VehicleProviderContract providePresenter(UiPresenterModule module,
      ApiProvider network, CoreDaoProvider repository, TextReader reader) {
    // The module's presenter goes through a null check, so a null result fails here and never
    // reaches injection sites.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(network, repository, reader));
  }
}
