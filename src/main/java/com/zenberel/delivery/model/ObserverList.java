/*
 * Keeps observers either weakly, so they drop out once garbage-collected, or strongly until
 * removed. getListeners returns a fresh snapshot with weak observers first and strong ones after,
 * so callers can iterate it while listeners add or remove themselves.
 */
package com.zenberel.delivery.model;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ObserverList<I> {
    private final ArrayList<I> strongObservers = new ArrayList<>();
    private final ArrayList<WeakReference<I>> weakObservers = new ArrayList<>();

    public void addWeakListener(I observer) {
        Objects.requireNonNull(observer);
        weakObservers.add(new WeakReference<>(observer));
    }

    public void addStrongListener(I observer) {
        Objects.requireNonNull(observer);
        strongObservers.add(observer);
    }

    public List<I> getListeners() {
        final ArrayList<I> result = new ArrayList<>();
        // Cleared references are removed in place, and decrementing i re-checks the index that the
        // next element shifted into.
        for (int i = 0; i < weakObservers.size(); ++i) {
            final I observer = weakObservers.get(i).get();
            if (observer == null) {
                weakObservers.remove(i);
                --i;
            } else {
                result.add(observer);
            }
        }

        result.addAll(strongObservers);

        return result;
    }

    public void removeListener(I observer) {
        for (int i = 0; i < weakObservers.size(); ++i) {
            WeakReference<I> ref = weakObservers.get(i);
            if (ref.get() == null || ref.get() == observer) {
                weakObservers.remove(i);
                --i;
            }
        }

        // Weak entries are matched by identity, but this removes only the first strong entry equal
        // to the observer.
        strongObservers.remove(observer);
    }
}
