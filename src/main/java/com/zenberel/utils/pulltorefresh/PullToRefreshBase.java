package com.zenberel.utils.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's copy of a pull-to-refresh container: a header above a scrollable view. Pulling the
 * view down from its top further than the header's height starts a refresh, which shows the
 * header with a spinner until onRefreshComplete or completeRefresh is called.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Where a pull starts. Only pulling down from the top refreshes.
     */
    public enum Mode {
        PULL_DOWN_TO_REFRESH
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final float FRICTION = 2f;
    private static final long COMPLETE_LABEL_MILLIS = 1000;

    private final T refreshableView;
    private final LinearLayout headerView;
    private final ProgressBar headerProgress;
    private final TextView headerLabel;
    private final TextView headerSubLabel;
    private final int touchSlop;
    private final int refreshHeight;

    private OnRefreshListener onRefreshListener;
    private CharSequence refreshCompleteLabel;
    private boolean pullToRefreshEnabled = true;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) (56 * getResources().getDisplayMetrics().density);

        headerView = new LinearLayout(context);
        headerView.setOrientation(VERTICAL);
        headerView.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context);
        headerProgress.setIndeterminate(true);
        headerLabel = new TextView(context);
        headerSubLabel = new TextView(context);
        headerSubLabel.setVisibility(GONE);
        headerView.addView(headerProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        headerView.addView(headerLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        headerView.addView(headerSubLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Makes the scrollable view that this container holds.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the view is scrolled to its top, so a pull down belongs to this container.
     */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public final void setPullToRefreshEnabled(boolean enabled) {
        pullToRefreshEnabled = enabled;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows or hides the refreshing header; the listener is not called (it is called only for a
     * pull by the user).
     */
    public final void setRefreshing(boolean refreshing) {
        if (refreshing) {
            this.refreshing = true;
            headerProgress.setVisibility(VISIBLE);
            headerLabel.setText(null);
            setHeaderHeight(refreshHeight);
        } else {
            onRefreshComplete();
        }
    }

    /**
     * The text that completeRefresh(true) shows once a refresh ends.
     */
    public final void setRefreshCompleteLabel(CharSequence label) {
        refreshCompleteLabel = label;
    }

    /**
     * The line under the header's label, e.g. the time of the last update.
     */
    public final void setLastUpdatedLabel(CharSequence label, Mode mode) {
        headerSubLabel.setText(label);
        headerSubLabel.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
    }

    /**
     * Ends a refresh and hides the header.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        beingDragged = false;
        setHeaderHeight(0);
    }

    /**
     * Ends a refresh; with showCompleteLabel the header shows the refresh-complete label for a
     * moment before it hides.
     */
    public final void completeRefresh(boolean showCompleteLabel) {
        if (!showCompleteLabel || refreshCompleteLabel == null) {
            onRefreshComplete();
            return;
        }
        refreshing = false;
        headerProgress.setVisibility(GONE);
        headerLabel.setText(refreshCompleteLabel);
        setHeaderHeight(refreshHeight);
        postDelayed(() -> {
            if (!refreshing) {
                onRefreshComplete();
            }
        }, COMPLETE_LABEL_MILLIS);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event);
                break;
            default:
                break;
        }
        return beingDragged;
    }

    /**
     * Also gets the whole gesture when the scrollable view takes no touches (e.g. an empty list).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled || refreshing) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event);
                if (beingDragged) {
                    setHeaderHeight((int) Math.max(0, (event.getY() - initialY) / FRICTION));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (beingDragged) {
                    beingDragged = false;
                    if ((event.getY() - initialY) / FRICTION >= refreshHeight) {
                        setRefreshing(true);
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        onRefreshComplete();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }

    private void startDragIfPulled(MotionEvent event) {
        if (!beingDragged && isReadyForPull() && event.getY() - initialY > touchSlop) {
            beingDragged = true;
            headerProgress.setVisibility(GONE);
            headerLabel.setText(null);
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
    }
}
