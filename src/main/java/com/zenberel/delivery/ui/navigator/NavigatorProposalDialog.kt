/*
 * Offers a single navigator, found by the id passed to newInstance, and reports the user's
 * confirmation along with the state of a checkbox. newInstance stores the id in the fragment
 * arguments. onViewCreated reads the id back, looks up the matching entry in
 * navigatorProvider.navigators to show its icon and name, and wires two buttons. Both buttons
 * dismiss the dialog and call the listener, and they differ only in the defaultSelect flag they
 * pass.
 */
package com.zenberel.delivery.ui.navigator

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences
import dagger.android.support.DaggerAppCompatDialogFragment

class NavigatorProposalDialog: DaggerAppCompatDialogFragment() {

    companion object {

        /**
         * This is the Bundle key that newInstance writes the navigator id under and that
         * onViewCreated reads it from.
         */
        val navigatorIdArgKey = "NAVIGATOR_ID_ARGUMENT"

        fun newInstance(navigatorId: String): NavigatorProposalDialog {
            val dialog = NavigatorProposalDialog()

            val args = Bundle()
            args.putString(navigatorIdArgKey, navigatorId)
            dialog.arguments = args

            return dialog
        }
    }


    interface OnNavigatorConfirmedListener {
        fun onNavigatorConfirmed(navigatorId: String, isChecked: Boolean, defaultSelect: Boolean)
    }

    /**
     * Because it is lateinit, it must be assigned before onViewCreated runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigatorProvider: NavigatorPreferences
    var listener: OnNavigatorConfirmedListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.default_navigator_proposal_fragment, container)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navigatorId = arguments?.getString(navigatorIdArgKey)
        // The id must equal the appCode of some navigator in the list. If none matches,
        // firstOrNull returns null and the !! throws NullPointerException.
        val navigator = navigatorProvider.navigators.firstOrNull { it.appCode == navigatorId }!!

        view.findViewById<ImageView>(ViewIds.navigatorIcon).setImageResource(navigator.iconRes)
        view.findViewById<TextView>(ViewIds.navigatorName).setText(navigator.nameRes)

        view.findViewById<TextView>(ViewIds.selectOnceButton).setOnClickListener { onSelectOnce(navigatorId, it) }
        view.findViewById<TextView>(ViewIds.selectAlwaysButton).setOnClickListener { onSelectAlways(navigatorId, it) }
    }

    private fun onSelectOnce(navigatorId: String?, view: View) {
        dismiss()
        // The checkbox is read at click time, not when the dialog opens. The once button passes
        // defaultSelect false, and the always button below passes true.
        listener?.onNavigatorConfirmed(navigatorId!!, requireView().findViewById<CheckBox>(ViewIds.proposalCheckBox).isChecked, false)
    }

    private fun onSelectAlways(navigatorId: String?, view: View) {
        dismiss()
        listener?.onNavigatorConfirmed(navigatorId!!, requireView().findViewById<CheckBox>(ViewIds.proposalCheckBox).isChecked, true)
    }
}
