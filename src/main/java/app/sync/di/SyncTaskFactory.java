package app.sync.di;

import app.variants.network.VariantsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a VariantsRepositoryImpl directly around a VariantsApi.
 */
public final class SyncTaskFactory implements Factory<VariantsRepositoryImpl> {
  private final Provider<VariantsApi> syncServiceProvider;

  public SyncTaskFactory(Provider<VariantsApi> syncServiceProvider) {
    this.syncServiceProvider = syncServiceProvider;
  }

  @Override
  public VariantsRepositoryImpl get() {
    return provideSyncTask(syncServiceProvider.get());
  }

  public static SyncTaskFactory create(Provider<VariantsApi> syncServiceProvider) {
    return new SyncTaskFactory(syncServiceProvider);
  }

  public static VariantsRepositoryImpl provideSyncTask(VariantsApi syncService) {
    // The constructor cannot return null, so no null check is applied here.
    return new VariantsRepositoryImpl(syncService);
  }
}
