/*
 * Lists navigators from navigatorProvider in a RecyclerView and reports the tapped one to the
 * listener after dismissing. Two boolean arguments set by newInstance shape the list: one keeps
 * only RouteNavigator entries, and the other shows a check mark beside the provider's default
 * navigator. onViewCreated reads both flags, copies the first into the showSelectedNavigator field
 * that the adapter reads while binding, and then builds the adapter. The adapter and view holder
 * are inner classes so they can read that field and call dismiss and the outer listener directly.
 */
package com.zenberel.delivery.ui.navigator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.navigator.local.Navigator
import com.zenberel.delivery.model.navigator.local.RouteNavigator
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences
import dagger.android.support.DaggerAppCompatDialogFragment

class NavigatorSelectDialog : DaggerAppCompatDialogFragment() {

    companion object {

        private const val SHOW_SELECTED_NAVIGATOR_KEY = "SHOW_SELECTED_NAVIGATOR"
        private const val SHOW_WHOLE_ROUTE_KEY = "SHOW_WHOLE_ROUTE"

        /**
         * Both flags are stored in the fragment arguments rather than in fields, so the framework
         * keeps them when it recreates the fragment, and onViewCreated reads them back.
         */
        fun newInstance(showSelectedNavigator: Boolean,
                        showWholeRoute: Boolean): NavigatorSelectDialog {

            val dialog = NavigatorSelectDialog()

            val args = Bundle()
            args.putBoolean(getShowSelectedKey(), showSelectedNavigator)
            args.putBoolean(getShowWholeRouteKey(), showWholeRoute)
            dialog.arguments = args

            return dialog
        }

        /**
         * These accessors expose the argument keys so that newInstance and onViewCreated write and
         * read the same entries.
         */
        fun getShowSelectedKey() = SHOW_SELECTED_NAVIGATOR_KEY

        fun getShowWholeRouteKey() = SHOW_WHOLE_ROUTE_KEY
    }


    interface OnNavigatorClickListener {
        fun onNavigatorSelected(navigator: Navigator)
    }

    lateinit var navigatorProvider: NavigatorPreferences
    var listener: OnNavigatorClickListener? = null

    /**
     * This is copied from the arguments in onViewCreated. The adapter reads it on every bind, so
     * it must be set before the adapter is attached.
     */
    private var showSelectedNavigator = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.navigator_select_fragment, container)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getBoolean falls back to false when a key is absent, so arguments without these entries
        // produce the full list with no check mark.
        showSelectedNavigator = requireArguments().getBoolean(getShowSelectedKey(), false)
        // With the whole-route flag on, only RouteNavigator instances remain. For example, a
        // provider list of three navigators containing one RouteNavigator yields a single row.
        val navigators = if (requireArguments().getBoolean(getShowWholeRouteKey(), false)) {
            navigatorProvider.navigators.filterIsInstance<RouteNavigator>()
        } else {
            navigatorProvider.navigators
        }

        val defaultNavigator = navigatorProvider.defaultNavigator
        // The default navigator is passed to the adapter as its selectedNavigator. Rows are
        // matched to it by appCode, not by object identity.
        view.findViewById<RecyclerView>(ViewIds.navigatorsList).adapter = NavigatorAdapter(requireContext(), navigators, defaultNavigator)
        view.findViewById<RecyclerView>(ViewIds.navigatorsList).layoutManager = LinearLayoutManager(context)

        view.findViewById<TextView>(ViewIds.cancelButton).setOnClickListener { dismiss() }
    }

    inner class NavigatorAdapter(private val context: Context,
                                 private val navigators: List<Navigator>,
                                 private val selectedNavigator: Navigator?) : RecyclerView.Adapter<NavigatorViewHolder>() {

        override fun onBindViewHolder(holder: NavigatorViewHolder, position: Int) {
            // A row shows the check mark only when the flag is on and its appCode equals the
            // default's appCode. With the flag off, nothing is marked even if the default is in
            // the list.
            holder.bind(navigators[position], showSelectedNavigator && navigators[position].appCode == selectedNavigator?.appCode)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigatorViewHolder {
            // attachToRoot is false because the RecyclerView adds the item view to the parent
            // itself.
            val view = LayoutInflater.from(context).inflate(R.layout.navigator_view_holder, parent, false)
            return NavigatorViewHolder(view)
        }

        override fun getItemCount() = navigators.size
    }

    inner class NavigatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(navigator: Navigator, isSelected: Boolean) {
            itemView.findViewById<ImageView>(ViewIds.navigatorIcon).setImageResource(navigator.iconRes)
            itemView.findViewById<TextView>(ViewIds.navigatorName).setText(navigator.nameRes)

            // Visibility is set in both branches because holders are recycled and may still carry
            // the check mark state of an earlier row.
            if (isSelected) {
                itemView.findViewById<ImageView>(ViewIds.selectedIcon).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(ViewIds.selectedIcon).visibility = View.GONE
            }

            // The click listener is replaced on every bind, so a recycled holder reports the
            // navigator it currently shows rather than an earlier one.
            itemView.setOnClickListener { onItemClick(navigator, it) }
        }

        private fun onItemClick(navigator: Navigator, view: View) {
            // The dialog is dismissed first and the listener is called afterwards. If no listener
            // is set, a tap only closes the dialog.
            dismiss()
            listener?.onNavigatorSelected(navigator)
        }
    }
}
