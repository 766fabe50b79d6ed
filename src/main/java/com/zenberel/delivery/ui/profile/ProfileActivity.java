/*
 * Shows the courier profile as a tabbed ViewPager whose tab set depends on feature flags,
 * quarantine documents and whether the courier's timetable is available. onCreate builds the pager
 * adapter and the tab list through updateScreens, then picks the first tab from a "profile_screen"
 * extra, from a courier app link's path segments, or falls back to courier info.
 * ScreenPagerAdapter keeps one fragment per ProfileScreen and tracks the displayed one, so the
 * toolbar refresh button refreshes that fragment. While resumed, the activity listens to the
 * current courier's updates: it toggles the refresh spinner and rebuilds the tabs when an update
 * completes, and it finishes if there is no courier.
 */
package com.zenberel.delivery.ui.profile;

import static com.zenberel.utils.DeepLinkUtilsKt.getLinkPathSegments;
import static com.zenberel.utils.DeepLinkUtilsKt.isCourierAppLink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.zenberel.delivery.injection.QuarantineRepository;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.Updatable;
import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.BaseActivity;
import com.zenberel.delivery.ui.help.HelpActivity;
import com.zenberel.delivery.ui.statistics.StatisticsFragment;
import com.zenberel.delivery.ui.profile.courier_info.CourierInfoFragment;
import com.zenberel.delivery.ui.profile.promo_code.PromoCodeFragment;
import com.zenberel.delivery.ui.profile.quarantine.QuarantineFragment;
import com.zenberel.delivery.ui.profile.scheduled.ScheduledWorkFragment;
import com.zenberel.delivery.ui.profile.selfie.SelfieFragment;
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedActivity;
import com.zenberel.delivery.ui.profile.settings.ProfileSettingsFragment;
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleActivity;
import com.zenberel.utils.MyViewPager;

import app.appconfig.AppConfigRepository;
import br.delivery.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.utils.ContextUtilsKt;
import ru.mibetec.model.analytics.events.HelpEvents;

/**
 * Acts as the courier's Updatable listener, which drives the refresh indicator and the tab list;
 * it registers in onResume and unregisters in onPause.
 */
public class ProfileActivity extends BaseActivity implements Updatable.UpdateListener {

    protected TabLayout tabLayout;
    protected MyViewPager viewPager;
    protected ActivityBar activityBar;
    /**
     * Created in onCreate; every other method here dereferences it, so none of them may run before
     * onCreate has built it.
     */
    protected ScreenPagerAdapter pagerAdapter;

    /**
     * The client config gates the selfie tab; the server config gates both the promo code tab and
     * promo links.
     */
    @Inject AppConfigRepository featureFlags;
    @Inject Country country;
    /**
     * The QUARANTINE_VIEW tab is added only when this repository returns at least one document.
     */
    @Inject QuarantineRepository quarantineRepository;

    /**
     * Each constant maps to one fragment and one tab title in ScreenPagerAdapter; its ordinal also
     * serves as the adapter item id, so reordering the constants changes those ids.
     */
    public enum ProfileScreen {
        SELFIE,
        COURIER_INFO,
        QUARANTINE_VIEW,
        PROFILE_SETTINGS,
        FULL_TIME_WORK,
        STATS,
        PROMO_CODE
    }

    /**
     * Maps the path segment at index 1 of a courier app link to a tab; a link whose second segment
     * is "statistics" yields STATS. Fewer than two segments, an unknown segment, or a promo link
     * while the referral program is off all end up as COURIER_INFO.
     */
    private ProfileScreen getScreenFromIntent(final Intent intent) {
        final ProfileScreen screen;
        List<String> segments = getLinkPathSegments(intent);
        if (segments.size() >= 2) {
            switch (segments.get(1)) {
                case "settings":
                    screen = ProfileScreen.PROFILE_SETTINGS;
                    break;
                case "statistics":
                    screen = ProfileScreen.STATS;
                    break;
                case "promocode":
                case "promo":
                    screen = featureFlags.getServerConfig().isReferralProgramEnabled() ? ProfileScreen.PROMO_CODE : null;
                    break;
                case "selfie":
                    screen = ProfileScreen.SELFIE;
                    break;
                case "self-employed":
                    // This starts SelfEmployedActivity as a side effect each time such a link is
                    // resolved (from onCreate or onNewIntent), and the settings tab is still
                    // selected underneath it.
                    SelfEmployedActivity.start(this);
                    screen = ProfileScreen.PROFILE_SETTINGS;
                    break;
                case "info":
                    screen = ProfileScreen.COURIER_INFO;
                    break;
                case "id":
                    screen = ProfileScreen.QUARANTINE_VIEW;
                    break;
                default:
                    screen = null;
                    break;
            }
        } else screen = null;

        // Every unmatched case leaves screen null, so a default is applied here once instead of in
        // each branch.
        return screen == null ? ProfileScreen.COURIER_INFO : screen;
    }

    /**
     * Passes the path segment at index 2 to the settings fragment's openSection; links with fewer
     * than three segments leave the fragment untouched. getFragment may create and cache that
     * fragment here, before the pager has added it, and the adapter later hands out that same
     * instance.
     */
    private void applySettingsBlock(final Intent intent) {
        List<String> segments = getLinkPathSegments(intent);

        if (segments.size() >= 3) {
            String block = segments.get(2);
            ((ProfileSettingsFragment) pagerAdapter.getFragment(ProfileScreen.PROFILE_SETTINGS)).openSection(block);
        }
    }

    /**
     * Keeps the ordered list of visible screens apart from a per-screen fragment cache: positions
     * come from the list, and fragments come from the cache.
     */
    private class ScreenPagerAdapter extends FragmentPagerAdapter {
        /**
         * Replaced as a whole by setScreens rather than changed in place.
         */
        private LinkedList<ProfileScreen> screens = new LinkedList<>();
        /**
         * Seeded in the constructor with the tab fragments the FragmentManager restored after
         * recreation, so getFragment returns those instances instead of creating a second one per
         * screen.
         */
        private final HashMap<ProfileScreen, ProfileTabFragment> fragmentCache = new HashMap<>();
        /**
         * Set only in setPrimaryItem, so it stays null until the pager first selects a page.
         */
        private ProfileTabFragment currentFragment;

        public ScreenPagerAdapter(FragmentManager fm) {
            // With this behavior only the displayed tab fragment reaches RESUMED; the others stop
            // at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            for (Fragment fr : fm.getFragments()) {
                if (fr instanceof ProfileTabFragment) {
                    ProfileTabFragment tabFragment = (ProfileTabFragment) fr;
                    fragmentCache.put(tabFragment.getProfileScreen(), tabFragment);
                }
            }
        }

        /**
         * Creates a fragment lazily on first request, then always returns the cached instance,
         * giving at most one fragment per screen.
         */
        public ProfileTabFragment getFragment(final ProfileScreen screen) {
            ProfileTabFragment fragment = fragmentCache.get(screen);
            if (fragment == null) {
                switch (screen) {
                    case SELFIE:
                        fragment = SelfieFragment.create();
                        break;
                    case QUARANTINE_VIEW:
                        fragment = QuarantineFragment.newInstance();
                        break;
                    case PROFILE_SETTINGS:
                        fragment = ProfileSettingsFragment.create();
                        break;
                    case FULL_TIME_WORK:
                        fragment = ScheduledWorkFragment.newInstance();
                        break;
                    case COURIER_INFO:
                        fragment = CourierInfoFragment.newInstance();
                        break;
                    case STATS:
                        fragment = StatisticsFragment.newInstance();
                        break;
                    case PROMO_CODE:
                        fragment = PromoCodeFragment.create();
                        break;
                    default:
                        // Reached only if a new ProfileScreen constant is added without a matching
                        // case here.
                        throw new RuntimeException("Unknown screen type: " + screen);
                }
                fragmentCache.put(screen, fragment);
            }
            return fragment;
        }

        public int getPosition(final ProfileScreen screen) {
            return screens.indexOf(screen);
        }

        public void setScreens(List<ProfileScreen> newList) {
            // When the lists are equal, notifyDataSetChanged is skipped, so the repeated calls
            // from onResume and onUpdateCompleted don't rebuild the pager when nothing changed.
            // Otherwise the list is copied so later edits to the caller's list can't affect the
            // pager.
            if (screens.equals(newList)) return;
            screens = new LinkedList<>(newList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return screens.size();
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(screens.get(position));
        }

        /**
         * Returns the enum ordinal, so a screen keeps the same id when earlier tabs come or go:
         * STATS is always 5, whether or not SELFIE is shown.
         */
        @Override
        public long getItemId(int position) {
            return screens.get(position).ordinal();
        }

        /**
         * Returns the fragment's current index, or POSITION_NONE when its screen has been dropped,
         * so notifyDataSetChanged removes hidden tabs and moves the rest.
         */
        @Override
        public int getItemPosition(Object object) {
            ProfileScreen screen = ((ProfileTabFragment) object).getProfileScreen();
            int index = screens.indexOf(screen);
            if (index == -1) return POSITION_NONE;
            else return index;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            ProfileScreen screen = screens.get(position);
            switch (screen) {
                case SELFIE:
                    return getString(R.string.tab_selfie);
                case QUARANTINE_VIEW:
                    return getString(R.string.tab_quarantine);
                case PROFILE_SETTINGS:
                    return getString(R.string.tab_settings);
                case FULL_TIME_WORK:
                    return getString(R.string.tab_scheduled_work);
                case STATS:
                    return getString(R.string.tab_stats);
                case COURIER_INFO:
                    return getString(R.string.tab_profile);
                case PROMO_CODE:
                    return getString(R.string.tab_promo_code);
                default:
                    throw new RuntimeException("Unknown screen type: " + screen);
            }
        }

        /**
         * Records the displayed fragment and shows the refresh button only if that fragment
         * reports isTabVisible(); this listener and the activity's own onRefreshClicked both call
         * refreshData on currentFragment.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentFragment = (ProfileTabFragment) object;
            super.setPrimaryItem(container, position, object);
            if (currentFragment.isTabVisible()) {
                activityBar.setRefreshButtonVisibility(true);
                activityBar.setOnRefreshClickedListener(ProfileActivity.ScreenPagerAdapter.this::onRefreshClicked);
            } else {
                activityBar.setRefreshButtonVisibility(false);
            }
        }

        private void onRefreshClicked(View v) {
            currentFragment.refreshData();
        }
    }

    /**
     * The screen is stored as a Serializable extra under "profile_screen", which onCreate checks
     * before any link data.
     */
    public static Intent createIntent(final Context context, final ProfileScreen screen) {
        final Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("profile_screen", screen);
        return intent;
    }

    private void openHelp(View view) {
        HelpActivity.start(this, HelpEvents.Source.PROFILE);
    }

    /**
     * Set as the refresh listener in onCreate; it relies on the adapter having a current fragment.
     */
    private void onRefreshClicked(View view) {
        pagerAdapter.currentFragment.refreshData();
    }

    /**
     * Tab order: SELFIE if enabled, COURIER_INFO, QUARANTINE_VIEW if documents exist,
     * PROFILE_SETTINGS, FULL_TIME_WORK with a timetable, STATS, PROMO_CODE if referral is enabled.
     * With no flags, no documents and no timetable the result is [COURIER_INFO, PROFILE_SETTINGS,
     * STATS].
     */
    private void updateScreens() {
        // populate list of available screens
        List<ProfileScreen> screens = new ArrayList<>();

        if (featureFlags.getClientConfig().isSelfieEnabled()) screens.add(ProfileScreen.SELFIE);
        screens.add(ProfileScreen.COURIER_INFO);
        if (quarantineRepository.getDocuments().size() > 0) screens.add(ProfileScreen.QUARANTINE_VIEW);

        CourierWrapper courier = AuthorizationManager.getInstance().getCourier();
        // A missing courier counts as having no timetable, so the FULL_TIME_WORK tab is left out.
        boolean fullEmployed = (courier != null) && courier.getModel().isTimetableAvailable();
        screens.add(ProfileScreen.PROFILE_SETTINGS);
        if (fullEmployed) {
            screens.add(ProfileScreen.FULL_TIME_WORK);
        }
        screens.add(ProfileScreen.STATS);
        if (featureFlags.getServerConfig().isReferralProgramEnabled()) screens.add(ProfileScreen.PROMO_CODE);
        pagerAdapter.setScreens(screens);
    }

    public static void start(final Context context, final ProfileScreen screen) {
        context.startActivity(ProfileActivity.createIntent(context, screen));
    }

    /**
     * Sends no profile_screen extra, so onCreate picks the tab from the link if isCourierAppLink
     * accepts it, and otherwise opens COURIER_INFO.
     */
    public static void startBankCardSettings(Context context, Country country) {
        startWithSettingsLink(context, country, "settings/bank_card");
    }

    public static void startSberbankCodSettings(Context context, Country country) {
        startWithSettingsLink(context, country, "settings/sberbank_cod");
    }

    private static void startWithSettingsLink(Context context, Country country, String linkPostFix) {
        Intent intent = new Intent(context, ProfileActivity.class);
        // The link is the country's base service URL followed by the internal courier link path
        // and the given settings suffix.
        String link = country.getBaseServiceUrl() + "/courier-app-links/internal/" + linkPostFix;
        intent.setData(Uri.parse(link));
        context.startActivity(intent);
    }

    /**
     * The courier's data can change the timetable condition, so the tab list is rebuilt after each
     * completed update.
     */
    @Override
    public void onUpdateCompleted(Updatable updatable) {
        updateScreens();
        activityBar.setRefreshInProgress(false);
    }

    /**
     * This and the other show methods expect the tab to be present; getPosition returns -1 when
     * its screen isn't in the list.
     */
    public void showPromoCode() {
        viewPager.setCurrentItem(pagerAdapter.getPosition(ProfileScreen.PROMO_CODE));
    }

    public void openSelfEmployed() {
        SelfEmployedActivity.start(this);
    }

    public void showSelfie() {
        viewPager.setCurrentItem(pagerAdapter.getPosition(ProfileScreen.SELFIE));
    }

    public void showSettings() {
        viewPager.setCurrentItem(pagerAdapter.getPosition(ProfileScreen.PROFILE_SETTINGS));
    }

    public void showStats() {
        viewPager.setCurrentItem(pagerAdapter.getPosition(ProfileScreen.STATS));
    }

    public void showScreen(ProfileScreen screen) {
        viewPager.setCurrentItem(pagerAdapter.getPosition(screen));
    }

    /**
     * A failed update only stops the spinner; the tab list stays as it was.
     */
    @Override
    public void onUpdateFailed(Updatable updatable, Consts.Errors error) {
        activityBar.setRefreshInProgress(false);
    }

    @Override
    public void onUpdateStarted(Updatable updatable) {
        activityBar.setRefreshInProgress(true);
    }

    /**
     * Order matters: the adapter must be set and the tabs filled by updateScreens before
     * setupWithViewPager reads the titles and getPosition picks the first tab.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);

        activityBar = findViewById(R.id.activityBar);
        activityBar.setTitle(R.string.activity_title_profile);
        activityBar.addToolbarButton(R.drawable.ic_help, R.color.gray_primary, this::openHelp);

        tabLayout = findViewById(R.id.pageIndicator);
        viewPager = findViewById(R.id.contentContainer);

        pagerAdapter = new ProfileActivity.ScreenPagerAdapter(getSupportFragmentManager());
        // Keeps pages within five positions of the current one attached; with all seven tabs
        // shown, the first and the last tab are never both kept.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pagerAdapter);
        updateScreens();
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(ContextUtilsKt.getColor(this, R.color.primary));
        // Selected and unselected tab text share one color, so only the indicator marks the
        // selected tab.
        tabLayout.setTabTextColors(
                ContextUtilsKt.getColor(this, R.color.text_primary),
                ContextUtilsKt.getColor(this, R.color.text_primary)
        );

        ProfileScreen toOpen;
        // An explicit profile_screen extra takes precedence; link data is read only when the extra
        // is absent.
        if (getIntent().getSerializableExtra("profile_screen") != null) {
            // coming from the in-app navigation or intent
            toOpen = (ProfileScreen) getIntent().getSerializableExtra("profile_screen");
        } else if (isCourierAppLink(getIntent())) {
            toOpen = getScreenFromIntent(getIntent());
            // Only settings links look at the section segment.
            if (toOpen == ProfileScreen.PROFILE_SETTINGS)
                applySettingsBlock(getIntent());
        } else {
            toOpen = ProfileScreen.COURIER_INFO;
        }
        viewPager.setCurrentItem(pagerAdapter.getPosition(toOpen));

        // This is the initial state; setPrimaryItem later sets the button per tab.
        activityBar.setRefreshButtonVisibility(true);
        activityBar.setOnRefreshClickedListener(this::onRefreshClicked);

        // The activity's intent survives recreation, so the saved state limits this to the first onCreate.
        if (savedInstanceState == null && getIntent().getBooleanExtra("intent_to_select_transport", false))
            SelectVehicleActivity.start(this);
    }

    /**
     * Handles links delivered to an existing instance; unlike onCreate it ignores the
     * profile_screen extra and moves the pager only when the target tab exists.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (isCourierAppLink(intent)) {
            final ProfileScreen toOpen = getScreenFromIntent(intent);
            if (toOpen == ProfileScreen.PROFILE_SETTINGS)
                applySettingsBlock(intent);

            int itemIndex = pagerAdapter.getPosition(toOpen);
            if (itemIndex != -1)
                viewPager.setCurrentItem(itemIndex);
        }
    }

    /**
     * Detaching here keeps update callbacks from reaching the activity while it is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Updatable courier = AuthorizationManager.getInstance().getCourier();
        if (courier != null)
            courier.removeOnUpdateListener(this);
    }

    /**
     * The listener is added before update() so this activity receives onUpdateStarted. Without a
     * courier the activity finishes and returns early, skipping updateScreens. The tabs are then
     * rebuilt because flags or documents may have changed while paused; setScreens does nothing if
     * the list is unchanged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Updatable courier = AuthorizationManager.getInstance().getCourier();
        if (courier != null) {
            courier.addOnUpdateListener(this);
            courier.update();
        } else {
            finish();
            return;
        }
        updateScreens();
    }
}
