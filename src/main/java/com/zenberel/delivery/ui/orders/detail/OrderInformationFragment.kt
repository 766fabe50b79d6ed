/*
 * Shows one order's details as a scrolling list backed by OrderInformationAdapter, and lets the
 * courier copy, call or text the phone numbers that the list exposes. The adapter is built lazily
 * from the injected services and from the order and pending order that the base tab supplies.
 * bindOrders feeds it new order data and decides whether address changes are highlighted. Between
 * onStart and onStop the fragment listens to sync events from the courier's action manager and to
 * connectivity changes, and each such event reloads the adapter. The adapter's periodic refresh
 * runs only in that same window.
 */
package com.zenberel.delivery.ui.orders.detail

import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.delivery.R

import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.ActionManager
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.calltracking.PhoneCallsTracker
import com.zenberel.delivery.model.cod.CodPaymentController
import com.zenberel.delivery.model.navigator.local.RouteNavigator
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences
import com.zenberel.delivery.ui.ViewDimmer
import com.zenberel.delivery.ui.contract.ContractFlowSwitcher
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderDetailsTabFragment
import com.zenberel.utils.callPhoneNumber

import app.format.phone.PhoneFormatProvider
import app.di.locale.TranslationResolver
import app.appconfig.AppConfigRepository

import javax.inject.Inject

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.fragmentDpToPxInt
import androidx.core.content.ContextCompat.getColor
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderDetailsContactTap
import ru.mibetec.model.analytics.screens.OrderDetailsInformationScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.order.local.Order

class OrderInformationFragment : OrderDetailsTabFragment() {

    companion object {
        @JvmStatic
        fun create() = OrderInformationFragment()
    }

    @Inject
    lateinit var manager: AuthorizationManager

    @Inject
    lateinit var appConfigProvider: AppConfigRepository

    @Inject
    lateinit var navigatorProvider: NavigatorPreferences

    @Inject
    lateinit var  country: Country

    @Inject
    lateinit var  currencyFormatUtils: CurrencyFormatUtils

    @Inject
    lateinit var codPaymentProvider: CodPaymentController

    @Inject
    lateinit var phoneCallsTrackingProvider: PhoneCallsTracker

    @Inject
    lateinit var phoneFormatProviderContract: PhoneFormatProvider

    @Inject
    lateinit var apiTemplateFormatter: TemplateFormatContract

    @Inject
    lateinit var resourceWrapperContract: TranslationResolver

    @Inject
    lateinit var dateFormatterContract: DateFormatter

    @Inject
    lateinit var routeManager: ContractFlowSwitcher

    override val tab = OrderDetailsActivity.Tab.INFORMATION

    /**
     * The adapter invokes this callback when a contact's phones are tapped; oid identifies the
     * order for analytics, and pid, when present, is used to record the call.
     */
    private val phoneNumberClickListener = object : PhoneSelectionCallback {
        override fun onPhoneSelected(oid: String, pid: String?, numbers: List<PhoneNumber>) {
            // A single number skips the picker and opens its action dialog directly; an empty list
            // falls through to the picker and shows no rows.
            if (numbers.size == 1) {
                showPhoneNumberActionsDialog(oid, pid, numbers.single())
            } else {
                val listView = ListView(context)
                listView.setBackgroundColor(Color.TRANSPARENT)
                listView.cacheColorHint = Color.TRANSPARENT
                // Each row shows the formatted number, or the raw value when the formatter returns
                // null; rows keep the order of numbers, so a row's position indexes numbers
                // directly.
                val adapter = ArrayAdapter<String>(requireContext(), R.layout.simple_list_item_2, numbers.map { phoneFormatProviderContract.utils.formatDisplay(it.raw) ?: it.raw })
                listView.adapter = adapter
                val alertBuilder = AlertBuilder()
                alertBuilder.setTitle(R.string.select_phone_number)
                alertBuilder.setPositiveButton(R.string.cancel, null)
                val dialog = AlertDialogView(context, alertBuilder.build(), listView)
                listView.setOnItemClickListener { _, _, position, _ ->
                    showPhoneNumberActionsDialog(oid, pid, numbers[position])
                    // The picker closes once the chosen number's action dialog is open, so only
                    // one dialog stays on screen.
                    dialog.dismiss()
                }
                dialog.show()
            }
        }

        private fun showPhoneNumberActionsDialog(oid: String, pid: String?, number: PhoneNumber) {
            val alertBuilder = AlertBuilder()
                    .setTitle(R.string.select_action)
                    .setNegativeButton(R.string.cancel, null)
            val mainLayout = LinearLayout(context)
            mainLayout.orientation = LinearLayout.VERTICAL
            val alert = AlertDialogView(context, alertBuilder.build(), mainLayout)
            val copy = createActionView(R.string.copy) {
                val clipboard = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // A "+" is put before the raw value, so raw "15551234" is copied as "+15551234".
                clipboard.setText("+" + number.raw)
                alert.dismiss()
            }
            val call = createActionView(R.string.call) {
                trackAndCall(oid, pid, number)
            }

            // Direct numbers offer copy, call and SMS, while Masked numbers offer only copy and
            // call; as an expression, this when must cover every PhoneNumber subtype.
            val actions = when (number) {
                is PhoneNumber.Direct -> listOf(copy, call, createActionView(R.string.order_details_client_action_send_sms) {
                    sendSms(number)
                })
                is PhoneNumber.Masked -> listOf(copy, call)
            }

            // The rows are stacked vertically in the order listed, so copy always comes first.
            actions.forEach { mainLayout.addView(it) }

            alert.show()
        }

        // The analytics event is sent before the call starts, and the call is recorded against pid
        // only when pid is not null.
        private fun trackAndCall(oid: String, pid: String?, number: PhoneNumber) {
            Analytics.trackEvent(OrderDetailsContactTap(oid))
            startPhoneCall(number)

            pid?.let { phoneCallsTrackingProvider.trackCall(number.raw, it) }
        }

        private fun createActionView(@StringRes label: Int, listener: () -> Unit): View {
            return TextView(context).apply {
                setText(label)
                // The row is at least 48dp tall (8 * 6) and has 8dp of padding on each side.
                minHeight = fragmentDpToPxInt(8 * 6)
                setPadding(fragmentDpToPxInt(8), 0, fragmentDpToPxInt(8), 0)
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(getColor(this@OrderInformationFragment.context!!, R.color.text_dark_gray))
                setBackgroundResource(R.drawable.list_selector)
                setOnClickListener { listener() }
            }
        }

        private fun startPhoneCall(number: PhoneNumber) {
            requireActivity().callPhoneNumber(number)
        }

        private fun sendSms(number: PhoneNumber) {
            try {
                // The SMS intent targets "+" plus the raw number; when no app handles it,
                // ActivityNotFoundException is caught and a short toast is shown instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", "+" + number.raw, null)))
            } catch (exception: ActivityNotFoundException) {
                Toast.makeText(context, R.string.order_details_client_action_send_sms_error, Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * The courier comes from the AuthorizationManager singleton, not the injected manager, and the
     * !! throws on first access if no courier is set.
     */
    private val currentCourierWrapper: CourierWrapper by lazy { AuthorizationManager.getInstance().courier!! }
    /**
     * The adapter is created on first use with the order and pendingOrder of that moment; later
     * changes reach it through setOrders. The next-to-last flag is true when any configured
     * navigator is a RouteNavigator. The last argument casts the host, so this fragment must live
     * inside OrderDetailsActivity.
     */
    private val orderInformationAdapter by lazy {
        OrderInformationAdapter(
                requireContext(),
                manager,
                resourceWrapperContract,
                order,
                pendingOrder,
                country,
                currentCourierWrapper,
                apiTemplateFormatter,
                currencyFormatUtils,
                appConfigProvider.clientConfig.isExtendedOrderInfoEnabled,
                navigatorProvider.getNavigators().any { it is RouteNavigator },
                phoneNumberClickListener,
                phoneFormatProviderContract.utils,
                appConfigProvider,
                dateFormatterContract,
                codPaymentProvider,
                (activity as OrderDetailsActivity)::openUrl)
    }

    /**
     * Each callback reloads only when the event's orderId matches this fragment's order, so syncs
     * of other orders leave the list alone.
     */
    private val actionManagerListener = object : ActionManager.ActionListener {
        override fun onSyncStarted(orderId: String, pid: String) {
            if (order.id == orderId) {
                orderInformationAdapter.reload()
            }
        }

        override fun onSyncFinished(orderId: String, pid: String) {
            if (order.id == orderId) {
                orderInformationAdapter.reload()
            }
        }

        override fun onOrderSynced(orderId: String, pid: String, order: Order, wasSynced: Boolean) {
            // The qualified receiver is needed here because the order parameter shadows the
            // fragment's own order property.
            if (this@OrderInformationFragment.order.id == orderId) {
                orderInformationAdapter.reload()
            }
        }
    }

    /**
     * Any connectivity change reloads the list without checking which state the connection moved
     * to.
     */
    private val connectionListener = InternetConnection.Listener { orderInformationAdapter.reload() }

    private fun bindOrders(order: Order, pendingOrder: Order?) {
        // Changes are shown only for a pending order of an active order outside of a route
        val addressesMatched = pendingOrder == null || order.type == Order.Type.COMPLETED || routeManager.isRouteState()
        orderInformationAdapter.setAddressesChanged(addressesMatched.not())
        if (addressesMatched) {
            // Dimming is cleared only when addresses match; when they differ, the dimming state is
            // left as it is.
            ViewDimmer.applyDimming(view, false)
        }
        // The new orders are set before the reload so that the redraw uses them.
        orderInformationAdapter.setOrders(order, pendingOrder)
        orderInformationAdapter.reload()
    }

    override val screen: Screen
        get() = OrderDetailsInformationScreen(order.id)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.order_information_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()

        // Rebinding on every start picks up order changes that arrived while the fragment was
        // stopped.
        bindOrders(order, pendingOrder)

        val actionManager = currentCourierWrapper.currentActionManager
        // Both listeners and the refresh started here are undone in onStop, so no reloads happen
        // while the fragment is stopped.
        actionManager.listeners.add(actionManagerListener)
        InternetConnection.addListener(connectionListener)
        orderInformationAdapter.startRefresh()
    }

    override fun onStop() {
        super.onStop()

        // The action manager is looked up again here rather than reused from onStart.
        currentCourierWrapper.currentActionManager.listeners.remove(actionManagerListener)
        InternetConnection.removeListener(connectionListener)
        orderInformationAdapter.stopRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is attached before the adapter, and both go on the same RecyclerView.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = orderInformationAdapter
    }

    override fun isTabVisible(): Boolean {
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        // A direction of -1 checks upward scrolling, so this returns true only when the list has
        // moved away from its top.
        return recyclerView.canScrollVertically(-1)
    }

    override fun onOrderChanged(order: Order, pendingOrder: Order?) {
        // Order updates from the host go through the same binding path as onStart.
        bindOrders(order, pendingOrder)
    }

    override fun onTabSelected() {
        // Tab selection is forwarded to the adapter unchanged.
        orderInformationAdapter.onTabSelected()
    }
}
