/*
 * Profile tab with a switch that turns the courier's timetable on or off. updateViews reads the
 * current courier from AuthorizationManager and sets whether the switch is usable and checked. A
 * user toggle calls changeTimetableEnabled, which shows a progress dialog and sends one
 * is_timetable_enabled field through the courier's changeProfile. ChangeCallback dismisses the
 * dialog and either confirms with an alert or puts the switch back and shows an error. Views are
 * cached by id and the cache is emptied in onDestroyView, so a recreated view is looked up fresh.
 */
package com.zenberel.delivery.ui.profile.scheduled

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.profile.task.ProfileUpdateTask.ProfileField
import com.zenberel.delivery.ui.profile.ProfileActivity
import com.zenberel.delivery.ui.profile.ProfileTabFragment
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.model.analytics.screens.ProfileAutoassignScreen
import ru.mibetec.model.analytics.screens.Screen

class ScheduledWorkFragment : ProfileTabFragment() {
    private var enabled = false
    private val views = mutableMapOf<Int, View>()

    override fun getProfileScreen() = ProfileActivity.ProfileScreen.FULL_TIME_WORK
    override val isTabVisible: Boolean
        get() = enabled
    private val tabTitle = "Scheduled Tab"
    override val screen: Screen
        get() = ProfileAutoassignScreen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.scheduled_work_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(ViewIds.scheduledMessage) as TextView).text =
            androidx.core.text.HtmlCompat.fromHtml(resources.getString(R.string.scheduled_message_3), 0)
        (findCachedView(ViewIds.timetableSwitch) as SwitchCompat)
            .setOnCheckedChangeListener { _, isChecked -> changeTimetableEnabled(isChecked) }
    }

    override fun updateViews() {
        // Read again on every call, so the switch follows whichever courier is signed in now.
        courier = AuthorizationManager.getInstance().courier
        if (courier == null) {
            (findCachedView(ViewIds.timetableSwitch) as SwitchCompat).isChecked = false
            (findCachedView(ViewIds.timetableSwitch) as SwitchCompat).isEnabled = false
            return
        }

        // When the timetable is unavailable the switch is only disabled, and its checked state
        // stays as it was.
        if (courier!!.model.isTimetableAvailable) {
            (findCachedView(ViewIds.timetableSwitch) as SwitchCompat).isEnabled = true
            (findCachedView(ViewIds.timetableSwitch) as SwitchCompat).isChecked = courier!!.model.entity.isTimetableEnabled
        } else {
            (findCachedView(ViewIds.timetableSwitch) as SwitchCompat).isEnabled = false
        }
    }

    override fun clearViewCache() {
        views.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    // Looks up a view of the fragment by id; only found views are cached.
    fun findCachedView(id: Int): View? {
        views[id]?.let { return it }
        // view is null before onCreateView returns and after onDestroyView; the lookup then
        // returns null and caches nothing.
        val view = view?.findViewById<View>(id) ?: return null
        views[id] = view
        return view
    }

    private fun changeTimetableEnabled(isChecked: Boolean) {
        // Example: entity true, user switches off, isChecked false, values differ, request sent;
        // entity true with isChecked true sends nothing.
        if (courier != null && courier!!.model.entity.isTimetableEnabled != isChecked) {
            val dialog = DProgressDialog.showDialog(context, null, requireContext().getString(R.string.please_wait))
            val fields: MutableList<ProfileField> = ArrayList<ProfileField>(1)
            // The flag is sent as the string "1" or "0".
            fields.add(ProfileField("is_timetable_enabled", if (isChecked) "1" else "0"))
            courier!!.changeProfile(fields, ChangeCallback(dialog, this, isChecked))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ScheduledWorkFragment {
            return ScheduledWorkFragment()
        }
    }

    /**
     * enabled holds the value the user asked for, which picks the success message and the value to
     * revert from on error.
     */
    private class ChangeCallback(
        private val dialog: Dialog,
        private val outer: ScheduledWorkFragment,
        private val enabled: Boolean
    ) : CourierWrapper.ProfileChangeListener {
        override fun onSuccess() {
            dialog.dismiss()
            val message = if (enabled) R.string.scheduledwork_save_enabled else R.string.scheduledwork_save_disabled
            outer.showAlert(
                message = outer.getString(message),
                positiveButton = AlertButton(outer.getString(R.string.ok))
            )
        }

        override fun onErrors(errors: List<Consts.Errors>) {
            dialog.dismiss()
            (outer.findCachedView(ViewIds.timetableSwitch) as? SwitchCompat)?.isChecked = !enabled
            outer.showAlert(
                outer.getString(R.string.error),
                outer.getString(R.string.profile_cannot_change)
            )
        }
    }
}
