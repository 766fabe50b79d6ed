package ru.mibetec.base.ui.adapter;

/**
 * getItemCount always reports 0 unless a subclass overrides it.
 */
public abstract class BaseListAdapter {
    @Deprecated
    public int getItemCount() {
        return 0;
    }
}
