/*
 * Profile screen for choosing, changing or clearing the default navigator kept in
 * NavigatorPreferences. updateViews reads the stored default and switches between an empty state
 * and a selected state. The empty state shows an unchecked box and the select prompt; the selected
 * state shows a checked box, the icon, the name and the change button. Clicks on the prompt or the
 * checkbox share one toggle listener, and picks made through ShowOnMapDialog's selection dialog
 * are stored before the screen is redrawn. Views are looked up through a cache that lasts for one
 * view lifetime, and navigatorProvider must be assigned before the view is created, because
 * onViewCreated reads it.
 */
package com.zenberel.delivery.ui.navigator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.navigator.local.Navigator
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences
import com.zenberel.delivery.ui.BaseActivity
import ru.mibetec.base.ui.base.BaseRoutingFragment

class DefaultNavigatorProfileFragment: BaseRoutingFragment() {
    lateinit var navigatorProvider: NavigatorPreferences

    /**
     * Maps view ids to views of the current hierarchy; only lookups that found a view are stored.
     */
    var viewCache27 = mutableMapOf<Int, View>()

    private var toggleListener = View.OnClickListener {
        // With no default, a click on the checkbox has already ticked it, so the box is unticked
        // until a navigator is actually picked. With a default, the click clears it and turns the
        // default-navigator proposal back on.
        if (navigatorProvider.getDefaultNavigator() == null) {
            (findViewCached(ViewIds.defaultNavigatorCheckbox) as CheckBox).isChecked = false
            showNavigatorPicker()
        } else {
            navigatorProvider.setDefaultNavigator(null)
            navigatorProvider.setIsDefaultNavigatorSuppressed(false)
            updateViews()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.default_navigator_profile_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findViewCached(ViewIds.changeNavigatorButton) as TextView).setOnClickListener { showNavigatorPicker() }
        (findViewCached(ViewIds.selectNavigatorText) as TextView).setOnClickListener(toggleListener)
        (findViewCached(ViewIds.defaultNavigatorCheckbox) as CheckBox).setOnClickListener(toggleListener)
        updateViews()
    }

    fun updateViews() {
        val selected = navigatorProvider.getDefaultNavigator()
        if (selected == null) {
            (findViewCached(ViewIds.defaultNavigatorCheckbox) as CheckBox).isChecked = false
            (findViewCached(ViewIds.selectNavigatorText) as TextView).visibility = View.VISIBLE
            (findViewCached(ViewIds.navigatorIcon) as ImageView).visibility = View.GONE
            (findViewCached(ViewIds.navigatorName) as TextView).visibility = View.GONE
            (findViewCached(ViewIds.changeNavigatorButton) as TextView).visibility = View.GONE
        } else {
            (findViewCached(ViewIds.defaultNavigatorCheckbox) as CheckBox).isChecked = true
            (findViewCached(ViewIds.selectNavigatorText) as TextView).visibility = View.GONE
            (findViewCached(ViewIds.navigatorIcon) as ImageView).visibility = View.VISIBLE
            (findViewCached(ViewIds.navigatorName) as TextView).visibility = View.VISIBLE
            (findViewCached(ViewIds.changeNavigatorButton) as TextView).visibility = View.VISIBLE

            (findViewCached(ViewIds.navigatorIcon) as ImageView).setImageResource(selected.iconRes)
            (findViewCached(ViewIds.navigatorName) as TextView).setText(selected.nameRes)
        }
    }

    override fun clearViewCache() {
        viewCache27.clear()
    }

    /**
     * Clearing after the view is destroyed keeps a recreated view from receiving widgets of the
     * old hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Returns null when there is no view yet or the id is absent; such misses are not cached, so a
     * later call tries findViewById again.
     */
    fun findViewCached(viewId: Int): View? {
        var view = viewCache27[viewId]
        if (view == null) {
            view = this.view?.findViewById(viewId)
            if (view != null) {
                viewCache27[viewId] = view
            }
        }
        return view
    }

    private fun showNavigatorPicker() {
        // A pick made here is stored directly as the default, without the proposal dialog that
        // ShowOnMapDialog.selectNavigator goes through.
        ShowOnMapDialog.showNavigatorSelection(context as BaseActivity, true, false, object : NavigatorSelectDialog.OnNavigatorClickListener {
            override fun onNavigatorSelected(navigator: Navigator) {
                navigatorProvider.setDefaultNavigator(navigator)
                updateViews()
            }

        })
    }
}
