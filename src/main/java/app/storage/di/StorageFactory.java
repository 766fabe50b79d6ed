/*
 * Supplies Storage by asking the injected StorageSource for it on each get(), throwing if that
 * source returns null.
 */
package app.storage.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageFactory implements Factory<Storage> {
  private final StorageSource storageSource;

  public StorageFactory(StorageSource storageSource) {
    this.storageSource = storageSource;
  }

  @Override
  public Storage get() {
    return provideStorage(storageSource);
  }

  public static StorageFactory create(StorageSource storageSource) {
    return new StorageFactory(storageSource);
  }

  public static Storage provideStorage(StorageSource storageSource) {
    // Each call re-invokes getStorage, so this factory adds no caching of its own.
    return Preconditions.checkNotNullFromProvides(storageSource.getStorage());
  }
}
