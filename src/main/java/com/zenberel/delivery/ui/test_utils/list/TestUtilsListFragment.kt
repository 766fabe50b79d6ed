/*
 * Builds the developer menu. onViewCreated assembles a list of SimpleTestUtilViewItem rows, each
 * pairing a label lambda with a click action, and hands that list to a RecyclerView. The actions
 * push other test screens through the router, flip flags in injected providers or local onboarding
 * storage, or show dialogs, and several restart the process with ProcessPhoenix after writing
 * their flags. The AB config reload runs through Rx, moves to the main scheduler before showing
 * its result dialog, and passes its subscription to addDisposable. The injected fields are
 * lateinit, so reading any of them before injection throws.
 */
package com.zenberel.delivery.ui.test_utils.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.base.build.BuildInfo
import app.core.RxSchedulers
import app.base.storage.testing.TestUtilsProvider
import br.delivery.R
import com.zenberel.delivery.location.LocationPermissionHelper
import com.zenberel.delivery.model.module.RegistrationConfig
import com.zenberel.delivery.model.di.AppReviewProvider
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository
import com.zenberel.delivery.model.onboardingsettings.OnboardingSettingsStorage
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.delivery.ui.test_utils.api_url.ApiUrlFragment
import com.zenberel.delivery.ui.test_utils.currency_input.TestCountrySelectionFragment
import com.zenberel.delivery.ui.test_utils.list.viewitem.SimpleTestUtilViewItem
import com.zenberel.delivery.ui.test_utils.test_notification.TestNotificationFragment
import com.jakewharton.processphoenix.ProcessPhoenix
import com.zenberel.utils.AppDataCleaner
import javax.inject.Inject
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseRoutingFragment
import ru.mibetec.base.utils.ProgressDialogTransformer
import ru.mibetec.model.analytics.screens.OtherScreen
import ru.mibetec.model.analytics.screens.Screen

/**
 * Экран, через который можно открыть инструменты для разработчика
 */
@SuppressLint("VisibleForTests")
class TestUtilsListFragment : BaseRoutingFragment() {
    companion object {
        fun newInstance(): TestUtilsListFragment {
            return TestUtilsListFragment()
        }
    }

    /**
     * Analytics screen value reported for this menu.
     */
    override val screen: Screen = OtherScreen

    @Inject
    lateinit var dataProvider: OnboardingRepository

    @Inject
    lateinit var abTestingProvider: RegistrationConfig

    @Inject
    lateinit var registrationFormProvider: RegistrationFormProviderContract

    @Inject
    lateinit var testUtilsProvider: TestUtilsProvider

    @Inject
    lateinit var countryProvider: CountryProvider

    @Inject
    lateinit var appReviewProvider: AppReviewProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.test_utils_list_fragment, container, false)
    }

    /**
     * Created lazily because requireContext() throws before the fragment is attached. It is first
     * read when the onboarding row builds its label or handles a click.
     */
    private val settings: OnboardingSettingsStorage by lazy { OnboardingSettingsStorage(requireContext()) }

    @SuppressLint("CheckResult")
    private fun reloadAbTests() {
        // ProgressDialogTransformer wraps the fetch. observeOn puts both the success and the error
        // callback on the main thread, where the alert dialogs are created.
        val disposable = abTestingProvider.fetchConfig()
            .observeOn(RxSchedulers.mainScheduler)
            .compose(ProgressDialogTransformer(requireContext()))
            .subscribe(
                { showResetSuccess() },
                { e -> showResetError(e) }
            )
        // The subscription is passed to the base class's addDisposable rather than kept only in
        // this local variable.
        addDisposable(disposable)
    }

    private fun showResetSuccess() {
        val context = requireContext()
        val builder = AlertBuilder()
        // Reads the provider's values after the fetch completes, so the dialog shows what the
        // reloaded config now holds.
        builder.setMessage(
            "Reset complete" +
                "\n\nregistration package value: ${abTestingProvider.courierRegistrationPackage}" +
                "\n\ncontract booking test value: ${abTestingProvider.contractBookingTest}" +
                "\n\nreferral program  popup enabled: ${abTestingProvider.isReferralProgramPopupEnabled}")
        AlertDialogView(context, builder.build()).show()
    }

    private fun showResetError(e: Throwable) {
        val context = requireContext()
        val builder = AlertBuilder()
        // Shows the exception class name next to the message. A null message prints as the text
        // "null", so the class name is the part that always identifies the failure.
        builder.setMessage("Reset failed: ${e::class.java.simpleName} ${e.message}")
        AlertDialogView(context, builder.build()).show()
    }

    /**
     * Сбрасываем таймер проверки прав на геолокацию, тогда проверка появится на ближайшем открывшемся экране
     */
    private fun resetLocationPermissionTimer() {
        LocationPermissionHelper.clearCheckTime(requireContext())
        Toast.makeText(
            requireContext(),
            "Timer reset, you will be prompted when next screen opens",
            Toast.LENGTH_LONG
        )
            .show()
    }

    private fun showAppReviewDialog() {
        // This only sets a waiting flag. The dialog tells the tester that the review prompt comes
        // later, after the app is backgrounded and reopened.
        appReviewProvider.markWaitingForReview()
        showAlert(
            "Waiting for chance to show app review dialog",
            "Make sure that the app is installed from Google Play. " +
                "Make sure that you haven't rated the app in Google Play. " +
                "Close the app (press home) for at least 3 seconds and then re-open it. " +
                "You should see rate dialog."
        )
    }

    private fun showLocatorMalfunctionDialog() {
        val context = requireContext()
        val builder = AlertBuilder()
        builder.setTitle("Force google or default locator to malfunction")
        builder.setStackButtons(true)
        // Each button writes both locator flags, so the pair always ends in one of three
        // combinations. Default broken with google working cannot be chosen from this dialog.
        builder.setPositiveButton("Disable google, keep default") { _, _ ->
            testUtilsProvider.forceGoogleLocatorMalfunction(true)
            testUtilsProvider.forceDefaultLocatorMalfunction(false)

            // The flags are written before triggerRebirth because the rebirth replaces the current
            // process.
            ProcessPhoenix.triggerRebirth(requireContext())
        }
        builder.setNeutralButton("Disable both") { _, _ ->
            testUtilsProvider.forceGoogleLocatorMalfunction(true)
            testUtilsProvider.forceDefaultLocatorMalfunction(true)

            ProcessPhoenix.triggerRebirth(requireContext())
        }
        builder.setNegativeButton("Enable both (default mode)") { _, _ ->
            testUtilsProvider.forceGoogleLocatorMalfunction(false)
            testUtilsProvider.forceDefaultLocatorMalfunction(false)

            ProcessPhoenix.triggerRebirth(requireContext())
        }

        AlertDialogView(context, builder.build()).show()
    }

    private fun simulateCrash() {
        // Thrown from a click handler on the main thread with nothing catching it, which takes the
        // app down.
        throw RuntimeException("Test crash")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ActivityBar>(R.id.activityBar).setTitle("Dev menu")

        val items = mutableListOf<SimpleTestUtilViewItem>()

        // The country reset row is added only in debug builds.
        if (BuildInfo.isDebug()) {
            items.add(SimpleTestUtilViewItem(
                { "Change country" },
                {
                    // The country is cleared and app data is wiped before the restart, so the
                    // relaunched process starts without the previous country.
                    countryProvider.setCurrentCountry(null)
                    AppDataCleaner.clearAppData()
                    ProcessPhoenix.triggerRebirth(requireActivity())
                }
            ))
        }

        items.add(SimpleTestUtilViewItem(
            { "API base url" },
            { router.pushFragment(ApiUrlFragment.newInstance()) }
        ))

        items.add(SimpleTestUtilViewItem(
            { "Reset location permission timer" },
            { resetLocationPermissionTimer() }
        ))

        items.add(SimpleTestUtilViewItem(
            { "Onboarding / Ignore Viewed (${if (settings.isIgnoreViewedEnabled()) "enabled" else "disabled"})" },
            {
                settings.toggleIgnoreViewed()
                // The label lambda reads the setting again on each call, so refreshing the whole
                // list redraws this row with the new enabled or disabled text. The adapter is
                // non-null here because it is set at the end of onViewCreated, before any click
                // can happen.
                view.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.notifyDataSetChanged()
            }
        ))

        items.add(SimpleTestUtilViewItem(
            { "Currency input test" },
            { router.pushFragment(TestCountrySelectionFragment.newInstance()) }
        ))

        items.add(SimpleTestUtilViewItem(
            { "Reload AB Tests" },
            { reloadAbTests() }
        ))

        items.add(SimpleTestUtilViewItem(
            { "Show test notification" },
            { router.pushFragment(TestNotificationFragment.create()) }
        ))

        items.add(SimpleTestUtilViewItem(
            {
                // The checks run in this order: both flags true first, then the google flag alone.
                // Every other combination, including the default locator forced on its own, falls
                // to the last branch.
                val description =
                    if (testUtilsProvider.isGoogleLocatorMalfunctionForced() && testUtilsProvider.isDefaultLocatorMalfunctionForced()) {
                        "both locators are forced to malfunction"
                    } else if (testUtilsProvider.isGoogleLocatorMalfunctionForced()) {
                        "google locator is forced to malfunction"
                    } else {
                        "both locators are functioning normally"
                    }
                "Forced locator malfunction ($description)"
            },
            { showLocatorMalfunctionDialog() }
        ))

        items.add(SimpleTestUtilViewItem(
            { "Set app rate flags" },
            { showAppReviewDialog() }
        ))

        items.add(SimpleTestUtilViewItem(
            { "Simulate crash" },
            { simulateCrash() }
        ))

        // Labels are lambdas rather than fixed strings, so they are recomputed whenever a row is
        // rebound.
        val adapter = TestUtilsListAdapter2(items)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Inside apply, this is the RecyclerView, so the fragment's context has to be reached
            // through the labelled this@TestUtilsListFragment.
            addItemDecoration(DividerItemDecoration(this@TestUtilsListFragment.context, DividerItemDecoration.VERTICAL))
            layoutManager = LinearLayoutManager(this@TestUtilsListFragment.context)
            this.adapter = adapter
        }
    }
}
