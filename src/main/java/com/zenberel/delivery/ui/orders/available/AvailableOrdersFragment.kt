/*
 * Hosts two child fragments, a list tagged "list" and a map tagged "map", and shows one while
 * hiding the other. A presenter drives it, attached in onResume and detached in onPause. The state
 * button sends toggles and the booking button sends booking requests to that presenter. The
 * presenter's calls back swap the child fragments, restyle the state button, show or hide the
 * state button, booking button and spacer, and fade both buttons in or out. Each view lookup goes
 * through requireView, so these callbacks only work while the fragment's view exists.
 */
package com.zenberel.delivery.ui.orders.available

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.Space
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentTransaction
import br.delivery.R
import com.github.terrakok.cicerone.androidx.FragmentScreen
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.order_list.OrderListItemsMode
import com.zenberel.delivery.ui.orders.OrdersActivity
import com.zenberel.delivery.ui.orders.OrdersPageFragment
import com.zenberel.delivery.ui.orders.available.booking.SingleTapBookingFragment
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersListFragment
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapDisplayMode
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapDisplayModeListener
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapFragment
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment
import ru.mibetec.base.utils.getColor
import ru.mibetec.base.utils.setVisible
import ru.mibetec.model.order.local.Order

class AvailableOrdersFragment : OrdersPageFragment(), AvailableOrdersView, AvailableOrdersMapDisplayModeListener {
    companion object {
        @JvmStatic
        fun newInstance(): AvailableOrdersFragment = AvailableOrdersFragment()
    }

    /**
     * Must be assigned before the first onResume, because reading an unset lateinit property
     * throws.
     */
    lateinit var presenter: AvailableOrdersPresenter

    override val pageType: OrdersActivity.PageType = OrdersActivity.PageType.AVAILABLE_ORDERS

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.available_orders_fragment, container, false)
    }

    /**
     * The presenter is attached only while the fragment is resumed, so its view callbacks arrive
     * between onResume and onPause.
     */
    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageButton>(ViewIds.stateButton).setOnClickListener {
            presenter.toggleDisplayMode()
        }
        findSingleTapBookingButton().setOnClickListener {
            presenter.onSingleTapBookingRequested()
        }
    }

    /**
     * The title text goes onto the single-tap booking button, not onto a toolbar.
     */
    override fun setTitle(text: CharSequence) {
        findSingleTapBookingButton().text = text
    }

    /**
     * Shows or hides the list/map state button.
     */
    override fun setPullToRefreshEnabled(enabled: Boolean) {
        findStateButton().setVisible(enabled)
    }

    /**
     * Shows or hides the single-tap booking button.
     */
    override fun setLoadingIndicatorVisible(visible: Boolean) {
        findSingleTapBookingButton().setVisible(visible)
    }

    /**
     * Shows or hides the spacer view.
     */
    override fun setNotWorkingIconVisible(visible: Boolean) {
        findSpace().setVisible(visible)
    }

    /**
     * requireView throws before onCreateView or after the view is destroyed, so these lookups are
     * only valid while the view exists.
     */
    private fun findSingleTapBookingButton(): Button {
        return requireView().findViewById(ViewIds.singleTapBookingButton)
    }

    private fun findStateButton(): ImageButton {
        return requireView().findViewById(ViewIds.stateButton)
    }

    private fun findSpace(): Space {
        return requireView().findViewById(ViewIds.space)
    }

    /**
     * Switches to the list: shows the list fragment, hides the map fragment, then styles the state
     * button with the primary tint and a map icon.
     */
    override fun setItemsMode(mode: OrderListItemsMode) {
        val childFragmentManager = childFragmentManager
        val transaction = childFragmentManager.beginTransaction()
        val listFragment = findListFragment()
        // The mode is used only when the list fragment is first created; later calls reuse the
        // existing fragment whatever mode is passed.
        if (listFragment == null) {
            addListFragment(transaction, mode)
        } else {
            if (listFragment.isHidden) transaction.show(listFragment)
        }

        val mapFragment = findMapFragment()
        if (mapFragment != null) {
            if (!mapFragment.isHidden) transaction.hide(mapFragment)
        }

        // The commit is skipped when the list was already shown and the map already hidden or
        // absent.
        if (!transaction.isEmpty) transaction.commit()

        val mapBackground = requireContext().getColor(R.color.primary)
        ViewCompat.setBackgroundTintList(findStateButton(), ColorStateList.valueOf(mapBackground))
        findStateButton().setImageResource(R.drawable.ic_map_outlined)
        findStateButton().imageTintList =
            ColorStateList.valueOf(requireContext().getColor(R.color.background_front))

        // The spacer is hidden in list mode and shown in map mode.
        findSpace().setVisible(false)
    }

    /**
     * Despite its name, this switches to the map: it adds or shows the map fragment, hides the
     * list, and gives the state button a gray tint with a list icon.
     */
    override fun showLoading() {
        val childFragmentManager = childFragmentManager
        val transaction = childFragmentManager.beginTransaction()

        val mapFragment = findMapFragment()
        if (mapFragment == null) {
            addMapFragment(transaction)
        } else {
            if (mapFragment.isHidden) transaction.show(mapFragment)
        }

        val listFragment = findListFragment()
        if (listFragment != null) {
            if (!listFragment.isHidden) transaction.hide(listFragment)
        }

        if (!transaction.isEmpty) transaction.commit()

        val listBackground = requireContext().getColor(R.color.gray_0)
        ViewCompat.setBackgroundTintList(findStateButton(), ColorStateList.valueOf(listBackground))
        findStateButton().setImageResource(R.drawable.ic_list)
        findStateButton().imageTintList =
            ColorStateList.valueOf(requireContext().getColor(R.color.gray_100))

        findSpace().setVisible(true)
    }

    /**
     * Fades and shrinks both buttons to invisible over 200 ms. They stay in the layout, so only
     * their alpha and scale change.
     */
    override fun hideLoading() {
        findStateButton().animate()
            .setDuration(200)
            .alpha(0f)
            .scaleX(0f)
            .scaleY(0f)
            .start()
        findSingleTapBookingButton().animate()
            .setDuration(200)
            .alpha(0f)
            .scaleX(0f)
            .scaleY(0f)
            .start()
    }

    /**
     * Reverses hideLoading by bringing both buttons back to full alpha and scale over 200 ms.
     */
    override fun showNotWorkingIcon() {
        findStateButton().animate()
            .setDuration(200)
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .start()
        findSingleTapBookingButton().animate()
            .setDuration(200)
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .start()
    }

    /**
     * Opens a bottom panel whose first screen is SingleTapBookingFragment, tagged so the child
     * fragment manager can find it.
     */
    override fun showSingleTapBookingDialog() {
        TrivialBottomPanelFlowFragment
            .create({
                FragmentScreen { SingleTapBookingFragment() }
            }, {
            })
            .show(
                childFragmentManager,
                "SingleTapBookingFragment"
            )
    }

    /**
     * Adds the fragment to the given transaction without committing it. The caller commits it
     * together with the map's hide.
     */
    private fun addListFragment(
        transaction: FragmentTransaction,
        mode: OrderListItemsMode
    ): AvailableOrdersListFragment {
        val listFragment = AvailableOrdersListFragment.newInstance(mode)
        transaction.add(R.id.listContainer, listFragment, "list")
        return listFragment
    }

    private fun addMapFragment(transaction: FragmentTransaction): AvailableOrdersMapFragment {
        val mapFragment = AvailableOrdersMapFragment()
        transaction.add(R.id.mapContainer, mapFragment, "map")
        return mapFragment
    }

    /**
     * The safe cast yields null both when no fragment has the tag and when the tagged fragment is
     * of another type.
     */
    private fun findListFragment(): AvailableOrdersListFragment? {
        return childFragmentManager.findFragmentByTag("list") as? AvailableOrdersListFragment
    }

    private fun findMapFragment(): AvailableOrdersMapFragment? {
        return childFragmentManager.findFragmentByTag("map") as? AvailableOrdersMapFragment
    }

    /**
     * Throws if the list fragment was never added, for example when only the map has been shown so
     * far.
     */
    fun getOrders(): List<Order> {
        return findListFragment()!!.orders
    }

    /**
     * Map fragments report their display mode here, and the call is forwarded straight to the
     * presenter.
     */
    override fun onDisplayModeChanged(newMode: AvailableOrdersMapDisplayMode) {
        presenter.onMapDisplayModeChanged(newMode)
    }
}
