package com.zenberel.delivery.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import androidx.recyclerview.widget.RecyclerView;

import ru.mibetec.base.ui.adapter.BaseViewHolder;

/**
 * Base of the Java list adapters whose rows are BaseViewHolders of any item type; the subclass
 * keeps the items and picks each row's holder by view type.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /** Inflates a row's layout, not attached; the RecyclerView lays it out when it adds the row. */
    protected View inflateItemView(Context context, @LayoutRes int layoutResId) {
        return LayoutInflater.from(context).inflate(layoutResId, new FrameLayout(context), false);
    }
}
