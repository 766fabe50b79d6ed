/*
 * Shows a Pageable list in a ListView, with a refresh hint at position 0, the items shifted one
 * row down, and a load-more cell at the end while more pages exist. Items are copied on
 * construction and again after every completed update or loaded page. Drawing the load-more cell
 * asks for the next page, and that page refreshes the rows when it arrives. Subclasses draw only
 * the item rows, through getRowView.
 */
package com.zenberel.delivery.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import br.delivery.R;

import com.zenberel.delivery.ui.LoadMoreCell;

import java.util.ArrayList;
import java.util.LinkedList;

import ru.mibetec.base.model.network.Consts;

public abstract class PageableArrayAdapter<T> extends ArrayAdapter<T> implements Updatable.UpdateListener, Pageable.PagingListener {
    private boolean canLoadMore;
    private Pageable<T> pageable;
    private View refreshHintView;
    private LoadMoreCell loadMoreCell;
    private LinkedList<T> stashedItems;

    /**
     * Both listeners are weak, so the pageable does not keep this adapter alive. The items go into
     * a separate list owned by the adapter.
     */
    public PageableArrayAdapter(Context context, Pageable<T> pageable) {
        super(context, 0, new ArrayList<>(pageable.getItems()));
        this.pageable = pageable;
        this.canLoadMore = pageable.canLoadMore();
        this.pageable.getUpdateObserver().addWeakListener(this);
        this.pageable.getPagingObserver().addWeakListener(this);
        this.stashedItems = null;
    }

    @Override
    public void onUpdateCompleted(Updatable sender) {
        reloadItems();
    }

    @Override
    public void onPagingLoaded(Pageable<?> sender) {
        reloadItems();
    }

    public boolean hasStashedItems() {
        return stashedItems != null;
    }

    protected void reloadItems() {
        if (hasStashedItems()) {
            return;
        }
        clear();
        for (T item : pageable.getItems()) {
            add(item);
        }
        // canLoadMore is refreshed together with the items, so the row count and the load-more
        // position stay consistent.
        canLoadMore = pageable.canLoadMore();
        notifyDataSetChanged();
    }

    @Override
    public void onUpdateFailed(Updatable sender, Consts.Errors error) {
    }

    @Override
    public void onPagingStarted(Pageable<?> sender) {
    }

    @Override
    public void onPagingFailed(Pageable<?> sender, Consts.Errors error) {
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        // Example: 3 items with more pages give 5 rows, with the hint at 0, items at 1 to 3 and
        // load-more at 4.
        int count = super.getCount() + 1; // Плюс один - это хинт
        if (canLoadMore) ++count;
        return count;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }

    @Override
    public T getItem(int position) {
        return super.getItem(position - 1); // Минус один - это хинт
    }

    /**
     * -1 marks the hint and the load-more cell. ListView treats that type as ignored and does not
     * recycle those views.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return -1;
        }
        if (canLoadMore && position == super.getCount() + 1) {
            // Если хинт в позиции 0, то позиция load more всегда равна длине списка + 1
            return -1;
        }
        return 0;
    }

    abstract public View getRowView(int position, View convertView, ViewGroup parent);

    @Override
    public void onUpdateStarted(Updatable sender) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0 && getItemViewType(position) == -1) {
            if (refreshHintView == null) {
                refreshHintView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_hint, parent, false);
            }
            return refreshHintView;
        }
        if (getItemViewType(position) == -1) {
            if (loadMoreCell == null) {
                loadMoreCell = (LoadMoreCell) LayoutInflater.from(getContext()).inflate(R.layout.load_more_cell, parent, false);
                loadMoreCell.setPageable(pageable);
            }
            // Each time the cell is drawn it requests the next page, and the result arrives
            // through onPagingLoaded.
            pageable.loadMore();
            return loadMoreCell;
        }
        return getRowView(position, convertView, parent);
    }
}
