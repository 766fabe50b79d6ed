package com.zenberel.delivery.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import ru.mibetec.base.ui.adapter.BaseViewHolder;

/**
 * Base of the Java list adapters whose rows are BaseViewHolders of any item type; the subclass
 * keeps the items and picks each row's holder by view type.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
}
