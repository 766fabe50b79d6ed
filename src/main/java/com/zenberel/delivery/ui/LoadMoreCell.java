/*
 * Footer view that shows the paging state of one Pageable and asks it for the next page when
 * tapped. setPageable attaches the view as a paging listener, and each started, loaded or failed
 * callback re-reads the Pageable's state into a progress bar and a label. The child views are
 * looked up after inflation, so setPageable must be called after that.
 */
package com.zenberel.delivery.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.delivery.R;

import com.zenberel.delivery.model.Pageable;

import ru.mibetec.base.model.network.Consts;

public class LoadMoreCell extends LinearLayout implements Pageable.PagingListener {

    private Pageable<?> pageable;

    private ProgressBar progressBar;
    private TextView textView;

    /**
     * Taps do nothing without a Pageable or when it reports no more pages.
     */
    public LoadMoreCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageable != null && pageable.canLoadMore()) {
                    pageable.loadMore();
                }
            }
        });
    }

    /**
     * In-progress wins over a stored error: while loading, the spinner and loading text show even
     * if the last attempt failed. Only when idle does the error decide between the tap-to-load and
     * failed texts, and with no Pageable the views are left unchanged.
     */
    private void updateState() {
        if (pageable == null) return;
        if (pageable.isPagingInProgress()) {
            progressBar.setVisibility(VISIBLE);
            textView.setVisibility(VISIBLE);
            textView.setText(R.string.loading);
        } else if (pageable.getLastPagingError() == null) {
            progressBar.setVisibility(GONE);
            textView.setVisibility(VISIBLE);
            textView.setText(R.string.paging_press_to_load);
        } else {
            progressBar.setVisibility(GONE);
            textView.setVisibility(VISIBLE);
            textView.setText(R.string.paging_failed);
        }
    }

    @Override
    public void onPagingLoaded(Pageable<?> pageable) {
        updateState();
    }

    @Override
    public void onPagingStarted(Pageable<?> pageable) {
        updateState();
    }

    @Override
    public void onPagingFailed(Pageable<?> pageable, Consts.Errors errorKey) {
        updateState();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        textView = (TextView)findViewById(R.id.textView);
    }

    /**
     * Unhooks from the previous Pageable so its callbacks no longer reach this view, then shows
     * the new state before listening; passing null just detaches.
     */
    public void setPageable(Pageable<?> pageable) {
        if (this.pageable != null) {
            this.pageable.getPagingObserver().removeListener(this);
        }
        this.pageable = pageable;
        updateState();
        if (this.pageable != null) {
            this.pageable.getPagingObserver().addWeakListener(this);
        }
    }

}
