package com.zenberel.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A wheel: a list whose rows have one height and whose selected row stays in the middle. A scroll
 * ends on the nearest row, which becomes the selected one. Infinite makes the rows repeat without
 * end, so stepping past the last row comes to the first. The value reported is the index of the
 * row in the adapter.
 */
public class CenteredListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnItemSelectedListener {
        void onItemSelected(CenteredListView listView, int position, int value);
    }

    /**
     * Rows of the infinite list; the middle of it is a multiple of the count, so it starts at row 0.
     */
    private static final int INFINITE_ROWS = 1_000_000;

    private ListAdapter items;
    private boolean infinite;
    private int cellHeight;
    private int selectedIndex;
    private OnItemSelectedListener listener;

    public CenteredListView(Context context) {
        this(context, null);
    }

    public CenteredListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(this);
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
            showSelected();
        }
    }

    public void setCellHeight(int cellHeight) {
        this.cellHeight = cellHeight;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        items = adapter;
        super.setAdapter(new WheelAdapter());
        setSelectedIndex(0);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Out of range, the index wraps round when infinite and stops at the ends otherwise.
     */
    public void setSelectedIndex(int index) {
        int count = count();
        if (count == 0) {
            return;
        }
        selectedIndex = infinite ? Math.floorMod(index, count) : Math.max(0, Math.min(index, count - 1));
        showSelected();
        if (listener != null) {
            listener.onItemSelected(this, selectedIndex, selectedIndex);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding lets the first and last rows reach the middle.
        int padding = Math.max(0, centerOffset());
        setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
        setClipToPadding(false);
        showSelected();
    }

    /**
     * The top padding is half the height less half a row, so the selected row at the top of the
     * content is in the middle.
     */
    private void showSelected() {
        if (count() > 0) {
            setSelectionFromTop(infinite ? middleRow() + selectedIndex : selectedIndex, 0);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || cellHeight <= 0 || getChildCount() == 0) {
            return;
        }
        int middle = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTop() <= middle && child.getBottom() > middle) {
                int row = getFirstVisiblePosition() + i;
                setSelectedIndex(infinite ? row - middleRow() : row);
                return;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private int count() {
        return items == null ? 0 : items.getCount();
    }

    private int middleRow() {
        int count = count();
        return count == 0 ? 0 : (INFINITE_ROWS / 2) / count * count;
    }

    private int centerOffset() {
        return (getHeight() - cellHeight) / 2;
    }

    private class WheelAdapter extends BaseAdapter {

        private final ListAdapter source = items;

        @Override
        public int getCount() {
            return infinite && count() > 0 ? INFINITE_ROWS : count();
        }

        @Override
        public Object getItem(int position) {
            return items.getItem(position % count());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = items.getView(position % count(), convertView, parent);
            if (cellHeight > 0) {
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
            }
            return view;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            source.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            source.unregisterDataSetObserver(observer);
        }
    }
}
