/*
 * Dagger factory that hands out the GlobalErrorHandlerContract made by the module's create method.
 * get() delegates to the static provide method, which callers can also use directly with their own
 * module instance.
 */
package ru.mibetec.base.model.network.global_error_handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalErrorHandlerFactory2 implements Factory<GlobalErrorHandlerContract> {
    private final GlobalErrorHandlerFactory module;

    public GlobalErrorHandlerFactory2(GlobalErrorHandlerFactory module) {
        this.module = module;
    }

    public static GlobalErrorHandlerFactory2 create(GlobalErrorHandlerFactory module) {
        return new GlobalErrorHandlerFactory2(module);
    }

    public static GlobalErrorHandlerContract provideGlobalErrorHandler(GlobalErrorHandlerFactory instance) {
        // A null from create fails here with a NullPointerException instead of reaching the
        // injection site.
        return Preconditions.checkNotNullFromProvides(instance.create());
    }

    @Override
    public GlobalErrorHandlerContract get() {
        return provideGlobalErrorHandler(module);
    }

}
