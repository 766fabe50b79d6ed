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
     * The item's RecyclerView view type, by convention the id of its layout; 0 unless overridden.
     */
    public int getItemTypeId() {
        return 0;
    }

    public int getViewType() {
        return getItemTypeId();
    }
}
