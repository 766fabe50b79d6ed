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
         * Shared by all implementers and keyed by [retainedKey], so each screen has its own slot.
         */
        val store = HashMap<String, Any?>()
    }

    /** Drops the retained object when the screen finishes for good. */
    fun onRetainedRelease() = clearRetained()

    /** The object kept for this screen across view and fragment re-creation. */
    var retainedValue: T?
        get() = getRetained()
        set(value) = putRetained(value)

    /** The screen's own id, which its arguments keep across re-creation. */
    private val retainedKey: String
        get() = when (this) {
            is BaseMoxyFragment<*> -> uniqueId
            is BaseMoxyBottomPanelFlowFragment<*> -> screenKey
            else -> javaClass.name
        }

    fun clearRetained() {
        store.remove(retainedKey)
    }

    @Suppress("UNCHECKED_CAST")
    fun getRetained(): T? {
        // A missing entry yields null. The cast to T is unchecked because of erasure.
        return store[retainedKey] as? T
    }

    fun putRetained(data: T?) {
        store[retainedKey] = data
    }
}
