package com.zenberel.delivery;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executor the app's background tasks (AsyncTask.executeOnExecutor) run on, so they run in
 * parallel instead of queueing on AsyncTask's single serial executor.
 */
public final class ExecutorProvider {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private ExecutorProvider() {
    }

    public static Executor getExecutor() {
        return executor;
    }
}
