/*
 * Holds observers and hands out copies, so a caller can add or remove observers while looping over
 * a snapshot. A snapshot lists the strong entries first and then the live targets of the weak
 * ones. It drops weak references whose target has been collected. remove takes an object out of
 * both lists, comparing weak targets by identity.
 */
package com.zenberel.utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ObserverList<I> {
    private final ArrayList<I> strongRefs = new ArrayList<>();
    private final ArrayList<WeakReference<I>> weakRefs = new ArrayList<>();

    public void add(I object) {
        strongRefs.add(object);
    }

    public List<I> snapshot() {
        ArrayList<I> snapshot = new ArrayList<>();
        snapshot.addAll(strongRefs);

        for (int i = 0; i < weakRefs.size(); i++) {
            WeakReference<I> reference = weakRefs.get(i);
            I strongReference = reference.get();

            if (strongReference == null) {
                // Stepping i back after a removal makes the element that shifted into slot i get
                // checked too.
                weakRefs.remove(i);
                i--;
            } else {
                snapshot.add(strongReference);
            }
        }

        return snapshot;
    }

    public void remove(I object) {
        // ArrayList.remove(Object) matches with equals and drops only the first match. An observer
        // added twice therefore stays registered once.
        strongRefs.remove(object);
        for (int i = 0; i < weakRefs.size(); i++) {
            WeakReference<I> reference = weakRefs.get(i);
            I strongReference = reference.get();

            // Collected references are pruned here as well, not only the one matching the object.
            if (strongReference == null || strongReference == object) {
                weakRefs.remove(i);
                i--;
            }
        }
    }
}
