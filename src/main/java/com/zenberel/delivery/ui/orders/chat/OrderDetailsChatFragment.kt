/*
 * Picks the body of the order chat tab from the client app config: either a JS web view that loads
 * a configured URL, or an Intercom chat view whose start button logs an analytics event. The
 * choice is made once per onCreateView, from the config's chat type and whether the Intercom
 * facade is enabled. isTabVisible later inspects the root view that was chosen. Order changes are
 * ignored, so a created view keeps showing what it first loaded.
 */
package com.zenberel.delivery.ui.orders.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.appconfig.AppConfigRepository
import com.zenberel.delivery.model.intercom.IntercomFacade
import com.zenberel.delivery.ui.messages.intercom.IntercomChatView
import com.zenberel.delivery.ui.messages.web.JsWebView
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderDetailsTabFragment
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderStartChatButtonTap
import ru.mibetec.model.analytics.screens.OrderDetailsChatScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.appconfig.client.local.ChatType
import ru.mibetec.model.order.local.Order

class OrderDetailsChatFragment : OrderDetailsTabFragment() {
    /**
     * Both lateinit providers must be assigned before onCreateView runs; reading either one
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var intercomProvider: IntercomFacade
    override val tab = OrderDetailsActivity.Tab.CHAT
    lateinit var appConfigProvider: AppConfigRepository

    companion object Factory {

        @JvmStatic
        fun newInstance(): OrderDetailsChatFragment =
            OrderDetailsChatFragment()
    }

    override val screen: Screen
        get() {
            // Rebuilt on every read, so it reports the id of whatever order the base class holds
            // at that moment.
            val orderId = order.id
            return OrderDetailsChatScreen(orderId)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing chat type falls back to WEB_FORM, so an unconfigured client gets the web form
        // URL.
        return when (appConfigProvider.clientConfig.chatType ?: ChatType.WEB_FORM) {
            ChatType.INTERCOM ->
                if (!intercomProvider.isEnabled()) {
                    JsWebView(requireContext()).apply { setUrl(appConfigProvider.clientConfig.chatUrl) }
                } else {
                    IntercomChatView(requireContext()).apply {
                        // The tap is tracked with the order as it is when the button is pressed,
                        // not as it was when the view was built.
                        onStartChatClicked = {
                            Analytics.trackEvent(
                                OrderStartChatButtonTap(order.id, order.type.toAnalyticsType())
                            )
                        }
                    }
                }
            // IN_APP is rejected by throwing while the view is being created.
            ChatType.IN_APP -> throw IllegalArgumentException("type 'in_app' is not supported")
            ChatType.WEB_FORM -> JsWebView(requireContext()).apply { setUrl(appConfigProvider.clientConfig.webFormUrl) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * True only when the root is a WebView that can still scroll up, that is, one not at its top;
     * any root that is not a WebView yields false.
     */
    override fun isTabVisible() = when (val view = requireView()) {
        is WebView -> view.canScrollVertically(-1)
        else -> false
    }

    override fun onOrderChanged(order: Order, localOrder: Order?) {}
}
