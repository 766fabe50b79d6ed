/*
 * Runs a card payment step. It rebuilds a card payment from its fragment arguments, starts an
 * external payment activity with the payload turned into intent extras, and passes the outcomes to
 * the presenter. Outcomes arrive by two paths. A broadcast receiver, registered from onCreate to
 * onDestroy, carries finished or error notifications, and onActivityResult with request code 2
 * reports a cancellation. The presenter drives the screen back through showContent, the progress
 * calls and showError, and every button tap goes back to presenter.onAction.
 */
package com.zenberel.delivery.ui.checkin.card

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import app.core.base.logging.Logger
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.cod.CodPayment
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.utils.setVisible

class CardCheckInFragment :
    BaseRoutingMvpFragment<CardCheckInView, CardCheckInPresenter>(),
    CardCheckInView {
    private var progressDialog: DProgressDialog? = null

    /**
     * Built lazily from the arguments that newInstance writes. The payload is stored as a JSON
     * string and parsed again here, and a missing string argument throws at the !! operators.
     */
    val payment by lazy {
        val id = requireArguments().getInt(ARG_PAYMENT_ID)
        val cardPayload = requireArguments().getString(ARG_PAYMENT_PAYLOAD)!!
        val payload = JSONObject(cardPayload)
        val orderId = requireArguments().getString(ARG_PAYMENT_ORDER_ID)!!
        val addressId = requireArguments().getString(ARG_PAYMENT_ADDRESS_ID)!!
        CodPayment.Card(id, payload, orderId, addressId)
    }

    // Int.MIN_VALUE stands for a missing value
    val paidWaitingMinutes
        get() = requireArguments().getInt(ARG_PAID_WAITING_MINUTES, Int.MIN_VALUE).takeIf {
            it != Int.MIN_VALUE
        }

    /**
     * Set only in onCreate, from the saved bundle. It stays Undefined on a first creation.
     */
    var state: CardCheckInState = CardCheckInState.Undefined
        private set

    /**
     * Acts only on PAYMENT_RESULT_BROADCAST and ignores any other action. The extras are logged
     * before the result is dispatched.
     */
    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.action) {
                PAYMENT_RESULT_BROADCAST -> {
                    intent.logIntentExtras()
                    val result = intent.getStringExtra(NOTIFICATION_EXTRA)
                    handleResult(result, intent)
                }
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun log(msg: String) {
        Logger.log("TAP2GO", msg)
    }

    /**
     * FINISHED calls presenter.finish. ERROR calls presenter.fail with the Data extra, which may
     * be null. Any other value, including a null result, is only logged.
     */
    private fun handleResult(result: String?, intent: Intent) {
        when (result) {
            NOTIFICATION_RESULT_FINISHED ->
                presenter.finish()

            NOTIFICATION_RESULT_ERROR -> {
                val error = intent.getStringExtra(NOTIFICATION_EXTRA_DATA)
                presenter.fail(error)
            }

            else -> log("payment result received: $result")
        }
    }

    /**
     * The receiver is nullable because onActivityResult can pass null data. Extras become "key =
     * value" pairs joined by joinToString's default ", ". A null intent or missing extras logs
     * "nothing".
     */
    private fun Intent?.logIntentExtras() {
        val text = this?.extras?.let { extras ->
            extras.keySet()?.joinToString {
                "$it = ${extras.get(it)}"
            }
        }

        log(text ?: "nothing")
    }

    override fun showContent(
        @DrawableRes iconRes: Int,
        title: String,
        body: String,
        buttons: List<CardCheckInView.Button>
    ) {
        requireView().findViewById<ImageView>(ViewIds.icon).setImageResource(iconRes)
        // A resource id of 0 means no icon, so the image view is hidden.
        requireView().findViewById<ImageView>(ViewIds.icon).setVisible(iconRes != 0)
        requireView().findViewById<TextView>(ViewIds.title).text = title
        requireView().findViewById<TextView>(ViewIds.body).text = body
        // The container is cleared first, so a repeated call replaces the earlier buttons instead
        // of appending to them.
        requireView().findViewById<LinearLayout>(ViewIds.buttonsContainer).removeAllViews()

        // Each button is inflated against the container for its layout params but not attached
        // (false), then added explicitly. Its tap sends that button's action to the presenter.
        buttons.forEach { button ->
            val btn = layoutInflater.inflate(
                R.layout.fragment_check_in_delayed_card_button,
                requireView().findViewById(ViewIds.buttonsContainer),
                false
            ) as TextView
            btn.text = button.text
            btn.setOnClickListener { presenter.onAction(button.action) }
            requireView().findViewById<LinearLayout>(ViewIds.buttonsContainer).addView(btn)
        }
    }

    override fun hideBlockingProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun showError(message: String) {
        showAlert(message = message)
    }

    override fun close() {
        requireActivity().onBackPressed()
    }

    override fun showBlockingProgress() {
        // Showing twice throws IllegalStateException. hideBlockingProgress resets the field, so
        // show and hide calls must alternate.
        if (progressDialog != null) error("trying to show already shown dialog")
        progressDialog = DProgressDialog.showDefault(requireContext())
    }

    /**
     * Every payload key becomes an extra. Int values stay Int. Strings stay String, except
     * "Amount", which is parsed to a Double, so "12.50" becomes 12.5. Any other value type throws
     * IllegalArgumentException. A JSONException from get is wrapped with the key and the payment
     * id, but a non-numeric Amount throws NumberFormatException unwrapped.
     */
    override fun showCardData(payload: JSONObject) {
        val notification = Intent(PAYMENT_ACTION)

        payload.keys().forEach { key ->
            try {
                when (val v = payload.get(key)) {
                    is Int -> notification.putExtra(key, v)

                    is String -> {
                        when (key) {
                            "Amount" -> notification.putExtra(key, v.toDouble())
                            else -> notification.putExtra(key, v)
                        }
                    }

                    else -> throw IllegalArgumentException("Unexpected $v" + "for '$key' in Tap2Go payload")
                }
            } catch (e: JSONException) {
                throw TapToGoPayloadException(key, payment.id, e)
            }
        }

        // Request code 2 is the one onActivityResult checks.
        startActivityForResult(notification, 2)
    }

    /**
     * Produces a message such as "Can't handle 'Amount' in #42". Locale.US keeps the number
     * formatting fixed.
     */
    class TapToGoPayloadException(key: String, id: Int, cause: Throwable) :
        RuntimeException(
            String.format(Locale.US, "Can't handle '%s' in #%d", key, id),
            cause
        )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            2 -> when (resultCode) {
                // RESULT_OK does nothing here. Finishing is driven by the FINISHED broadcast.
                Activity.RESULT_OK -> Unit
                // On cancel, the returned extras are logged and the presenter releases the
                // payment.
                Activity.RESULT_CANCELED -> {
                    data.logIntentExtras()
                    presenter.release()
                }

                else -> super.onActivityResult(requestCode, resultCode, data)
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed(): Boolean {
        return presenter.isNotSucceeded()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restored before super.onCreate. If nothing was saved, or the saved value is not a
        // CardCheckInState, the current value stays.
        state = savedInstanceState?.getSerializable(ARG_STATE) as? CardCheckInState ?: state
        super.onCreate(savedInstanceState)
        val filter = IntentFilter(PAYMENT_RESULT_BROADCAST)
        // Registered on the context and paired with the unregisterReceiver call in onDestroy, so
        // the receiver lives exactly as long as the fragment instance.
        requireContext().registerReceiver(notificationReceiver, filter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_check_in_delayed_card, container, false)
    }

    override fun onDestroy() {
        requireContext().unregisterReceiver(notificationReceiver)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the presenter's current state rather than the state field, which is read back only
        // in onCreate.
        outState.putSerializable(ARG_STATE, presenter.getCurrentState())
    }

    companion object {

        private const val ARG_STATE = "state.card-check-in-state"
        private const val ARG_PAYMENT_ID = "args.payment.id"
        private const val ARG_PAYMENT_PAYLOAD = "args.payment.payload"
        private const val ARG_PAYMENT_ORDER_ID = "args.payment.order.id"
        private const val ARG_PAYMENT_ADDRESS_ID = "args.payment.address.id"
        private const val ARG_PAID_WAITING_MINUTES = "args.paid-waiting-minutes"

        fun newInstance(payment: CodPayment.Card, paidWaitingMinutes: Int?): Fragment =
            CardCheckInFragment().apply {
                arguments = Bundle().apply {
                    // A Bundle int cannot be null, so a null value is stored as Int.MIN_VALUE, and
                    // paidWaitingMinutes maps it back to null.
                    putInt(ARG_PAID_WAITING_MINUTES, paidWaitingMinutes ?: Int.MIN_VALUE)

                    putInt(ARG_PAYMENT_ID, payment.id)
                    putString(ARG_PAYMENT_PAYLOAD, payment.data.toString())
                    putString(ARG_PAYMENT_ORDER_ID, payment.orderId)
                    putString(ARG_PAYMENT_ADDRESS_ID, payment.addressId)
                }
            }

        /**
         * The action and the extra keys must match what the external payment activity and its
         * broadcasts use.
         */
        const val PAYMENT_ACTION = "com.tap2go.softpos.acceptpayment"
        const val PAYMENT_RESULT_BROADCAST = "com.tap2go.softpos.payment.NOTIFICATION"
        const val NOTIFICATION_EXTRA = "Notification"
        const val NOTIFICATION_EXTRA_DATA = "Data"
        const val NOTIFICATION_RESULT_FINISHED = "FINISHED"
        const val NOTIFICATION_RESULT_ERROR = "ERROR"
    }
}
