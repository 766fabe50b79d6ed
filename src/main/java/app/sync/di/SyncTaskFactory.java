/*
 * Builds a VariantsRepositoryImpl directly around the VariantsApi it obtains from its provider,
 * with no module method in between.
 */
package app.sync.di;

import app.variants.network.VariantsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncTaskFactory implements Factory<VariantsRepositoryImpl> {
  private final Provider<VariantsApi> variantsApiProvider;

  public SyncTaskFactory(Provider<VariantsApi> variantsApiProvider) {
    this.variantsApiProvider = variantsApiProvider;
  }

  @Override
  public VariantsRepositoryImpl get() {
    // The provider is read on every call, and a new repository is constructed each time.
    return provideSyncTask(variantsApiProvider.get());
  }

  public static SyncTaskFactory create(Provider<VariantsApi> variantsApiProvider) {
    return new SyncTaskFactory(variantsApiProvider);
  }

  public static VariantsRepositoryImpl provideSyncTask(VariantsApi variantsApi) {
    // Unlike the module-backed factories, this path has no null check on the result, because a
    // constructor cannot return null.
    return new VariantsRepositoryImpl(variantsApi);
  }
}
