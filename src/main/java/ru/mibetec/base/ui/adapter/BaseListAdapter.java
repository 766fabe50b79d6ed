package ru.mibetec.base.ui.adapter;

/**
 * getItemCount always reports 0 unless a subclass overrides it.
 */
public abstract class BaseListAdapter {
    @Deprecated
    public int getItemCount() {
        return 0;
    }

    /**
     * The row's view type for the adapters that ask by this name; the same number as getItemCount
     * unless a subclass overrides it.
     */
    public int getItemViewType() {
        return getItemCount();
    }

    /**
     * The item's RecyclerView view type, by convention the id of its layout; getItemCount unless overridden.
     */
    public int getItemTypeId() {
        return getItemCount();
    }

    public int getViewType() {
        return getItemTypeId();
    }
}
