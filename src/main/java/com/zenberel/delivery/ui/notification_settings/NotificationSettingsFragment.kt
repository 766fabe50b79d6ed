/*
 * Shows a settings screen of shortcuts into the system settings for overlay permission, app
 * notifications and a notification channel. onViewCreated shows or hides each shortcut row by API
 * level and device, and wires its button. A click goes to the presenter, which calls back into one
 * of the open methods here, and that method fires the matching Settings intent. The system only
 * shows the app-notification and channel shortcuts on Android O and later, and the overlay
 * shortcut on M and later.
 */
package com.zenberel.delivery.ui.notification_settings

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import com.zenberel.delivery.ui.ActivityBar
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.utils.MiUiDetector
import ru.mibetec.model.analytics.screens.OtherScreen
import ru.mibetec.model.analytics.screens.Screen

class NotificationSettingsFragment : BaseRoutingMvpFragment<NotificationSettingsView, NotificationSettingsPresenter>(), NotificationSettingsView {

    override val screen: Screen = OtherScreen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.notification_settings_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ActivityBar>(ViewIds.activityBar).apply {
            setTitle(R.string.hidden_reason_on_demand_mode_settings)
        }

        // The overlay permission settings screen exists from Android M, so older devices hide the
        // row and never get the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.findViewById<LinearLayout>(ViewIds.overlayPermissionLayout).visibility = View.VISIBLE

            view.findViewById<LinearLayout>(ViewIds.overlayPermissionButton).setOnClickListener(::onOverlayPermissionClick)
        } else {
            view.findViewById<LinearLayout>(ViewIds.overlayPermissionLayout).visibility = View.GONE
        }

        // The app-notifications row appears only when both checks pass, so a MIUI device below O
        // still hides it. Short-circuit order keeps MiUiDetector from being read below O.
        val isXiaomiWithMiUi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && MiUiDetector.isMiUi
        if (isXiaomiWithMiUi) {
            view.findViewById<LinearLayout>(ViewIds.appNotificationsLayout).visibility = View.VISIBLE

            view.findViewById<LinearLayout>(ViewIds.appNotificationsButton).setOnClickListener(::onAppNotificationsClick)
        } else {
            view.findViewById<LinearLayout>(ViewIds.appNotificationsLayout).visibility = View.GONE
        }

        // The channel row needs O because channel settings and openChannelSettings require it.
        // Gating the listener here is what makes the presenter's call safe.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.findViewById<LinearLayout>(ViewIds.channelSettingsLayout).visibility = View.VISIBLE

            view.findViewById<LinearLayout>(ViewIds.channelSettingsButton).setOnClickListener(::onChannelSettingsClick)
        } else {
            view.findViewById<LinearLayout>(ViewIds.channelSettingsLayout).visibility = View.GONE
        }
    }

    /**
     * Opens the system page for all of this app's notifications, named by package. Reached only
     * through the MIUI-on-O button wired above.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun openAppNotificationSettings() {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        startActivity(intent)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun openChannelSettings(channel: AppNotificationChannel) {
        // The channel is named both by package and by channel id, so the system opens that one
        // channel's page. A bad id is left to the system settings app.
        val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            .putExtra(Settings.EXTRA_CHANNEL_ID, channel.id)
        startActivity(intent)
    }

    /**
     * Unlike the other two, this catches any exception from building or starting the intent and
     * shows a generic error alert instead of crashing.
     */
    override fun openOverlayPermissionSettings() {
        val error = try {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${requireContext().packageName}"))
            // Started from the activity, not the fragment, so any result reaches the activity's
            // onActivityResult with this request code, not this fragment.
            requireActivity().startActivityForResult(intent, 34323)
            null
        } catch (e: Exception) {
            e
        }

        // A null error means the settings screen was started. The alert has only an OK button with
        // no action, so it simply closes.
        if (error != null) {
            AlertDialogView(requireContext(), AlertBuilder().setMessage(R.string.error_unknown).setPositiveButton(R.string.ok, null).build()).show()
        }
    }

    // region click listeners

    private fun onOverlayPermissionClick(v: View) {
        // The clicked view is ignored. Each handler only forwards to the presenter, which decides
        // what to open.
        presenter.onOverlayPermissionClick()
    }

    private fun onAppNotificationsClick(v: View) {
        presenter.onAppNotificationsClick()
    }

    private fun onChannelSettingsClick(v: View) {
        presenter.onChannelSettingsClick()
    }

    // endregion

    companion object {
        fun create() = NotificationSettingsFragment()
    }
}
