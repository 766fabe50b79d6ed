package com.zenberel.delivery.ui.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.bank.MigrationPopupRepository;
import com.zenberel.delivery.model.migration.popup.MigrationPopup;
import com.zenberel.delivery.model.order_list.OrderListItemsMode;
import com.zenberel.delivery.model.order_list.OrderListSource;
import com.zenberel.delivery.model.orderlogging.OrderLogger;
import com.zenberel.delivery.model.popup.InfoPopupSource;
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract;
import com.zenberel.delivery.model.session.CancellationMessageSource;
import com.zenberel.delivery.model.session.model.CancellationMessage;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import com.zenberel.delivery.notifications.push_services.local.NotificationType;
import com.zenberel.delivery.permission.context.ProposalStore;
import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.BaseActivity;
import com.zenberel.delivery.ui.migration.MigrationPopupFragment;
import com.zenberel.delivery.ui.migration.MigrationPopupHost;
import com.zenberel.delivery.ui.orders.active.ActiveOrdersListFragment;
import com.zenberel.delivery.ui.orders.available.AvailableOrdersFragment;
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersListFragment;
import com.zenberel.delivery.ui.orders.completed.CompletedOrdersListFragment;
import com.zenberel.delivery.ui.notification_settings.NotificationSettingsActivity;
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity;
import com.zenberel.utils.MyViewPager;

import app.appconfig.AppConfigRepository;
import app.config.ApiConfig;
import app.core.RxSchedulers;
import app.core.base.logging.Logger;
import app.di.locale.TranslationResolver;
import br.delivery.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.ui.alerts.AlertBuilder;
import ru.mibetec.base.ui.alerts.AlertDialogView;
import ru.mibetec.base.utils.ContextUtilsKt;
import ru.mibetec.model.appconfig.server.local.OrderBatchesListVisibilityMode;
import ru.mibetec.model.courier.local.models.CourierWithRelations;
import ru.mibetec.model.courier.local.models.MainScreen;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.OrdersUpdateContext;

/**
 * The main screen: one tab per PageType the courier has (available orders, available batches,
 * active, completed, timeslots). The "page" extra picks the tab to open, "should_close" finishes
 * the screen (leaving the app), and the tab list follows the courier's updates.
 */
public class OrdersActivity extends BaseActivity implements AuthorizationManager.CourierListener, OrderRefreshable, MigrationPopupHost {

    protected TabLayout tabLayout;
    protected MyViewPager viewPager;
    protected ActivityBar activityBar;
    protected PagesAdapter pagerAdapter;
    private ImageButton archiveButton;

    @Inject TranslationResolver resourceProvider;
    @Inject AppConfigRepository appConfigProvider;
    @Inject CancellationMessageSource cancellationMessageSource;
    @Inject Country country;
    @Inject GlobalPushHandlerContract pushHandler;
    @Inject InfoPopupSource infoPopupManager;
    @Inject MigrationPopupRepository migrationManager;
    @Inject ProposalStore notificationsHelper;
    @Inject OrderLogger orderLogger;
    @Inject OrderListSource orderListProvider;
    @Inject RegistrationFormProviderContract registrationForm;

    /**
     * Tabs of the screen. The adapter's item ids are the ordinals, so reordering these constants
     * changes the ids of existing tab fragments.
     */
    public enum PageType {
        ACTIVE,
        COMPLETED,
        AVAILABLE_ORDERS,
        AVAILABLE_BATCHES,
        TIMESLOTS
    }

    /**
     * While the screen is started, order pushes refresh the lists behind the tabs; the push itself
     * is passed on (NO_ACTION), so its notification is still shown.
     */
    private final GlobalPushHandlerContract.PushCallback pushCallback = notification -> {
        NotificationType type = notification.getType();
        if (type == NotificationType.ORDER_CHANGE) {
            refreshItems(OrderListItemsMode.ONLY_ORDERS);
        } else if (type == NotificationType.ORDER_BATCH_CANCELED
                || type == NotificationType.ORDER_BATCH_COURIER_ASSIGNED
                || type == NotificationType.ORDER_BATCH_COURIER_DISMISSED) {
            refreshItems(OrderListItemsMode.ONLY_BATCHES);
        }
        return GlobalPushHandlerContract.Action.NO_ACTION;
    };

    /**
     * Opens the orders screen; clearStack drops the screens of the task (e.g. a finished route),
     * so the orders screen is the only one left.
     */
    public static void start(final Context context, final boolean clearStack) {
        Intent intent = new Intent(context, OrdersActivity.class);
        if (clearStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Adapter over the courier's pages. Fragments are cached per page, so each tab has at most one
     * instance.
     */
    protected class PagesAdapter extends FragmentPagerAdapter {
        private List<PageType> pages = new ArrayList<>();
        private final HashMap<PageType, Fragment> fragmentCache = new HashMap<>();

        /**
         * The cache is reseeded from fragments the FragmentManager restored, so recreation reuses
         * them instead of adding duplicates.
         */
        PagesAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            for (Fragment fragment : fm.getFragments()) {
                PageType page = pageOf(fragment);
                if (page != null) {
                    fragmentCache.put(page, fragment);
                }
            }
        }

        Fragment getFragment(final PageType page) {
            Fragment fragment = fragmentCache.get(page);
            if (fragment == null) {
                switch (page) {
                    case ACTIVE:
                        fragment = ActiveOrdersListFragment.newInstance();
                        break;
                    case COMPLETED:
                        fragment = CompletedOrdersListFragment.newInstance();
                        break;
                    case AVAILABLE_ORDERS:
                        fragment = AvailableOrdersFragment.newInstance();
                        break;
                    case AVAILABLE_BATCHES:
                        fragment = AvailableOrdersListFragment.newInstance(OrderListItemsMode.ONLY_BATCHES);
                        break;
                    case TIMESLOTS:
                        fragment = TimeslotsActivity.createScreen(false);
                        break;
                    default:
                        throw new RuntimeException("Unknown page type: " + page);
                }
                fragmentCache.put(page, fragment);
            }
            return fragment;
        }

        /**
         * Returns -1 when the page is not currently shown.
         */
        int getPosition(final PageType page) {
            return pages.indexOf(page);
        }

        PageType getPage(int position) {
            return pages.get(position);
        }

        void setPages(List<PageType> newPages) {
            // An equal list skips notifyDataSetChanged, so the repeated calls from resume and
            // courier updates don't relayout the pager.
            if (pages.equals(newPages)) return;
            pages = new ArrayList<>(newPages);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(pages.get(position));
        }

        @Override
        public long getItemId(int position) {
            return pages.get(position).ordinal();
        }

        /**
         * POSITION_NONE lets the pager drop fragments of removed pages. Kept pages move to their
         * new index.
         */
        @Override
        public int getItemPosition(Object object) {
            int index = pages.indexOf(pageOf((Fragment) object));
            return index == -1 ? POSITION_NONE : index;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (pages.get(position)) {
                case ACTIVE:
                    return resourceProvider.getString(R.string.tab_active);
                case COMPLETED:
                    return resourceProvider.getString(R.string.tab_completed);
                case AVAILABLE_ORDERS:
                    return resourceProvider.getString(R.string.tab_available);
                case AVAILABLE_BATCHES:
                    return resourceProvider.getString(R.string.tab_available_batches);
                case TIMESLOTS:
                    return resourceProvider.getString(R.string.tab_timeslots);
                default:
                    throw new RuntimeException("Unknown page type: " + pages.get(position));
            }
        }
    }

    /**
     * The page a hosted fragment stands for; null for a fragment that is not a page.
     */
    private static PageType pageOf(Fragment fragment) {
        if (fragment instanceof OrdersPageFragment) {
            return ((OrdersPageFragment) fragment).getPageType();
        } else if (fragment instanceof PageTypeProvider) {
            return ((PageTypeProvider) fragment).getPageType();
        }
        return null;
    }

    /**
     * Tab order: available orders, available batches, active, completed, timeslots. Active and
     * completed are always there; the available list unless the courier's list tab is hidden;
     * batches when the courier has them and the server keeps them in a separate list; timeslots
     * when the courier has them.
     */
    private List<PageType> getPages(CourierWrapper courier) {
        List<PageType> pages = new ArrayList<>();
        CourierWithRelations model = courier != null ? courier.getModel() : null;
        if (model == null || !model.isOrderListTabHidden()) {
            pages.add(PageType.AVAILABLE_ORDERS);
        }
        if (model != null && model.isOrderBatchesEnabled()
                && appConfigProvider.getServerConfig().getOrderBatchesListVisibilityMode()
                == OrderBatchesListVisibilityMode.TWO_SEPARATE_LISTS) {
            pages.add(PageType.AVAILABLE_BATCHES);
        }
        pages.add(PageType.ACTIVE);
        pages.add(PageType.COMPLETED);
        if (model != null && model.isTimeslotsEnabled()) {
            pages.add(PageType.TIMESLOTS);
        }
        return pages;
    }

    private void updatePages() {
        pagerAdapter.setPages(getPages(AuthorizationManager.getInstance().getCourier()));
    }

    /**
     * The page the screen opens with: the "page" extra, else the courier's default main screen.
     */
    private PageType getStartPage(Intent intent) {
        PageType page = (PageType) intent.getSerializableExtra("page");
        if (page != null) {
            return page;
        }
        CourierWrapper courier = AuthorizationManager.getInstance().getCourier();
        if (courier != null && courier.getModel() != null
                && courier.getModel().getDefaultMainScreen() == MainScreen.TIMESLOTS
                && pagerAdapter.getPosition(PageType.TIMESLOTS) != -1) {
            return PageType.TIMESLOTS;
        }
        return pagerAdapter.getPosition(PageType.AVAILABLE_ORDERS) != -1 ? PageType.AVAILABLE_ORDERS : PageType.ACTIVE;
    }

    /**
     * Shows the page's tab. A page the courier doesn't have leaves the current tab.
     */
    public void showPage(PageType page) {
        int position = pagerAdapter.getPosition(page);
        if (position != -1) {
            viewPager.setCurrentItem(position);
        }
    }

    public PageType getCurrentPage() {
        return pagerAdapter.getCount() == 0 ? null : pagerAdapter.getPage(viewPager.getCurrentItem());
    }

    public void selectAvailableTab() {
        showPage(PageType.AVAILABLE_ORDERS);
    }

    private void refreshItems(OrderListItemsMode mode) {
        disposeOnStop(orderListProvider.getItemsForMode(mode, OrdersUpdateContext.AUTO_BY_PUSH)
                .observeOn(RxSchedulers.getMainScheduler())
                .subscribe(items -> { }, error -> Logger.error("Orders refresh by push failed", error)));
    }

    /**
     * Asks once in a while to turn notifications on (new orders come as notifications); the
     * store decides when, and the proposal is recorded when shown.
     */
    private void proposeNotifications() {
        if (!notificationsHelper.shouldShowProposal()) {
            return;
        }
        notificationsHelper.recordProposal();
        AlertBuilder builder = new AlertBuilder();
        builder.setTitle(R.string.notifications_proposal_title);
        builder.setMessage(R.string.notifications_proposal_message);
        builder.setPositiveButton(R.string.notifications_proposal_open,
                (dialog, which) -> NotificationSettingsActivity.Companion.launch(this));
        builder.setNegativeButton(R.string.cancel, null);
        new AlertDialogView(this, builder.build()).show();
    }

    /**
     * Offers the move to the global app over the screen (ANNOUNCED or AVAILABLE: a REQUIRED one has
     * sent the courier away in BaseActivity, on the same terms); the repository decides how often.
     */
    private void showMigrationPopup() {
        MigrationPopup popup = migrationManager.getPopupToShow();
        if (!ApiConfig.INSTANCE.useGlobal() && country.isGlobalAppAvailable() && popup != null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, MigrationPopupFragment.newInstance(popup), "migration_popup")
                    .commit();
        }
    }

    /**
     * The popup's close: it leaves the orders screen.
     */
    @Override
    public void close() {
        Fragment popup = getSupportFragmentManager().findFragmentByTag("migration_popup");
        getSupportFragmentManager().beginTransaction().remove(popup).commit();
    }

    /**
     * A list changed what the bar shows (e.g. orders selected on the available list): the bar is
     * drawn again.
     */
    @Override
    public void refresh() {
        activityBar.refreshAll();
        if (archiveButton == null) {
            archiveButton = activityBar.addToolbarButton(R.drawable.ic_check, R.color.primary, v -> archiveSelectedOrders());
        }
        archiveButton.setVisibility(View.VISIBLE);
    }

    /**
     * The orders selected on the available list are archived (they leave the list) and the
     * archiving is logged; the selection ends.
     */
    private void archiveSelectedOrders() {
        archiveButton.setVisibility(View.GONE);
        Fragment list = pagerAdapter.getFragment(PageType.AVAILABLE_ORDERS).getChildFragmentManager().findFragmentByTag("list");
        CourierWrapper courier = AuthorizationManager.getInstance().getCourier();
        if (list instanceof AvailableOrdersListFragment && courier != null) {
            List<Order> orders = ((AvailableOrdersListFragment) list).takeSelectedOrders();
            courier.getAvailableOrders().addArchivedOrders(orders);
            orderLogger.logArchivedOrders(orders);
        }
    }

    @Override
    public void onCourierUpdated(CourierWrapper courier) {
        // A logout leaves no courier: BaseActivity sends the screen to the login flow.
        if (courier != null) {
            updatePages();
        }
    }

    /**
     * A cancelled order leaves the active list, so the courier is shown what is left there.
     */
    @Override
    protected void onAlertHandled(CancellationMessage cancellationMessage) {
        showPage(PageType.ACTIVE);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity has sent a logged-out courier to the login flow and finished this screen
        if (isFinishing()) {
            return;
        }
        if (getIntent().getBooleanExtra("should_close", false)) {
            finish();
            return;
        }
        setContentView(R.layout.orders_activity);

        activityBar = findViewById(R.id.activityBar);
        activityBar.setTitle(R.string.activity_title_orders);
        activityBar.hideBackButton();
        activityBar.setStatusButtonVisibility(true);
        activityBar.setMessagesButtonVisibility(true);
        activityBar.setProfileButtonVisibility(true);
        activityBar.setShouldShowFilterButton(true);

        tabLayout = findViewById(R.id.pageIndicator);
        viewPager = findViewById(R.id.contentContainer);

        pagerAdapter = new PagesAdapter(getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(PageType.values().length);
        viewPager.setAdapter(pagerAdapter);
        updatePages();
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(ContextUtilsKt.getColor(this, R.color.primary));
        tabLayout.setTabTextColors(
                ContextUtilsKt.getColor(this, R.color.text_primary),
                ContextUtilsKt.getColor(this, R.color.text_primary)
        );

        if (savedInstanceState == null) {
            showPage(getStartPage(getIntent()));
            showMigrationPopup();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getBooleanExtra("should_close", false)) {
            finish();
            return;
        }
        PageType page = (PageType) intent.getSerializableExtra("page");
        if (page != null) {
            showPage(page);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        pushHandler.addCallback(pushCallback);
        proposeNotifications();
    }

    @Override
    protected void onStop() {
        pushHandler.removeCallback(pushCallback);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AuthorizationManager.getInstance().addListener(this);
        updatePages();
    }

    @Override
    protected void onPause() {
        AuthorizationManager.getInstance().removeListener(this);
        super.onPause();
    }
}
