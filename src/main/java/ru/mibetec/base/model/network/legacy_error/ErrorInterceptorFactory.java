/*
 * Dagger factory for ErrorHandler that needs no inputs. One shared factory instance serves every
 * type argument, and each get() constructs a new ErrorHandler.
 */
package ru.mibetec.base.model.network.legacy_error;

import dagger.internal.Factory;

import ru.mibetec.base.model.network.response.ResponseContainer;

public final class ErrorInterceptorFactory<T extends ResponseContainer> implements Factory<ErrorHandler<T>> {

    public static <T extends ResponseContainer>
    ErrorInterceptorFactory<T> create() {
        // Returns the single raw-typed holder instance, cast without a check to the caller's type
        // argument; the holder class is loaded, and the instance created, on first use.
        return ErrorInterceptorFactory.INSTANCE.INSTANCE;
    }

    public static <T extends ResponseContainer>
    ErrorHandler<T> provideErrorInterceptor() {
        return new ErrorHandler<>();
    }

    @Override
    public ErrorHandler<T> get() {
        return provideErrorInterceptor();
    }

    private static final class INSTANCE {
        private static final ErrorInterceptorFactory INSTANCE =
                new ErrorInterceptorFactory<>();
    }
}
