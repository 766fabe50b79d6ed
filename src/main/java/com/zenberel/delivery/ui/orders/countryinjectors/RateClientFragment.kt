/*
 * Shows the client-rating tab of an order. On every start and on every order change, bindOrder
 * writes the short order id and formatted start date into the title. If no rating has been given
 * yet, it unlocks the stars, the comment field and the submit button; otherwise it shows the
 * stored rating and comment read-only. The button runs submitRating, which posts a RatingRequest
 * through a RatingApi built by the injected ApiProvider. On success, onRatingSuccess writes the
 * values into the Order and rebinds, which switches the tab to read-only; the pending subscription
 * is disposed with the view.
 */
package com.zenberel.delivery.ui.orders.countryinjectors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.rating.api.RatingApi
import com.zenberel.delivery.model.rating.api.RatingRequest
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderDetailsTabFragment
import com.zenberel.delivery.ui.orders.shortOrderIdText
import com.zenberel.utils.ButtonPlus
import com.zenberel.utils.RateSelectView
import io.reactivex.disposables.Disposable
import java.util.Locale
import javax.inject.Inject
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.utils.observeOnMainCompletable
import ru.mibetec.model.analytics.screens.OrderDetailsClientScoreScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.order.local.Order

class RateClientFragment : OrderDetailsTabFragment() {

    companion object {
        @JvmStatic
        fun create() = RateClientFragment()
    }

    @Inject
    lateinit var apiProvider: ApiProvider
    @Inject
    lateinit var country: Country
    /**
     * Used only by bindOrder, to format the order start date shown in the title.
     */
    @Inject
    lateinit var dateFormatterContact: DateFormatter

    /**
     * Subscription of the last rating post; submitRating treats a non-null, not yet disposed value
     * as a request in flight.
     */
    private var requestDisposable: Disposable? = null

    override val screen: Screen
        get() = OrderDetailsClientScoreScreen(order.id)

    /**
     * canScrollVertically(-1) is true only when the scroll view can still move up, so this returns
     * true once the content is scrolled away from its top; requireView throws if no view exists.
     */
    override fun isTabVisible(): Boolean
        = requireView().findViewById<ScrollView>(ViewIds.scrollView).canScrollVertically(-1);

    override val tab: OrderDetailsActivity.Tab = OrderDetailsActivity.Tab.RATE_CLIENT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.rate_client_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // -1 means no star is chosen and 5 is the maximum; submitRating refuses to send while the
        // value is still -1, and bindOrder in onStart overwrites it when a rating already exists.
        requireView().findViewById<RateSelectView>(ViewIds.rateSelectView).setRate(-1, 5);

        requireView().findViewById<ButtonPlus>(ViewIds.rateButton).setOnClickListener { onRateButtonClick(it) }

    }
    private fun onRateButtonClick(button: View?) {
        submitRating()
    }


    /**
     * Rebinding on each start keeps the tab in line with the current order, including after
     * onViewCreated has reset the stars to -1.
     */
    override fun onStart() {
        super.onStart()
        bindOrder(order)
    }

    /**
     * Disposing before the view goes away stops onRatingSuccess from reaching bindOrder, whose
     * requireView calls would throw on a destroyed view.
     */
    override fun onDestroyView() {
        requestDisposable?.dispose()
        super.onDestroyView()
    }

    private fun bindOrder(order: Order) {
        var date = dateFormatterContact.format(DateFormatter.Format.DATE_SMART, order.startDate)
        // Only for Country.RU is the formatted date lowercased, using the device locale; other
        // countries keep the formatter's casing.
        if (country === Country.RU) {
            date = date.lowercase(Locale.getDefault())
        }
        val titleTextView = requireView().findViewById<TextView>(ViewIds.orderTitle)
        titleTextView.text = requireContext().getString(R.string.order_format, order.shortOrderIdText(), date);

        // A null rating means the client has not been rated, so every input is editable and the
        // button is shown.
        if (order.givenClientRating == null) {
            requireView().findViewById<TextView>(ViewIds.rateDescription).setText(R.string.rate_client_description)
            requireView().findViewById<RateSelectView>(ViewIds.rateSelectView).setSelectionEnabled(true)
            requireView().findViewById<ButtonPlus>(ViewIds.rateButton).visibility = View.VISIBLE
            requireView().findViewById<EditText>(ViewIds.commentEditText).isEnabled = true
        } else {
            requireView().findViewById<TextView>(ViewIds.rateDescription).setText(R.string.rate_client_rated)
            requireView().findViewById<ButtonPlus>(ViewIds.rateButton).visibility = View.GONE
            requireView().findViewById<RateSelectView>(ViewIds.rateSelectView).setSelectionEnabled(false)
            // The stored rating is converted with toInt and drawn out of 5.
            requireView().findViewById<RateSelectView>(ViewIds.rateSelectView).setRate(order.givenClientRating!!.toInt(), 5)
            requireView().findViewById<EditText>(ViewIds.commentEditText).setText(order.givenClientComment)
            requireView().findViewById<EditText>(ViewIds.commentEditText).isEnabled = false
        }
    }

    private fun submitRating() {
        val rateSelect = requireView().findViewById<RateSelectView>(ViewIds.rateSelectView)
        // Still -1 from onViewCreated means the user picked no star, so a warning is shown and
        // nothing is sent.
        if (rateSelect.rateCurrent == -1) {
            showAlertDialog(this, getString(R.string.warning), getString(R.string.rate_client_must_rate));
            return
        }

        // A second press while the previous subscription is still live is ignored, so one tap
        // sends one request.
        if (requestDisposable?.isDisposed == false) {
            return
        }

        // Captures the current order so the success callback updates this same object even if
        // onOrderChanged binds a newer one meanwhile.
        val order = order
        val rateCurrent = rateSelect.rateCurrent
        val commentET = requireView().findViewById<EditText>(ViewIds.commentEditText)
        // The plain string goes to the local Order on success, while the request carries the same
        // text read again from the field.
        val comment = commentET.text.toString()
        val request = RatingRequest(order.id, rateSelect.rateCurrent, commentET.text?.toString())

        requestDisposable = apiProvider.createApi(RatingApi::class.java, ApiType.NEW_2_x, tag = "RatingApi")
            .postClientRating(request)
            .observeOnMainCompletable()
            .subscribe({ onRatingSuccess(order, rateCurrent, comment) }) { e -> onRatingError(e) }
    }

    /**
     * Writes the sent values into the in-memory Order so bindOrder can switch to the read-only
     * branch without reloading the order.
     */
    private fun onRatingSuccess(order: Order, rating: Int, comment: String) {
        showAlertDialog(this, message = getString(R.string.rate_client_accepted));

        order.givenClientRating = rating
        order.givenClientComment = comment

        bindOrder(order)
    }

    /**
     * The exception is not shown; the button stays visible, so another press can retry.
     */
    private fun onRatingError(e: Throwable) {
        showAlertDialog(this, getString(R.string.error), getString(R.string.error_unknown));
    }

    /**
     * Each new order is rebound at once, replacing title, stars and comment.
     */
    override fun onOrderChanged(order: Order, previousOrder: Order?) {
        bindOrder(order)
    }
}
