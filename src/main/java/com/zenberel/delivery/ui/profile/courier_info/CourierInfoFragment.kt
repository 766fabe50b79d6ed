/*
 * Profile tab that shows the signed-in courier's name, phone, photo, statistics and achievements,
 * and several optional blocks. Taps are routed to screens of the hosting ProfileActivity. Click
 * handlers are wired once in onViewCreated. updateViews rebuilds the content from the courier
 * model and runs from the base class on start, on a courier change and on a completed update.
 * Statistics use a RecyclerView adapter whose tap callback picks a destination by type, and the
 * achievement rows are rebuilt on each update. The four lateinit providers must be set before the
 * first updateViews, or reading them throws.
 */
package com.zenberel.delivery.ui.profile.courier_info

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.LogoutReason
import com.zenberel.delivery.model.pricing.AutostartChecker
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository
import com.zenberel.delivery.ui.profile.ProfileActivity
import com.zenberel.delivery.ui.profile.ProfileTabFragment
import com.zenberel.delivery.ui.profile.courier_info.items.statistics.StatisticsType
import com.zenberel.delivery.ui.profile.courier_info.items.statistics.StatisticsViewItem
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity
import com.zenberel.delivery.ui.unauthorized.UnauthorizedActivity
import com.zenberel.utils.ButtonPlus
import com.zenberel.utils.CircleTransformation
import com.zenberel.utils.PicassoFactory
import com.zenberel.utils.linkabletextview.LinkableTextView
import app.appconfig.AppConfigRepository
import app.core.base.logging.Logger
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.utils.SpaceItemDecorator
import ru.mibetec.base.utils.fragmentDpToPxInt
import ru.mibetec.base.utils.getColor as getColorCompat
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.LogoutEvent
import ru.mibetec.model.analytics.events.ProfileCourierSelfEmployedButtonTapEvent
import ru.mibetec.model.analytics.screens.ProfileCourierScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.courier.local.models.Achievement
import ru.mibetec.model.courier.local.models.Photo
import ru.mibetec.model.courier.local.models.SelfEmployedStatus

class CourierInfoFragment : ProfileTabFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): CourierInfoFragment {
            return CourierInfoFragment()
        }
    }

    private val profileScreen = ProfileActivity.ProfileScreen.COURIER_INFO

    /**
     * Overrides the base default of false, so this tab reports itself as visible.
     */
    override val isTabVisible = true
    private val analyticsName = "Courier Tab"
    lateinit var phoneUtils: PhoneFormatBase
    lateinit var autostartProvider: AutostartChecker
    lateinit var selfEmployedProvider: SelfEmployedRepository
    lateinit var appConfigProvider: AppConfigRepository

    /**
     * Casts the context on each access, so every handler that uses it needs the fragment attached
     * to a ProfileActivity, or the cast throws.
     */
    private val profileActivity: ProfileActivity
        get() = context as ProfileActivity

    /**
     * Evaluated once, on first use. A blank URL, or an exception while parsing, gives null, and
     * updateViews then keeps the permanent work button hidden.
     */
    private val permanentWorkUri by lazy {
        val url = getString(br.delivery.R.string.permanent_work_url)
        if (url.isNotBlank()) {
            return@lazy try {
                Uri.parse(url)
            } catch (e: Exception) {
                Logger.error("Invalid permanent work link", e)
                null
            }
        }
        null
    }

    override fun getProfileScreen() = profileScreen

    override val screen: Screen = ProfileCourierScreen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(br.delivery.R.layout.courier_info_fragment, container, false)
    }

    /**
     * Each handler gets the fragment and the tapped view. All lookups go through the base class's
     * view cache, which is cleared when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findViewById<TextView>(ViewIds.logoutButton).setOnClickListener {
            showLogoutDialog(this, it)
        }

        findViewById<ButtonPlus>(ViewIds.promoCodeButton).setOnClickListener {
            onLinkedWorkClicked(this, it)
        }

        findViewById<ButtonPlus>(ViewIds.permanentWorkButton).setOnClickListener {
            openPermanentWorkLink(this, it)
        }

        findViewById<LinearLayout>(ViewIds.settingsLayout).setOnClickListener {
            onCourierNoteClicked(this, it)
        }

        findViewById<ConstraintLayout>(ViewIds.selfEmployedInvitationLayout).setOnClickListener {
            onSelfEmployedRegistrationClicked(this, it)
        }

        findViewById<RecyclerView>(ViewIds.statisticsList).adapter = statisticsAdapter
        // Adds an 8dp left gap before every item except position 0, so the first statistic sits
        // flush with the list's start.
        findViewById<RecyclerView>(ViewIds.statisticsList).addItemDecoration(SpaceItemDecorator(SpaceItemDecorator.Side.LEFT, fragmentDpToPxInt(8)).apply { excludedPositions = setOf(0) })

        findViewById<LinearLayout>(ViewIds.achievementsLayout).setOnClickListener {
            onAchievementsLayoutClicked(this, it)
        }
    }

    private fun onSelfEmployedRegistrationClicked(fragment: CourierInfoFragment, view: View) {
        Analytics.trackEvent(ProfileCourierSelfEmployedButtonTapEvent)
        fragment.profileActivity.openSelfEmployed()
    }

    /**
     * Does nothing until a courier is known. Every block is set to shown or hidden on each call,
     * so a redraw after the model changes leaves no stale visibility.
     */
    override fun updateViews() {
        val wrapper = courier ?: return
        val courier = wrapper.getModel()

        val employmentReminder = courier.reminder

        // The reminder text may contain links, which are drawn in the blue text colour.
        if (employmentReminder != null) {
            findViewById<FrameLayout>(ViewIds.employmentReminderLayout).visibility = View.VISIBLE
            findViewById<LinkableTextView>(ViewIds.employmentReminderText).run {
                setLinkableText(employmentReminder.text)
                setLinkTextColor(requireContext().getColorCompat(br.delivery.R.color.text_blue))
            }
        } else {
            findViewById<FrameLayout>(ViewIds.employmentReminderLayout).visibility = View.GONE
        }

        findViewById<TextView>(ViewIds.courierName).text = courier.displayName
        findViewById<TextView>(ViewIds.courierPhone).text = phoneUtils.formatDisplay(courier.phone)

        // The photo is loaded and cropped to a circle only when a face photo URL exists; otherwise
        // the image view keeps what it had.
        courier.getPhotoUrl(Photo.Type.FACE)?.let { url ->
            PicassoFactory.createPicasso(context).load(Uri.parse(url))
                    .transform(CircleTransformation())
                    .into(findViewById<ImageView>(ViewIds.courierPhoto))
        }

        updateStatistics()
        populateAchievements()

        // Example: a parsed URI and status COMPLETED show the permanent work button and hide the
        // promo code button. Any other status, or a null URI, hides the permanent work button and
        // shows the promo code button only when the server config enables the referral program.
        if (permanentWorkUri == null || courier.selfEmployedStatus != SelfEmployedStatus.COMPLETED) {
            if (appConfigProvider.serverConfig.isReferralProgramEnabled) {
                findViewById<ButtonPlus>(ViewIds.promoCodeButton).visibility = View.VISIBLE
            } else {
                findViewById<ButtonPlus>(ViewIds.promoCodeButton).visibility = View.GONE
            }
            findViewById<ButtonPlus>(ViewIds.permanentWorkButton).visibility = View.GONE
        } else {
            findViewById<ButtonPlus>(ViewIds.promoCodeButton).visibility = View.GONE
            findViewById<ButtonPlus>(ViewIds.permanentWorkButton).visibility = View.VISIBLE
        }

        // A null status makes the first comparison false, which hides the invitation. When no
        // registration step is returned, the title and message keep their current text.
        if (courier.selfEmployedStatus?.isSelfEmployedStatusAvailable() == true && courier.selfEmployedStatus?.isSelfEmployed() != true) {
            findViewById<ConstraintLayout>(ViewIds.selfEmployedInvitationLayout).visibility = View.VISIBLE
            selfEmployedProvider.getRegistrationStep()?.let {
                findViewById<TextView>(ViewIds.selfEmployedInvitationTitle).setText(it.invitationTitle)
                findViewById<TextView>(ViewIds.selfEmployedInvitationMessage).setText(it.invitationMessage)
            }
        } else {
            findViewById<ConstraintLayout>(ViewIds.selfEmployedInvitationLayout).visibility = View.GONE
        }
    }

    /**
     * Starts a courier update. The result arrives through the base class's update listener, which
     * calls updateViews.
     */
    override fun refreshData() {
        super.refreshData()

        courier?.update()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Confirming calls logout. Cancel, or tapping outside the dialog (it is cancelable), only
     * closes it.
     */
    private fun showLogoutDialog(fragment: CourierInfoFragment, view: View) {
        AlertBuilder()
                .setMessage(br.delivery.R.string.logout_dialog_message)
                .setTitle(br.delivery.R.string.logout_dialog_title)
                .setCancelable(true)
                .setPositiveButton(br.delivery.R.string.logout_button) { _, _ ->
                    fragment.logout(fragment)
                }
                .setNegativeButton(br.delivery.R.string.cancel, null)
                .build()
                .show(fragment.requireContext())
    }

    private fun onCourierNoteClicked(fragment: CourierInfoFragment, view: View) {
        fragment.profileActivity.showSettings()
    }

    /**
     * Tapping the achievements block as a whole opens settings, the same as the settings row.
     */
    private fun onAchievementsLayoutClicked(fragment: CourierInfoFragment, view: View) {
        fragment.profileActivity.showSettings()
    }

    private fun onLinkedWorkClicked(fragment: CourierInfoFragment, view: View) {
        fragment.profileActivity.showPromoCode()
    }

    private fun openPermanentWorkLink(fragment: CourierInfoFragment, view: View) {
        // The button is only made visible when permanentWorkUri is non-null, as decided in
        // updateViews.
        fragment.startActivity(Intent(Intent.ACTION_VIEW, permanentWorkUri))
    }

    /**
     * Created with the fragment, before any view, and attached to the list in onViewCreated. The
     * tap callback opens order stats, the timeslots screen or the selfie screen by statistic type,
     * and ignores other types.
     */
    private val statisticsAdapter: StatisticsAdapter = StatisticsAdapter {
        when(it) {
            StatisticsType.COMPLETED_ORDERS -> profileActivity.showStats()
            StatisticsType.COMPLETED_CONTRACTS -> TimeslotsActivity.start(requireContext())
            StatisticsType.COURIER_RATING -> profileActivity.showSelfie()
            else -> {}
        }
    }

    /**
     * Example: when shouldShowCompletedContractsCount is true, three items with short labels are
     * built (contracts, orders, rating). Otherwise two items with long labels are built (orders,
     * rating). The numbers become text through string templates.
     */
    private fun updateStatistics() {
        val courier = courier?.getModel() ?: return

        val items = mutableListOf<StatisticsViewItem>()

        val contracts = "${courier.completedContractsCount}"
        val orders = "${courier.statistics.totalOrdersCount}"
        val rating = "${courier.rating}"

        if (courier.shouldShowCompletedContractsCount) {
            items.add(StatisticsViewItem(StatisticsType.COMPLETED_CONTRACTS,
                    getString(br.delivery.R.string.statistics_contracts_completed_short), contracts))
            items.add(StatisticsViewItem(StatisticsType.COMPLETED_ORDERS,
                    getString(br.delivery.R.string.statistics_orders_completed_short), orders))
            items.add(StatisticsViewItem(StatisticsType.COURIER_RATING,
                    getString(br.delivery.R.string.statistics_your_rating_short), rating))
        } else {
            items.add(StatisticsViewItem(StatisticsType.COMPLETED_ORDERS,
                    getString(br.delivery.R.string.statistics_orders_completed), orders))
            items.add(StatisticsViewItem(StatisticsType.COURIER_RATING,
                    getString(br.delivery.R.string.statistics_your_rating), rating))
        }

        statisticsAdapter.submitItems(items)
        // The span count equals the item count, 3 or 2, so all statistics fit in one row of equal
        // columns.
        findViewById<RecyclerView>(ViewIds.statisticsList).layoutManager = GridLayoutManager(requireContext(), items.size)
    }

    /**
     * Removes all rows first so repeated updates don't stack duplicates. Rows are then added in a
     * fixed order: achievements, the autostart warning, then the self-employed row. All rows share
     * one set of layout params with a 16dp top margin.
     */
    private fun populateAchievements() {
        val courier = courier ?: return

        findViewById<LinearLayout>(ViewIds.achievementsLayout).removeAllViews()
        val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )

        layoutParams.setMargins(0, fragmentDpToPxInt(16), 0, 0)

        // Each achievement row shows its title and status, and sends its tap to
        // onAchievementClicked with that achievement.
        courier.model.achievements.forEach { achievement ->
            val itemView = ProfileUnitStatusView(requireContext()).apply {
                showStatus(achievement.title, achievement.status)
            }
            findViewById<LinearLayout>(ViewIds.achievementsLayout).addView(itemView, layoutParams)
            itemView.setOnClickListener {
                onAchievementClicked(achievement, this, it)
            }
        }

        // The warning row uses the PENDING status. Tapping it offers to open the device's
        // autostart settings.
        if (autostartProvider.isAutostartRequired()) {
            val itemView = ProfileUnitStatusView(requireContext()).apply {
                showStatus(getString(br.delivery.R.string.autostart_check_settings_profile_warning), Achievement.Status.PENDING)
            }
            findViewById<LinearLayout>(ViewIds.achievementsLayout).addView(itemView, layoutParams)
            itemView.setOnClickListener {
                onAutostartClicked(this, it)
            }
        }

        // Shown with the SUCCESS status only when the model reports the courier as self-employed;
        // a null status adds no row.
        if (courier.model.selfEmployedStatus?.isSelfEmployed() == true) {
            val itemView = ProfileUnitStatusView(requireContext()).apply {
                showStatus(getString(br.delivery.R.string.self_employed_status_complete), Achievement.Status.SUCCESS)
            }
            findViewById<LinearLayout>(ViewIds.achievementsLayout).addView(itemView, layoutParams)
            itemView.setOnClickListener {
                onSelfEmployedClicked(this, it)
            }
        }
    }

    private fun onAchievementClicked(achievement: Achievement, fragment: CourierInfoFragment, view: View) {
        // A null or empty action makes the tap do nothing. Any other action opens settings; the
        // action's content isn't read.
        if (TextUtils.isEmpty(achievement.action)) return
        fragment.profileActivity.showSettings()
    }

    private fun onSelfEmployedClicked(fragment: CourierInfoFragment, view: View) {
        fragment.profileActivity.openSelfEmployed()
    }

    private fun onAutostartClicked(fragment: CourierInfoFragment, view: View) {
        val context = fragment.requireContext()
        val alertParams = AlertBuilder().apply {
            setTitle(br.delivery.R.string.autostart_check_settings_dialog_title)
            setMessage(br.delivery.R.string.autostart_check_settings_dialog_message)
            setNegativeButton(br.delivery.R.string.cancel, null)
            setPositiveButton(br.delivery.R.string.settings) { _, _ ->
                onAutostartSettingsConfirmed(fragment)
            }
        }.build()
        // The dialog is shown through AlertDialogView with the fragment's context. The positive
        // button leads to onAutostartSettingsConfirmed.
        AlertDialogView(context, alertParams).show()
    }

    // Tries each autostart settings intent until one can be started
    private fun onAutostartSettingsConfirmed(fragment: CourierInfoFragment) {
        val context = fragment.requireContext()
        val intents = fragment.autostartProvider.getAutostartIntents(context)
        var success = false
        // Intents are tried in the order returned. The first one that starts without throwing ends
        // the loop, and exceptions from the others are swallowed. An empty list leaves success
        // false.
        for (intent in intents) {
            try {
                fragment.startActivity(intent)
                success = true
                break
            } catch (ignored: Exception) {
            }
        }
        // When no intent could be started, an error dialog with only an OK button is shown.
        if (!success) {
            val alertParams = AlertBuilder().apply {
                setMessage(br.delivery.R.string.autostart_check_settings_error)
                setPositiveButton(br.delivery.R.string.ok, null)
            }.build()
            AlertDialogView(fragment.requireContext(), alertParams).show()
        }
    }

    /**
     * In order: the logout event is tracked, the session is ended with reason USER, the slide
     * transition is set and the unauthorized screen is started.
     */
    private fun logout(fragment: CourierInfoFragment) {
        Analytics.trackEvent(LogoutEvent)
        AuthorizationManager.getInstance().logout(LogoutReason.USER)
        // Like profileActivity, this cast requires the host to be a ProfileActivity.
        val activity = fragment.context as ProfileActivity
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        UnauthorizedActivity.start(activity)
    }
}
