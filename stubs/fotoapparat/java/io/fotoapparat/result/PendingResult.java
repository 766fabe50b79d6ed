// Stand-in for the Fotoapparat camera library (not served by Maven Central), written from this
// project's callers. A result that comes later; the callback runs on
// the main thread once it is there (at once if it already is).
package io.fotoapparat.result;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<T> {
    public interface Callback<T> {
        void onResult(T result);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private T result;
    private Callback<T> callback;

    public synchronized void whenAvailable(Callback<T> callback) {
        this.callback = callback;
        if (result != null) deliver();
    }

    synchronized void complete(T value) {
        result = value;
        if (callback != null) deliver();
    }

    private void deliver() {
        final Callback<T> cb = callback;
        final T value = result;
        callback = null;
        main.post(() -> cb.onResult(value));
    }
}
