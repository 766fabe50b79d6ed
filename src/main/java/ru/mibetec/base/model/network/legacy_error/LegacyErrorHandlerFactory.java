/*
 * Dagger factory with no dependencies that returns a new ErrorCodeMapper on each get(), reached
 * through a single lazily created factory instance.
 */
package ru.mibetec.base.model.network.legacy_error;

import dagger.internal.Factory;

public final class LegacyErrorHandlerFactory implements Factory<ErrorCodeMapper> {

    public static LegacyErrorHandlerFactory create() {
        // The nested holder class is initialized on first access, so this instance is created once
        // without explicit locking.
        return INSTANCE.INSTANCE;
    }

    public static ErrorCodeMapper provideLegacyErrorHandler() {
        return new ErrorCodeMapper();
    }

    @Override
    public ErrorCodeMapper get() {
        return provideLegacyErrorHandler();
    }

    private static final class INSTANCE {
        private static final LegacyErrorHandlerFactory INSTANCE = new LegacyErrorHandlerFactory();
    }
}
