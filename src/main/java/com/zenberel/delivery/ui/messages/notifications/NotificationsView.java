/*
 * Hosts the notifications page: a pull-to-refresh ListView plus a status area with a spinner and a
 * message. Each update callback from the NotificationsList and each connectivity change calls
 * updateViews. updateViews may start a fetch, then picks one screen and usually rebuilds the
 * adapter. A completed update marks the first item's message id as read in ChatManager and
 * UnreadTracker. The refreshing flag records a user pull, so that only a failed pulled refresh
 * raises an alert.
 */
package com.zenberel.delivery.ui.messages.notifications;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.delivery.R;

import com.zenberel.delivery.model.Pageable;
import com.zenberel.delivery.model.PageableArrayAdapter;
import com.zenberel.delivery.model.Updatable;
import com.zenberel.delivery.model.messages.notifications.Notification;
import com.zenberel.delivery.model.messages.notifications.NotificationsList;
import com.zenberel.delivery.ui.alerts.AlertHelper;
import com.zenberel.delivery.ui.messages.NotificationCell;
import com.zenberel.delivery.ui.messages.UnreadTracker;
import com.zenberel.delivery.ui.messages.chat.ChatManager;
import com.zenberel.utils.ActivityHelper;
import com.zenberel.utils.pulltorefresh.PullToRefreshBase;
import com.zenberel.utils.pulltorefresh.PullToRefreshListView;

import org.joda.time.DateTime;

import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.utils.InternetConnection;

/**
 * Notification list with pull-to-refresh. It shows status text for no registration, offline,
 * loading, error and empty states, and listens to list changes from its start (its first load
 * may answer before it is attached) and to connectivity changes while attached.
 */
public class NotificationsView extends RelativeLayout implements Updatable.UpdateListener, InternetConnection.Listener {
    /**
     * May be null; the view then shows the registration message.
     */
    private final NotificationsList notifications;
    private final PullToRefreshListView refreshLayout;
    private final ListView listView;
    private final ViewGroup messageContainer;
    private final ProgressBar loadingIndicator;
    private final TextView messageView;
    /**
     * Replaced with a new instance on most updateViews passes.
     */
    private NotificationsAdapter adapter;
    /**
     * True from a user pull until the next completed or failed update.
     */
    private boolean refreshing;

    public NotificationsView(Context context, NotificationsList notifications) {
        super(context);

        this.notifications = notifications;

        LayoutInflater.from(context).inflate(R.layout.list, this, true);
        refreshLayout = (PullToRefreshListView) findViewById(R.id.list);
        listView = refreshLayout.getRefreshableView();
        // A zero height and a null divider together remove row separators.
        listView.setDividerHeight(0);
        listView.setDivider(null);
        messageContainer = (ViewGroup) findViewById(R.id.messageContainer);
        loadingIndicator = (ProgressBar) findViewById(R.id.loadingIndicator);
        messageView = (TextView) findViewById(R.id.messageView);

        refreshLayout.setOnRefreshListener(this::onRefresh);
        if (notifications != null)
            notifications.addOnUpdateListener(this);
        // With a connection and a stale list, this first render already starts an update.
        updateViews();
        updateLastUpdate();
    }

    /**
     * getContext() must be an Activity. When it is finishing, the spinner is stopped and nothing
     * is fetched.
     */
    private void onRefresh() {
        if (((Activity) getContext()).isFinishing()) {
            refreshLayout.onRefreshComplete();
        } else {
            refreshing = true;
            notifications.update();
        }
    }

    private void setupAdapter() {
        adapter = new NotificationsAdapter(getContext(), notifications);
        listView.setAdapter(adapter);
    }

    /**
     * Sets the label shown while pulling down, made of the last_update string, a space and the
     * list's last update time in long date-time form.
     */
    private void updateLastUpdate() {
        if (notifications != null)
            refreshLayout.setLastUpdatedLabel(getContext().getString(R.string.last_update)
                + " " + DateFormatter.getInstance().format(DateFormatter.Format.DATE_TIME_LONG, new DateTime(notifications.getLastUpdateDate())),
                PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
    }

    @Override
    public void onUpdateCompleted(Updatable updatable) {
        // The flag is cleared first, so a later failure of a background update shows no alert.
        refreshing = false;
        refreshLayout.onRefreshComplete();

        if(updatable instanceof NotificationsList)
        {
            NotificationsList list = (NotificationsList) updatable;
            // The message id of item 0 is sent to ChatManager with the chat flag set to false and
            // stored as the chat's read id. An empty list changes neither.
            if (list.getItems().size() > 0)
            {
                Long lastId = list.getItems().get(0).getMessageId();
                ChatManager.getInstance().setChatFlag(false, lastId, null);
                UnreadTracker.setReadIdForChat(lastId);
            }
        }

        updateViews();
        updateLastUpdate();
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        updateViews();
    }

    /**
     * Branch order decides the screen. The offline checks come first. Loading and error screens
     * appear only without a cache; with a cache, content always wins. For example, online with a
     * cache and an update in progress falls through to the last branch and keeps the cached rows
     * without a spinner.
     */
    public void updateViews()
    {
        if(notifications == null)
        {
            listView.setVisibility(GONE);
            messageContainer.setVisibility(VISIBLE);
            loadingIndicator.setVisibility(GONE);
            messageView.setVisibility(VISIBLE);
            messageView.setText(R.string.registration_requared);
        }
        else {

            boolean connected = InternetConnection.isConnected(getContext());
            boolean hasCache = notifications.hasCache();
            if(connected && notifications.needsUpdate())
            {
                notifications.update();
            }

            // Offline with no cache: the internet message shows on top of an empty-capable list.
            if (!connected && !hasCache) {
                listView.setVisibility(VISIBLE);
                messageContainer.setVisibility(VISIBLE);
                loadingIndicator.setVisibility(GONE);
                messageView.setVisibility(VISIBLE);
                messageView.setText(R.string.internet_requared);

                setupAdapter();
            } else if (!connected && hasCache) {
                if (notifications.getItems().size() == 0) {
                    listView.setVisibility(VISIBLE);
                    messageContainer.setVisibility(VISIBLE);
                    loadingIndicator.setVisibility(GONE);
                    messageView.setVisibility(VISIBLE);
                    messageView.setText(R.string.empty_list);
                } else {
                    listView.setVisibility(VISIBLE);
                    messageContainer.setVisibility(GONE);
                }

                setupAdapter();
            } else if (!hasCache && notifications.isUpdateInProgress()) {
                listView.setVisibility(GONE);
                messageContainer.setVisibility(VISIBLE);
                loadingIndicator.setVisibility(VISIBLE);
                messageView.setVisibility(VISIBLE);
                messageView.setText(R.string.please_wait);
            } else if (!hasCache && notifications.getLastError() != null) {
                listView.setVisibility(VISIBLE);
                messageContainer.setVisibility(VISIBLE);
                loadingIndicator.setVisibility(GONE);
                messageView.setVisibility(VISIBLE);
                messageView.setText(R.string.fetch_orders_unknown_error);
            } else {
                // The empty_list message is shown with the list visible, whether online or from
                // cache.
                if (notifications.getItems().size() == 0) {
                    listView.setVisibility(VISIBLE);
                    messageContainer.setVisibility(VISIBLE);
                    loadingIndicator.setVisibility(GONE);
                    messageView.setVisibility(VISIBLE);
                    messageView.setText(R.string.empty_list);
                } else {
                    listView.setVisibility(VISIBLE);
                    messageContainer.setVisibility(GONE);
                }

                setupAdapter();
            }
        }
    }

    @Override
    public void onUpdateFailed(Updatable updatable, Consts.Errors errors) {
        // The order matters: the spinner stops, the screen re-renders, and the alert shows only
        // when the failed update came from a pull. The flag is then cleared, so a later background
        // failure stays silent.
        refreshLayout.onRefreshComplete();
        updateViews();
        if (refreshing)
            AlertHelper.showResAlert(R.string.fetch_messages_unknown_error);
        refreshing = false;
    }

    @Override
    public void onUpdateStarted(Updatable updatable) {
        // Re-renders so that a first load without a cache switches to the please-wait screen.
        refreshLayout.setRefreshing(false);
        updateViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners are added on attach (the list's only when not already, as from the
        // constructor) and removed on detach, so no callbacks run once the view has left its window.
        if (notifications != null && !notifications.isReceivingUpdates(this))
            notifications.addOnUpdateListener(this);
        InternetConnection.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (notifications != null)
            notifications.removeOnUpdateListener(this);
        InternetConnection.removeListener(this);
    }

    private static class NotificationsAdapter extends PageableArrayAdapter<Notification> {
        public NotificationsAdapter(Context context, Pageable<Notification> itemsContainer) {
            super(context, itemsContainer);
        }

        @Override
        public View getRowView(int position, View convertView, ViewGroup parent) {
            NotificationCell cell;

            // Row reuse assumes every recycled view was inflated from notification_cell as a
            // NotificationCell; any other view type would fail the cast.
            if (convertView == null)
                cell = (NotificationCell) LayoutInflater.from(getContext()).inflate(R.layout.notification_cell, parent, false);
            else
                cell = (NotificationCell) convertView;

            cell.setNotification(getItem(position));
            return cell;
        }
    }
}
