/*
 * Hosts the check-in type choice and the paid waiting controls for one order address, as the view
 * side of CheckInTypePresenter. User input is forwarded to the presenter: type clicks, the paid
 * waiting switch, seek bar drags and the confirmation dialog buttons. The presenter then drives
 * the screen back through the view methods here. The order id, address id and courier location
 * arrive as a Parcelable Parameters in the arguments, so the fragment must be made with
 * newInstance. Every view method finds its widgets with requireView, and the adapter exists only
 * from onViewCreated to onDestroyView, so presenter calls must fall inside that window.
 */
package com.zenberel.delivery.ui.order_checkin

import android.content.DialogInterface
import android.location.Location
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.decoration.DividerItemDecoration
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.order_checkin.type.CheckinType
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.utils.fragmentDpToPx

class CheckInTypeFragment :
    BaseRoutingMvpFragment<CheckInTypeView, CheckInTypePresenter>(),
    CheckInTypeView {

    /**
     * Created in onViewCreated and cleared in onDestroyView so the list adapter does not outlive
     * its view.
     */
    private var adapter: CheckInTypeAdapter? = null
    /**
     * Read from the arguments on first access and kept after that; a fragment made without
     * newInstance fails here on the !!.
     */
    val parameters: Parameters by lazy {
        requireArguments().getParcelable(PARAMETERS_KEY)!!
    }
    /**
     * Non-null only while a blocking progress dialog is on screen; the show and hide methods use
     * it as their flag.
     */
    private var progressDialog: DProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.checkin_type_dialog_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The paid waiting times stay hidden until they are shown
        requireView().findViewById<LinearLayout>(ViewIds.paidWaitingTimesLayout).visibility = View.GONE

        // Changes to isChecked made in code by clearPaidWaiting and resetWaitingView also fire
        // this listener, so they report back to the presenter too.
        requireView().findViewById<Switch>(ViewIds.paidWaitingSwitch)
            .setOnCheckedChangeListener { _, isChecked ->
                presenter.setPaidWaitingActive(isChecked)
            }

        adapter = CheckInTypeAdapter {
            val checkInType = it
            presenter.onCheckInTypeClicked(checkInType)
        }

        requireView().findViewById<RecyclerView>(ViewIds.checkInTypesList).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@CheckInTypeFragment.adapter
            val divider = ContextCompat.getDrawable(requireContext(), R.drawable.divider_checkin_types)
            addItemDecoration(DividerItemDecoration(divider!!))
        }
    }

    /**
     * Works only when the host is OrderDetailsActivity; any other host makes the cast throw.
     */
    override fun close() {
        (activity as OrderDetailsActivity).hideCheckInTypeIfShown()
    }

    /**
     * Does nothing when no dialog is shown, and clearing the field lets showBlockingProgress run
     * again.
     */
    override fun hideBlockingProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun showBlockingProgress() {
        // A second show without a hide in between throws IllegalStateException instead of stacking
        // dialogs.
        check(progressDialog == null) { "trying to show already shown dialog" }
        progressDialog = DProgressDialog.showDefault(requireContext())
    }

    override fun showCheckInTypes(types: List<CheckinType>) {
        // Throws if called before onViewCreated or after onDestroyView, while adapter is null.
        adapter!!.setItems(types)
    }

    override fun setPaidWaitingProgress(progress: Float, formattedTime: String) {
        requireView().findViewById<TextView>(ViewIds.paidWaitingTime).text = formattedTime

        // Horizontal bias of the time label, clamped near the ends of the seek bar
        val requiredPadding = fragmentDpToPx(10f)
        // padding is 10dp as a fraction of half the seek bar width, and progress is treated as a 0
        // to 1 fraction. Example: if 10dp is 20px and the bar is 400px wide, padding is 0.1.
        // Progress 0.05 gives bias 0, 0.3 gives (0.3-0.1)/0.4*0.5 = 0.25, 0.7 gives 0.75 and 0.95
        // gives 1. The label therefore sticks to an edge near the ends and moves linearly in
        // between. Before layout the width is 0, so padding becomes infinite and the bias falls to
        // 0 or 1.
        val padding: Float = requiredPadding / (requireView().findViewById<AppCompatSeekBar>(ViewIds.paidWaitingSeekBar).width / 2f)
        var bias = 1f
        if (progress <= .5f) {
            bias = if (progress < padding) {
                0f
            } else {
                (progress - padding) / (.5f - padding) * .5f
            }
        } else {
            if (1f - progress < padding) {
                bias = 1f
            } else {
                bias = (1f - (1f - progress - padding) / (.5f - padding)) / 2.0f + .5f
            }
        }
        // The current constraints are cloned so that only the label's horizontal bias changes when
        // they are applied back.
        val constraintSet = ConstraintSet()
        val constraintLayout: ConstraintLayout = requireView().findViewById(ViewIds.paidWaitingTimeLayout)
        constraintSet.clone(constraintLayout)
        constraintSet.setHorizontalBias(requireView().findViewById<TextView>(ViewIds.paidWaitingTime).id, bias)
        constraintSet.applyTo(constraintLayout)
    }

    override fun showPaidWaitingTimes(
        timesMinutes: List<Int>,
        minFormattedTime: String,
        maxFormattedTime: String,
        selectedMinutes: Int
    ) {

        requireView().findViewById<TextView>(ViewIds.paidWaitingMinTime).text = minFormattedTime
        requireView().findViewById<TextView>(ViewIds.paidWaitingMaxTime).text = maxFormattedTime

        val hiddenView: LinearLayout = requireView().findViewById(ViewIds.paidWaitingTimesLayout)
        hiddenView.visibility = View.VISIBLE

        val seekBar: AppCompatSeekBar = requireView().findViewById(ViewIds.paidWaitingSeekBar)
        // Seek bar positions are indexes into timesMinutes, so max is the last index; a
        // selectedMinutes that is not in the list gives -1, which the seek bar clamps to 0.
        seekBar.max = timesMinutes.size - 1
        seekBar.progress = timesMinutes.indexOf(selectedMinutes)

        // The listener is set after the initial progress and forwards only user drags, so the
        // setup above never reaches the presenter; each call replaces the listener with one bound
        // to the new list.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    presenter.setSelectedMinutes(timesMinutes[progress])
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    override fun showPaidWaitingNotice() {
        val builder = AlertBuilder()
        builder.setTitle(R.string.paid_waiting_confirmation_title)
        builder.setMessage(R.string.paid_waiting_confirmation_message)
        // Confirming starts paid waiting; the cancel button and cancelling the dialog both call
        // refresh instead.
        builder.setPositiveButton(R.string.paid_waiting_confirmation_confirm) { dialog: DialogInterface, which: Int ->
            presenter.startPaidWaiting()
        }
        builder.setNegativeButton(R.string.cancel) { dialog: DialogInterface, which: Int ->
            presenter.refresh()
        }

        builder.setOnCancelListener {
            presenter.refresh()
        }

        val params = builder.build()
        AlertDialogView(requireContext(), params).show()
    }

    override fun setPaymentMethodText(methodDescription: String) {
        val paymentMethod = requireView().findViewById<TextView>(ViewIds.paidWaitingPaymentMethod)
        paymentMethod.visibility = View.VISIBLE
        paymentMethod.text = methodDescription
    }

    override fun hidePaidWaitingHint() {
        requireView().findViewById<TextView>(ViewIds.paidWaitingPaymentMethod).visibility = View.GONE
    }

    override fun clearPaidWaiting() {
        // Turns the switch on and enables the seek bar; resetWaitingView below does the opposite.
        requireView().findViewById<Switch>(ViewIds.paidWaitingSwitch).isChecked = true
        requireView().findViewById<AppCompatSeekBar>(ViewIds.paidWaitingSeekBar).isEnabled = true
    }

    override fun resetWaitingView() {
        requireView().findViewById<Switch>(ViewIds.paidWaitingSwitch).isChecked = false
        requireView().findViewById<AppCompatSeekBar>(ViewIds.paidWaitingSeekBar).isEnabled = false
    }

    override fun showError(message: String) {
        val params = AlertBuilder()
            .setTitle(R.string.error)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .build()

        val view = AlertDialogView(requireContext(), params)
        view.show()
    }

    /**
     * Written and read field by field in the same order, orderId, addressId then courierLocation,
     * so changing one side without the other breaks unparceling.
     */
    data class Parameters(
        val orderId: String,
        val addressId: String,
        val courierLocation: Location?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(orderId)
            dest.writeString(addressId)
            dest.writeParcelable(courierLocation, flags)
        }

        private class ParametersCreator : Parcelable.Creator<Parameters> {
            override fun createFromParcel(source: Parcel): Parameters {
                return Parameters(
                    source.readString()!!,
                    source.readString()!!,
                    source.readParcelable(Parameters::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Parameters?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Parameters> = ParametersCreator()
        }
    }

    companion object {
        private const val PARAMETERS_KEY = "parameters"

        /**
         * Wraps the three values in Parameters and stores them under PARAMETERS_KEY, where the
         * lazy parameters property reads them.
         */
        @JvmStatic
        fun newInstance(orderId: String, addressId: String, location: Location?): CheckInTypeFragment {
            val fragment = CheckInTypeFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(PARAMETERS_KEY, Parameters(orderId, addressId, location))
            }
            return fragment
        }
    }
}
