/*
 * Stores callbacks and calls each one, in the order added, with the object given to
 * notifyListeners.
 */
package ru.mibetec.base.utils

class ListenerList<T> {

    private val listeners = mutableListOf<(T) -> Unit>()

    fun addListener(listener: (T) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (T) -> Unit) {
        listeners.remove(listener)
    }

    fun notifyListeners(obj: T) {
        // Iterates over a copy, so listeners can add or remove listeners during a call without
        // breaking the loop; such changes take effect from the next notification.
        for (listener in listeners.toList()) {
            listener.invoke(obj)
        }
    }
}
