/*
 * Topic picker that lists message topics from a shared repository resource in a pull-to-refresh
 * list and returns the tapped topic's id and name to the calling activity. The
 * IS_ORDER_RELATED_EXTRA flag decides whether order-related or general topics are kept. onStart
 * subscribes to the resource's data and error streams on the main scheduler. onResume and a pull
 * gesture both call refresh(), and the resulting snapshots arrive in handleTopicsResult. A stored
 * data version stops identical data from being redrawn.
 */
package com.zenberel.delivery.ui.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.delivery.R;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.messages.topic.message.local.MessageTopic;
import com.zenberel.delivery.model.messages.topics.MessageTopicListProvider;
import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.BaseActivity;
import com.zenberel.delivery.ui.alerts.AlertHelper;
import com.zenberel.utils.pulltorefresh.PullToRefreshListView;

import java.util.List;

import app.core.RxSchedulers;
import ru.mibetec.base.model.base.NetworkResource;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.screens.AnalyticsScreens;

public class MessageTopicsActivity extends BaseActivity {

    // внедряемые зависимости
    MessageTopicListProvider messagesRepository;

    // UI
    private PullToRefreshListView listView;
    private TopicAdapter adapter;

    // служебные поля
    private int lastTopicId = -1;
    private boolean isOrderRelated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.themes_activity);

        ActivityBar activityBar = findViewById(R.id.activityBar);
        activityBar.setTitle(R.string.theme_select);

        listView = findViewById(R.id.listView);
        ListView listViewContent = listView.getRefreshableView();
        adapter = new TopicAdapter(this);
        // Must be read before any snapshot reaches showTopics, because the filter there compares
        // every topic against it. If the extra is absent the value is false, so only general
        // topics are listed.
        isOrderRelated = getIntent().getBooleanExtra("IS_ORDER_RELATED_EXTRA", false);
        listViewContent.setAdapter(adapter);
        listViewContent.setOnItemClickListener((parent, view, position, id) -> onTopicClick(parent, view, position, id));

        listView.setOnRefreshListener(() -> refreshTopics());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both subscriptions are made on every start and released on stop, so they never outlive
        // the visible screen.
        disposeOnStop(
                messagesRepository.getResource().observe()
                        .observeOn(RxSchedulers.getMainScheduler())
                        .subscribe(snapshot -> handleTopicsResult(snapshot))
        );
        disposeOnStop(
                messagesRepository.getResource().observeErrors()
                        .observeOn(RxSchedulers.getMainScheduler())
                        .subscribe(networkError -> AlertHelper.showResAlert(R.string.message_update_fail))
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen(AnalyticsScreens.INSTANCE);
        // Runs on every resume, after onStart has already subscribed, so the refreshed snapshot is
        // received rather than missed.
        refreshTopics();
    }

    private void onTopicClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The tapped position is shifted down by one before indexing the adapter. For example,
        // list row 1 reads adapter item 0.
        intent.putExtra("theme_id", adapter.getItem(position - 1).getId());
        intent.putExtra("theme_name", adapter.getItem(position - 1).getName());
        // The id and name travel back under theme_id and theme_name; the calling activities read
        // them in their onActivityResult for request 1005.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void handleTopicsResult(NetworkResource.Snapshot<List<MessageTopic>> snapshot) throws Exception {
        // The spinner follows the snapshot state even when the snapshot carries no data, so a
        // pending update still shows progress.
        if (snapshot.getState().isUpdating()) {
            listView.setRefreshing();
        } else {
            listView.onRefreshComplete();
        }

        // Redraws happen only when the version changes. If version 3 has been drawn, a later
        // snapshot still at version 3 toggles only the spinner and leaves the rows as they are.
        if (snapshot.getData() == null) {
            // обновление пустое. тогда пока не показываем
            return;
        }
        else if (snapshot.getState().getDataVersion() != lastTopicId) {
            // данные есть, и это новое обновление. тогда перерисовываем
            lastTopicId = snapshot.getState().getDataVersion();
            showTopics(snapshot.getData());
        }
    }

    private void refreshTopics() {
        messagesRepository.getResource().refresh();
    }

    private void showTopics(List<MessageTopic> topics) {
        // The adapter is cleared first, so the rows always reflect only the latest data and never
        // an accumulation of old and new.
        adapter.clear();

        // When no one is logged in, nothing is added back, so the list ends up empty.
        if (AuthorizationManager.getInstance().isLoggedIn()) {
            for (MessageTopic topic : topics) {
                // For example, with isOrderRelated true, a topic whose isOrderRelated() is false
                // is skipped, and only order-related topics reach the adapter.
                if (isOrderRelated != topic.isOrderRelated()) { // в том списке что нужно показываем
                    continue;
                }
                adapter.add(topic);
            }
        }

        // Called once after the whole batch rather than per add.
        adapter.notifyDataSetChanged();
    }

    /**
     * Each row shows only the topic's name in the platform's single-line list item.
     */
    private static class TopicAdapter extends ArrayAdapter<MessageTopic> {

        public TopicAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageTopic topic = getItem(position);

            // A recycled row is reused as is; a fresh one is inflated only when the list has none
            // to hand over.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);
            }

            // text1 is the id of the TextView inside simple_list_item_1.
            TextView text = convertView.findViewById(android.R.id.text1);
            text.setText(topic.getName());

            return convertView;
        }
    }
}
