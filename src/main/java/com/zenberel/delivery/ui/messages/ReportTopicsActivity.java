/*
 * Shows report topics from a network-backed resource in a pull-to-refresh list and returns the
 * tapped topic's id and name to the caller as the activity result. Updates are requested on
 * create, on resume and on pull. Results arrive through observers registered in onStart and are
 * handled on the main thread by handleTopicsResult, which also drives the refresh indicator. The
 * viewModel field must be set before onCreate, because onCreate already requests an update.
 */
package com.zenberel.delivery.ui.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.delivery.R;

import com.zenberel.delivery.model.messages.topic.report.local.ReportTopic;
import com.zenberel.delivery.model.messages.topics.ReportTopicListProvider;
import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.BaseActivity;
import com.zenberel.delivery.ui.alerts.AlertHelper;
import com.zenberel.utils.pulltorefresh.PullToRefreshListView;

import java.util.List;

import app.core.RxSchedulers;
import ru.mibetec.base.model.base.NetworkResource;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.screens.OtherScreen;

public class ReportTopicsActivity extends BaseActivity {
    ReportTopicListProvider viewModel;

    private PullToRefreshListView refreshList;
    private ListView listView;
    private TopicsAdapter adapter;
    /**
     * Version of the data last shown; starting at -1 lets the first snapshot with data render,
     * unless its version is also -1.
     */
    private int lastVersion = -1;

    private void requestRefresh() {
        loadTopics();
    }

    /**
     * The indicator follows every snapshot, but the list is rebuilt only when data is present and
     * its version has changed. Repeated snapshots of the same data, for example version 3 followed
     * by 3, do not redraw it.
     */
    private void handleTopicsResult(NetworkResource.Snapshot<List<ReportTopic>> snapshot) throws Exception {
        if (snapshot.getState().isUpdating()) {
            refreshList.setRefreshing();
        } else {
            refreshList.onRefreshComplete();
        }
        if (snapshot.getData() != null) {
            if (snapshot.getState().getDataVersion() != lastVersion) {
                lastVersion = snapshot.getState().getDataVersion();
                showTopics(snapshot.getData());
            }
        }
    }

    private void loadTopics() {
        viewModel.getResource().update();
    }

    /**
     * Clears before adding so the list holds exactly the latest snapshot's items.
     */
    private void showTopics(List<ReportTopic> items) {
        adapter.clear();
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        setContentView(R.layout.themes_activity);

        ActivityBar bar = findViewById(R.id.activityBar);
        bar.setTitle(R.string.theme_select);

        refreshList = findViewById(R.id.listView);
        listView = refreshList.getRefreshableView();

        adapter = new TopicsAdapter(this);
        listView.setAdapter(adapter);
        // The list position is shifted by one because of the pull-to-refresh header
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            // The caller reads the result under the keys theme_id and theme_name.
            intent.putExtra("theme_id", adapter.getItem(position - 1).getId());
            intent.putExtra("theme_name", adapter.getItem(position - 1).getName());

            setResult(RESULT_OK, intent);

            finish();
        });
        refreshList.setOnRefreshListener(this::requestRefresh);
        // Shows the indicator at once, before the first snapshot arrives.
        refreshList.setRefreshing();

        loadTopics();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Subscriptions are made on each start and released on stop, so returning to the screen
        // resubscribes. A failed update only shows an alert and leaves the list as it is.
        disposeOnStop(viewModel.getResource().observe()
                              .observeOn(RxSchedulers.getMainScheduler())
                              .subscribe(this::handleTopicsResult));
        disposeOnStop(viewModel.getResource().observeErrors()
                              .observeOn(RxSchedulers.getMainScheduler())
                              .subscribe((e) -> AlertHelper.showResAlert(R.string.message_update_fail)));
    }

    @Override
    protected void onResume() {
        super.onResume();

        Analytics.trackScreen(OtherScreen.INSTANCE);

        // Together with onCreate this requests two updates on the first launch; after that, each
        // return to the screen refreshes the topics.
        loadTopics();
    }

    private class TopicsAdapter extends ArrayAdapter<ReportTopic> {
        public TopicsAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            var item = getItem(position);

            // Reuses the recycled row when one is given; otherwise inflates the platform one-line
            // layout, whose text1 view receives the topic name.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, null);
            }

            TextView text = view.findViewById(android.R.id.text1);
            text.setText(item.getName());

            return view;
        }
    }
}
