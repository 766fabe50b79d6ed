/*
 * Shows an order's instructions in a WebView as one HTML page built from the order's instruction
 * snippets, with an optional payment-instruction block at the top. The block is added when the COD
 * controller reports device support and the order has a payment-instruction URL. The page is
 * rebuilt on onStart and on every order change. Link taps are intercepted: the order's
 * payment-instruction URL goes to the host OrderDetailsActivity, other http/https links go out
 * through an ACTION_VIEW intent, and the WebView handles the rest itself. WebView pause and resume
 * follow the fragment lifecycle.
 */
package com.zenberel.delivery.ui.orders.codinjectors

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.cod.CodPaymentController
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderDetailsTabFragment
import ru.mibetec.base.ui.views.SupportWebView
import ru.mibetec.model.analytics.events.CardCheckInEvents
import ru.mibetec.model.analytics.screens.OrderDetailsInstructionScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrderInstruction
import javax.inject.Inject

class InstructionsFragment : OrderDetailsTabFragment() {

    /**
     * Checked in buildInstructionsHtml to decide whether the payment-instruction block is added.
     */
    @Inject
    lateinit var codPaymentProvider: CodPaymentController

    @Inject
    lateinit var onboardingRepository: OnboardingRepository

    @Inject
    lateinit var authorizationManager: AuthorizationManager

    override val tab = OrderDetailsActivity.Tab.INSTRUCTIONS

    companion object {
        @JvmStatic
        fun newInstance() = InstructionsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.instructions_fragment, container, false)
    }

    /**
     * Rebuilds and reloads the whole page from the new order; oldOrder is not used.
     */
    override fun onOrderChanged(order: Order, oldOrder: Order?) {
        loadInstructions(order)
    }

    override fun onStart() {
        super.onStart()
        // Runs after onCreateView, so requireView inside loadInstructions finds the WebView.
        loadInstructions(order)
    }

    override fun onResume() {
        super.onResume()
        // Keeps the WebView's own paused or resumed state in step with the fragment's.
        requireView().findViewById<SupportWebView>(ViewIds.webView).onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<SupportWebView>(ViewIds.webView).onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SupportWebView>(ViewIds.webView)
            .webViewClient = object : WebViewClient() {
            // The payment URL is checked first, so it reaches the activity even when it is http or
            // https; true stops the WebView from loading the URL, false lets it load.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return when {
                    url == order.tapToGoPaymentInstructionUrl -> {
                        openPaymentInstructions(url)
                        true
                    }
                    url.startsWith("http://") || url.startsWith("https://") -> {
                        val connectionIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        view.context.startActivity(connectionIntent)
                        true
                    }
                    else -> false
                }
            }
        }
        requireView().findViewById<SupportWebView>(ViewIds.webView).settings.javaScriptEnabled = true
    }

    private fun loadInstructions(order: Order) {
        val fragmentWebView = requireView().findViewById<SupportWebView>(ViewIds.webView)
        val html = buildInstructionsHtml(order.instructions)
        fragmentWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
    }

    private fun buildInstructionsHtml(instructions: List<OrderInstruction>): String {
        val buffer = StringBuilder()
        buffer.append("<body style='padding: 12px;'>")
        // Read from the fragment's current order property, not passed in with the instructions.
        val tapToGoInstructionUrl = order.tapToGoPaymentInstructionUrl
        if (codPaymentProvider.isDeviceSupported() && tapToGoInstructionUrl != null) {
            buffer.append(
                """
                <p><strong>${resources.getString(R.string.order_details_item_tap_to_go_instructions_title)}</strong></p>
                <p>
                    <img style="vertical-align: middle" src="file:///android_asset/ic_tap_to_go_video_instruction.png">
                    <a style="padding-left: 16px; font-weight: 900; text-decoration: none; color: #53BB01" href="$tapToGoInstructionUrl">${resources.getString(R.string.order_details_item_tap_to_go_instructions_btn_text)}</a>
                </p>
            """.trimIndent()
            )
            // Separates the payment block from the instruction content that follows.
            buffer.append("<br><br><hr><br>")
        }
        for (i in instructions.indices) {
            val instruction = instructions[i]
            buffer.append(instruction.contentHtml)
            // Adds a separator only between entries; with three instructions it comes after the
            // first and second. An empty list leaves a padded body holding only the payment block,
            // if any.
            if (instructions.size != 1 && i != instructions.size - 1) {
                buffer.append("<br><hr><br>")
            }
        }
        buffer.append("</body>")
        return buffer.toString()
    }

    override val screen: Screen get() {
        // Analytics screen keyed by the current order's id.
        return OrderDetailsInstructionScreen(order.id)
    }

    /**
     * The cast assumes the fragment is attached to an OrderDetailsActivity and fails otherwise.
     */
    fun openPaymentInstructions(url: String) =
        (activity as OrderDetailsActivity).openUrl(
            CardCheckInEvents.Name.PAYMENT_INSTRUCTIONS,
            url
        )

    /**
     * canScrollVertically(-1) is true only when the WebView is scrolled down from its top.
     */
    override fun isTabVisible(): Boolean = requireView().findViewById<SupportWebView>(ViewIds.webView).canScrollVertically(-1)

}
