package ru.mibetec.base.ui.base

/**
 * This interface is intended to be used on Fragment to save or get
 * some object when the view has been destroyed with fragment (for example in ViewPager)
 * and save other state in savedInstanceState
 * Use in onDestroyView for save data
 * Use in onFinish for flush
 */
interface RetainableScreen<T> {
    companion object RetainedStore {
        /**
         * Shared by all implementers and keyed by the implementing class's simple name, so each
         * class has one slot.
         */
        val store = HashMap<String, Any?>()
    }

    /** Drops the retained object when the screen finishes for good. */
    fun onRetainedRelease() = clearRetained()

    /** The object kept for this screen class across view and fragment re-creation. */
    var retainedValue: T?
        get() = getRetained()
        set(value) = putRetained(value)

    fun clearRetained() {
        store.remove(this.javaClass.simpleName)
    }

    @Suppress("UNCHECKED_CAST")
    fun getRetained(): T? {
        // A missing entry yields null. The cast to T is unchecked because of erasure.
        return store[this.javaClass.simpleName] as? T
    }

    fun putRetained(data: T?) {
        store[javaClass.simpleName] = data
    }
}
