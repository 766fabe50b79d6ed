/*
 * Messages screen with two swipeable tabs: notifications at index 0 and a support chat at index 1.
 * The kind of chat view comes from the app config's general support chat type. The current tab
 * index is tracked in displayedPage. That index is chosen from intent extras at creation, saved
 * and restored across recreation, and reapplied whenever a courier update rebuilds the tabs. While
 * resumed, the activity listens for courier updates. onActivityResult passes a picked topic or
 * image on to the shared ChatManager.
 */
package com.zenberel.delivery.ui.messages;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.delivery.R;

import com.google.android.material.tabs.TabLayout;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.intercom.IntercomService;
import com.zenberel.delivery.model.messages.notifications.NotificationsList;
import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.BaseActivity;
import com.zenberel.delivery.ui.messages.chat.ChatManager;
import com.zenberel.delivery.ui.messages.chat.ChatView;
import com.zenberel.delivery.ui.messages.intercom.IntercomChatView;
import com.zenberel.delivery.ui.messages.notifications.NotificationsView;
import com.zenberel.delivery.ui.messages.web.JsWebView;
import com.zenberel.utils.SelectImageUtils;

import app.appconfig.AppConfigRepository;

import java.io.IOException;
import java.util.LinkedList;

import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.screens.AnalyticsScreens;

public class MessagesActivity extends BaseActivity implements AuthorizationManager.CourierListener {
    AppConfigRepository supportConfig;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index of the visible tab. onPageSelected keeps it current, and it is the value saved in
     * onSaveInstanceState.
     */
    private int displayedPage;

    /**
     * Pager over a fixed list of views built up front. Titles and pages are appended together, so
     * index i of each list belongs to the same tab.
     */
    private static class TabsPagerAdapter extends PagerAdapter {
        private final LinkedList<String> titles = new LinkedList<>();
        private final LinkedList<View> pages = new LinkedList<>();

        public void addTab(View view, String title) {
            pages.add(view);
            titles.add(title);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored view itself is added to the container and returned as the page key, which
            // is why isViewFromObject can compare by identity.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }
    }

    /**
     * Each call builds a new adapter and new tab views, replacing the previous ones. The
     * notifications tab is added first and the chat tab second, giving them indexes 0 and 1.
     */
    private void setupTabs() {
        TabsPagerAdapter adapter = new TabsPagerAdapter();
        adapter.addTab(new NotificationsView(this, new NotificationsList()), getString(R.string.tab_notifications));
        View view = null;
        switch (supportConfig.getClientConfig().getGeneralSupportChatType()) {
            case INTERCOM:
                if (IntercomService.getService().isEnabled()) {
                    view = new IntercomChatView(this);
                } else {
                    // fall back to web chat if Intercom is disabled
                    JsWebView jsWebView = new JsWebView(this);
                    view = jsWebView;
                    jsWebView.setUrl(supportConfig.getClientConfig().getSupportChatUrl());
                }
                break;
            // Built with a null second argument.
            case IN_APP:
                view = new ChatView(this, null);
                break;
            // The web form uses the support form URL, while the Intercom fallback above uses the
            // support chat URL.
            case WEB_FORM:
                JsWebView jsWebView = new JsWebView(this);
                view = jsWebView;
                jsWebView.setUrl(supportConfig.getClientConfig().getSupportFormUrl());
                break;
        }
        adapter.addTab(view, getString(R.string.tab_chat));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Request 1005 carries the topic picked in MessageTopicsActivity, which puts theme_id
            // into its result.
            if (requestCode == 1005 && data != null) {
                // theme changed
                Long newThemeId = data.getLongExtra("theme_id", -1L);
                ChatManager.getInstance().getGeneralChat().setTopicId(newThemeId);
            }

            if (requestCode == 9874) {
                Uri imageUri = data.getData();
                try {
                    // The picked image is first copied into the temp file, and that file is then
                    // sent, so both calls must target the same file.
                    SelectImageUtils.copyUriToTempFile(this, imageUri);
                    ChatManager.getInstance().sendAttachment(SelectImageUtils.getTempFile(this));
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messages_activity);

        ActivityBar activityBar = findViewById(R.id.activityBar);
        tabLayout = findViewById(R.id.pageIndicator);
        viewPager = findViewById(R.id.contentContainer);
        activityBar.setTitle(R.string.activity_title_messages);

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.primary));
        tabLayout.setTabTextColors(getResources().getColor(R.color.text_primary), getResources().getColor(R.color.text_primary));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires on any swipe movement, so the keyboard opened on one tab is hidden before
                // another tab slides in.
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                displayedPage = position;
            }
        });

        setupTabs();
        // Precedence: an explicit DISPLAYED_PAGE extra comes first, then the chat tab (1) when the
        // unread feature is on, and otherwise the notifications tab (0).
        if (getIntent().hasExtra("DISPLAYED_PAGE")) {
            displayedPage = getIntent().getIntExtra("DISPLAYED_PAGE", 0);
        } else if (UnreadTracker.isFeatureEnabled()) {
            displayedPage = 1;
        } else {
            displayedPage = 0;
        }
        viewPager.setCurrentItem(displayedPage);

        // Checking savedInstanceState keeps the single notification from opening again each time
        // the activity is recreated.
        if (savedInstanceState == null && getIntent().hasExtra("NOTIFICATION")) {

            Intent singleMessageIntent = new Intent(this, SingleMessageActivity.class);
            singleMessageIntent.putExtra("notification", getIntent().getSerializableExtra("NOTIFICATION"));
            startActivity(singleMessageIntent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with addListener in onResume, so courier updates rebuild the tabs only while the
        // screen is in the foreground.
        AuthorizationManager.getInstance().removeListener(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            displayedPage = savedInstanceState.getInt("displayedPage");
        }
        // Applied after restore, so a recreated activity returns to the tab it showed before, not
        // the one the intent extras would choose.
        viewPager.setCurrentItem(displayedPage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen(AnalyticsScreens.INSTANCE);
        AuthorizationManager.getInstance().addListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("displayedPage", displayedPage);
    }

    @Override
    public void onCourierUpdated(CourierWrapper courier) {
        // The index is copied before setupTabs installs a fresh adapter. It is then reapplied so
        // the user stays on the same tab after the rebuild.
        int page = displayedPage;
        setupTabs();
        viewPager.setCurrentItem(page);
    }
}
