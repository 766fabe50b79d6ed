/*
 * Runnable that rethrows its stored exception, wrapped in a RuntimeException, on whichever thread
 * runs it.
 */
package com.zenberel.delivery.model;

public final class RethrowRunnable implements Runnable {
    public final Exception exception;

    public RethrowRunnable(Exception exception) {
        this.exception = exception;
    }

    @Override
    public final void run() {
        throw new RuntimeException(exception);
    }
}
