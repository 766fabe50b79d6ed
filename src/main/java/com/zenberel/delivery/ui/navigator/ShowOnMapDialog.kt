/*
 * Entry points for showing a point, directions from the current location, or a whole route in a
 * navigator app. Every path goes through selectNavigator, which uses the stored default navigator
 * at once or else opens NavigatorSelectDialog. A navigator picked from that dialog may first pass
 * through NavigatorProposalDialog, which can save it as the default or suppress further proposals,
 * before the action runs. So NavigatorPreferences is both read and written along the way, and
 * every dialog is attached to the activity's supportFragmentManager.
 */
package com.zenberel.delivery.ui.navigator

import androidx.fragment.app.FragmentActivity
import br.delivery.R
import app.core.di.RegionProvider
import com.zenberel.delivery.model.navigator.local.DirectionPoint
import com.zenberel.delivery.model.navigator.local.Navigator
import com.zenberel.delivery.model.navigator.local.Point2
import com.zenberel.delivery.model.navigator.local.RouteNavigator
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences
import com.zenberel.delivery.ui.BaseActivity
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.utils.showAlert
import ru.mibetec.model.location.BaseLocator

object ShowOnMapDialog {

    private fun selectNavigator(
        activity: FragmentActivity,
        navigatorProvider: NavigatorPreferences,
        showWholeRoute: Boolean,
        onSelected: (Navigator) -> Unit
    ) {
        // Only manual picks pass through the proposal, because the default branch below skips it.
        val listener = object : NavigatorSelectDialog.OnNavigatorClickListener {
            override fun onNavigatorSelected(navigator: Navigator) {
                showProposalIfNeeded(activity, navigatorProvider, navigator) {
                    onSelected.invoke(navigator)
                }
            }
        }

        val defaultNavigator = navigatorProvider.getDefaultNavigator()
        if (defaultNavigator != null) {
            onSelected.invoke(defaultNavigator)
        } else {
            showNavigatorSelection(activity, false, showWholeRoute, listener)
        }
    }

    private fun showDirectionFromCurrentPoint(
        activity: FragmentActivity,
        navigatorProvider: NavigatorPreferences,
        regionProvider: RegionProvider,
        point: Point2
    ) {
        // Without a known location, the alert's positive button falls back to showing the point
        // alone; the negative button is given no callback.
        val currentPoint = BaseLocator.getInstance().location
        if (currentPoint == null) {
            showAlert(
                context = activity,
                title = activity.getString(R.string.error),
                message = activity.getString(R.string.map_cannot_determine_location),
                positive = AlertButton(activity.getString(R.string.yes)) {
                    showPoint(activity, navigatorProvider, regionProvider, point)
                },
                negative = AlertButton(activity.getString(R.string.no)),
                cancelable = false
            )
            return
        }

        // Directions start at the current location, wrapped as a DirectionPoint, and end at the
        // given point.
        selectNavigator(activity, navigatorProvider, false) { navigator ->
            navigator.navigate(activity, DirectionPoint(currentPoint), point, regionProvider.getCurrentRegion())
        }
    }

    private fun showPoint(
        activity: FragmentActivity,
        navigatorProvider: NavigatorPreferences,
        regionProvider: RegionProvider,
        point: Point2
    ) {
        selectNavigator(activity, navigatorProvider, false) { navigator ->
            navigator.showLocation(activity, point, regionProvider.getCurrentRegion())
        }
    }

    fun showMapActionSelection(
        activity: FragmentActivity,
        navigatorProviderContract: NavigatorPreferences,
        regionProviderContract: RegionProvider,
        point: Point2,
    ) {
        val navFragment = MapActionTypeDialog.newInstance()
        navFragment.show(activity.supportFragmentManager, "map_action_selection")
        // The primary action shows the point and the secondary asks for directions; each dismisses
        // this dialog first.
        navFragment.listener = object : MapActionTypeDialog.MapActionListener{
            override fun onPrimaryAction() {
                navFragment.dismiss()
                showPoint(activity, navigatorProviderContract, regionProviderContract, point)
            }

            override fun onSecondaryAction() {
                navFragment.dismiss()
                showDirectionFromCurrentPoint(activity, navigatorProviderContract, regionProviderContract, point)
            }

        }
    }

    /**
     * showSelectedNavigator and showWholeRoute go straight to the dialog: selectNavigator passes
     * false for the first, and the profile fragment passes true.
     */
    fun showNavigatorSelection(
        activity: FragmentActivity,
        showSelectedNavigator: Boolean,
        showWholeRoute: Boolean,
        onNavigatorDialogListener: NavigatorSelectDialog.OnNavigatorClickListener
    ) {
        val navFragment = NavigatorSelectDialog.newInstance(showSelectedNavigator, showWholeRoute)
        navFragment.show(activity.supportFragmentManager, "navigator_type_fragment")
        navFragment.listener = onNavigatorDialogListener
    }

    private fun showProposalIfNeeded(
        activity: FragmentActivity,
        navigatorProvider: NavigatorPreferences,
        navigator: Navigator,
        onConfirmed: () -> Unit
    ) {
        // The proposal appears only while it is not suppressed. Once confirmed, setAsDefault takes
        // precedence, so ticking both saves the default but leaves suppression off. The action
        // runs after confirmation in either case.
        if (!navigatorProvider.isDefaultNavigatorSuppressed()) {
            val dialog = NavigatorProposalDialog.newInstance(navigator.appCode)
            dialog.show(activity.supportFragmentManager, "default_navigator_proposal_dialog")
            dialog.listener = object : NavigatorProposalDialog.OnNavigatorConfirmedListener {
                override fun onNavigatorConfirmed(navigatorId: String, suppress: Boolean, setAsDefault: Boolean) {
                    if (setAsDefault) {
                        navigatorProvider.setDefaultNavigator(navigator)
                    } else if (suppress) {
                        navigatorProvider.setIsDefaultNavigatorSuppressed(true)
                    }
                    onConfirmed.invoke()
                }
            }
        } else {
            onConfirmed.invoke()
        }
    }

    fun showWholeRoute(
        activity: BaseActivity,
        navigatorProviderContract: NavigatorPreferences,
        regionProviderContract: RegionProvider,
        points: List<DirectionPoint>
    ) {
        // A route of a single point is shown as that point
        if (points.size == 1) {
            showPoint(activity, navigatorProviderContract, regionProviderContract, points.first())
        } else {
            // Two or more points, and also an empty list, open the selection in whole-route mode.
            // In the fallback, first throws NoSuchElementException when no navigator from
            // getNavigators() is a RouteNavigator.
            selectNavigator(activity, navigatorProviderContract, true) { navigator ->
                // Fall back to the first navigator that can build routes
                val availableNavigators = navigator as? RouteNavigator
                    ?: navigatorProviderContract.getNavigators().first { it is RouteNavigator } as RouteNavigator

                availableNavigators.showRoute(activity, points, regionProviderContract.getCurrentRegion())
            }
        }
    }
}
