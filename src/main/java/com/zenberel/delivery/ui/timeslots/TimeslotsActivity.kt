/*
 * Hosts the timeslot screens by choosing one root fragment from the launching intent and offering
 * onboarding on each start. Companion helpers build intents that carry an optional timeslot id and
 * day, and build the calendar or list fragments used as roots. onCreate reads those extras, or a
 * courier app link's path as the id. It installs a day's list, otherwise the calendar. onStart
 * asks OnboardingRepository for onboarding not yet viewed before contracts and shows it in a
 * dialog tagged "ONBOARDING".
 */
package com.zenberel.delivery.ui.timeslots

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.core.base.logging.Logger
import app.core.RxSchedulers
import app.appconfig.AppConfigRepository
import br.delivery.R
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository
import com.zenberel.delivery.ui.BaseActivity
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment
import com.zenberel.delivery.ui.timeslots.calendar.TimeslotsCalendarFragment
import com.zenberel.delivery.ui.timeslots.list.TimeslotsListFragment
import com.zenberel.utils.getLinkPath
import com.zenberel.utils.isCourierAppLink
import javax.inject.Inject
import org.joda.time.LocalDate
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.ui.base.ScreenAnimation

class TimeslotsActivity : BaseActivity() {

	companion object {

		private const val OPEN_TIMESLOT_WITH_ID_EXTRA = "OPEN_TIMESLOT_WITH_ID_EXTRA"
		private const val LOCAL_DAY_EXTRA = "LOCAL_DAY_EXTRA"

		// Sentinel for "no timeslot id" in the intent extras
		private const val EMPTY_TIMESLOT_ID = Long.MIN_VALUE

		/**
		 * JvmStatic lets Java callers use it as TimeslotsActivity.start(context).
		 */
		@JvmStatic
		fun start(context: Context) {
			context.startActivity(createIntent(context, null, null))
		}

		fun startForDay(context: Context, day: LocalDate) {
			context.startActivity(createIntent(context, null, day))
		}

		fun createIntent(context: Context, id: Long? = null, day: LocalDate? = null): Intent {
			return Intent(context, TimeslotsActivity::class.java).apply {
				// A null id or day is still stored as an empty extra; the Long and LocalDate are
				// read back with getLongExtra and getSerializableExtra in onCreate.
				putExtra(OPEN_TIMESLOT_WITH_ID_EXTRA, id)
				putExtra(LOCAL_DAY_EXTRA, day)
			}
		}

		/**
		 * Always gives the calendar with no timeslot preselected.
		 */
		@JvmStatic
		fun createScreen(showBottomNavigationBar: Boolean): BaseRoutingMvpFragment<*, *> {
			return createCalendarScreen(showBottomNavigationBar)
		}

		fun createListFragment(day: LocalDate): TimeslotsListFragment {
			return TimeslotsListFragment.newInstance(day)
		}

		fun createCalendarScreen(
			showBottomNavigationBar: Boolean,
			timeslotId: Long? = null
		): BaseRoutingMvpFragment<*, *> {
			return TimeslotsCalendarFragment.newInstance(showBottomNavigationBar, timeslotId)
		}
	}

	@Inject
	lateinit var appConfigRepository: AppConfigRepository

	@Inject
	lateinit var onboardingProvider: OnboardingRepository
	override val containerId: Int = R.id.rootView

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.timeslots_activity)

		// On recreation the fragment manager restores the existing stack, so building a root again
		// would replace the restored screens.
		if (savedInstanceState == null) {
			// For an app link, a path that is not a whole number gives null, which then selects
			// the calendar with no timeslot.
			val openTimeslotId: Long? = if (this.intent.isCourierAppLink()) {
				intent.getLinkPath()?.toLongOrNull()
			} else {
				intent.getLongExtra(OPEN_TIMESLOT_WITH_ID_EXTRA, EMPTY_TIMESLOT_ID)
			}
			val day = intent.getSerializableExtra(LOCAL_DAY_EXTRA) as? LocalDate

			// The day is checked first, so an intent carrying both a day and an id opens the list
			// for that day.
			val mvpFragment = when {
				day != null -> createListFragment(day)
				openTimeslotId != EMPTY_TIMESLOT_ID -> createCalendarScreen(showBottomNavigationBar = true, timeslotId = openTimeslotId)
				else -> createCalendarScreen(showBottomNavigationBar = true, timeslotId = null)
			}

			// The fragment's class name is used as its tag, for example "TimeslotsListFragment"
			// for the day list.
			replaceFragmentStack(
				newRoot = mvpFragment,
				animation = ScreenAnimation.NONE,
				tag = mvpFragment::class.simpleName
			)
		}
	}

	override fun onStart() {
		super.onStart()
		val fragmentManager = this.supportFragmentManager

		// If a dialog with this tag already exists, for example one restored after recreation, no
		// second dialog is requested.
		if (fragmentManager.findFragmentByTag("ONBOARDING") == null) {
			onboardingProvider.fetchNonViewedOnboarding(OnboardingDisplayLocation.BeforeContracts)
				.observeOn(RxSchedulers.mainScheduler)
				.subscribe(
					{
						OnboardingDialogFragment.create(it).show(fragmentManager, "ONBOARDING")
					},
					{
						// A failure is only logged, and the timeslot screen stays as it is.
						Logger.d("Failed to display before contract onboarding")
					}
				).also { disposeOnStop(it) }
		}
	}
}
