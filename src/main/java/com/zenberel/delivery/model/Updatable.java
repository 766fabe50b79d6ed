/*
 * Base for data that refreshes itself in the background and reports the outcome to listeners on
 * the main thread. update runs performUpdate on a pool of three threads shared by every subclass.
 * It then posts the result back to the main looper, which records the error or the success time
 * and notifies listeners. Only lastUpdateDate survives serialization, so listeners, the
 * in-progress flag, the attempt time and the last error start empty after loading.
 */
package com.zenberel.delivery.model;

import android.os.Handler;
import android.os.Looper;

import app.core.base.logging.Logger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ru.mibetec.base.model.network.Consts;

public abstract class Updatable implements Serializable {
    private static final long MIN_TIME_BETWEEN_UPDATED_MS = 15 * 1000;

    protected static Executor executor = Executors.newFixedThreadPool(3);
    protected static Handler handler = new Handler(Looper.getMainLooper());

    private static final long serialVersionUID = 1L;

    /**
     * Время последнего обновления, в миллисеках.
     */
    protected long lastUpdateDate;
    protected transient long lastUpdateAttemptDate;
    protected transient boolean updateInProgress;
    protected transient Consts.Errors lastUpdateError;
    protected transient ObserverList<UpdateListener> updateObserver;

    protected Updatable() {
        initializeTransientFields();
    }

    /**
     * Deserialization skips the constructor, so the listener list is rebuilt here. Without this,
     * updateObserver would be null after loading from cache.
     */
    private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException {
        inputStream.defaultReadObject();
        initializeTransientFields();
    }

    public void addOnUpdateListener(UpdateListener listener) {
        updateObserver.addWeakListener(listener);
    }

    public void addStrongOnUpdateListener(UpdateListener listener) {
        updateObserver.addStrongListener(listener);
    }

    /**
     * Возвращает последнюю полученную ошибку при обновлении
     */
    public Consts.Errors getLastError() {
        return lastUpdateError;
    }

    /**
     * Возвращает время последнего обновления, в миллисеках либо 0, если данные
     * никогда не обновлялись.
     */
    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public ObserverList<UpdateListener> getUpdateObserver() {
        return updateObserver;
    }

    /**
     * True once any update has succeeded, including one recorded in a restored snapshot.
     */
    public boolean hasCache() {
        return lastUpdateDate != 0;
    }

    protected void initializeTransientFields() {
        updateObserver = new ObserverList<>();
    }

    public boolean isReceivingUpdates(UpdateListener listener) {
        return updateObserver.getListeners().contains(listener);
    }

    public boolean isUpdateInProgress() {
        return updateInProgress;
    }

    /**
     * Example with the 15 s minimum: an attempt made 10 s ago returns false even for stale data.
     * Otherwise the result is true only when more than getTimeBetweenUpdates has passed since the
     * last success. A freshly deserialized object skips this throttle, because the attempt time is
     * transient.
     */
    public boolean needsUpdate() {
        if (updateInProgress) return false;

        long current = new Date().getTime();
        if (current - lastUpdateAttemptDate < getMinTimeBetweenUpdates()) return false;
        if (current - lastUpdateDate > getTimeBetweenUpdates()) return true;
        return false;
    }

    protected final void notifyUpdateComplete() {
        // Posted even when already on the main thread, so the hook and the listeners run in a
        // later message. onUpdateComplete runs before any listener.
        handler.post(() -> {
            onUpdateComplete();
            for (UpdateListener listener : updateObserver.getListeners()) {
                listener.onUpdateCompleted(Updatable.this);
            }
        });
    }

    protected void onUpdateComplete() {
    }

    public void removeOnUpdateListener(UpdateListener listener) {
        updateObserver.removeListener(listener);
    }

    protected abstract Consts.Errors performUpdate();

    public void update() {
        // Calls from other threads are reposted, so the flag and the listener calls are touched
        // only on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> Updatable.this.update());
            return;
        }
        if (updateInProgress) return;
        updateInProgress = true;
        lastUpdateAttemptDate = new Date().getTime();
        for (UpdateListener listener : updateObserver.getListeners()) {
            listener.onUpdateStarted(this);
        }
        executor.execute(() -> {
            try {
                Consts.Errors error = performUpdate();
                // The result is applied on the main thread, and the pool thread only runs
                // performUpdate.
                handler.post(() -> {
                    updateInProgress = false;
                    lastUpdateError = error;
                    if (error == null) {
                        lastUpdateDate = new Date().getTime();
                        Logger.info("Update complete " + getClass().getSimpleName());
                        notifyUpdateComplete();
                    } else {
                        Logger.warning("Cannot update " + getClass().getSimpleName() + " "
                                + lastUpdateError);
                        for (UpdateListener listener : updateObserver.getListeners()) {
                            listener.onUpdateFailed(Updatable.this, error);
                        }
                    }
                });
            } catch (Exception e) {
                // An exception from performUpdate is rethrown on the main thread instead of being
                // lost in the pool thread.
                handler.post(new RethrowRunnable(e));
            }
        });
    }

    public long getMinTimeBetweenUpdates() {
        return MIN_TIME_BETWEEN_UPDATED_MS;
    }

    /**
     * Время через которое нужно обновлять объект
     */
    protected abstract long getTimeBetweenUpdates();

    public interface UpdateListener {
        void onUpdateCompleted(Updatable sender);

        void onUpdateFailed(Updatable sender, Consts.Errors error);

        void onUpdateStarted(Updatable sender);
    }
}
