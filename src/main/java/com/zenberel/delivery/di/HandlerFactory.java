/*
 * The factory has no state, so create() returns one shared instance from a holder class that is
 * loaded on first use. Each get() still asks ApplicationModule.INSTANCE for the main Handler anew.
 */
package com.zenberel.delivery.di;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerFactory implements Factory<Handler> {
  private static final class SingletonHolder {
    private static final HandlerFactory INSTANCE = new HandlerFactory();
  }

  @Override
  public Handler get() {
    return provideHandler();
  }

  public static HandlerFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static Handler provideHandler() {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideMainHandler());
  }
}
