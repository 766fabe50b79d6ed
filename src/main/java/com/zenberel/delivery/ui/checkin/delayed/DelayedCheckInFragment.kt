/*
 * Shows the delayed check-in screen and forwards its taps to DelayedCheckInPresenter. The
 * presenter calls back through the DelayedCheckInView methods to show a QR code, a resend
 * countdown, progress and dialogs. Payment and phone number live in the fragment arguments through
 * delegates, so they outlive recreation, and the presenter's last SMS send time is carried in the
 * saved state bundle. Success and failure dialogs are tracked in two fields so that only one is
 * open at a time, and confirming the success dialog tells the Coordinator that check-in is done.
 */
package com.zenberel.delivery.ui.checkin.delayed

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.zenberel.delivery.model.cod.CodPayment
import kotlinx.android.synthetic.main.fragment_check_in_delayed.*
import org.joda.time.DateTime
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.model.analytics.screens.OtherScreen
import ru.mibetec.model.analytics.screens.Screen

/**
 * The coordinator comes through the constructor, so instances that the system recreates must be
 * built by a FragmentFactory that supplies it.
 */
class DelayedCheckInFragment(private val coordinator: Coordinator)
    : BaseRoutingMvpFragment<DelayedCheckInView, DelayedCheckInPresenter>(),
    DelayedCheckInView,
    PhoneChangedListener {

    companion object {

        fun create(coordinator: Coordinator, payment: CodPayment, number: PhoneNumber?): DelayedCheckInFragment {
            val fragment = DelayedCheckInFragment(coordinator)
            fragment.arguments = createArguments(payment, number)
            return fragment
        }

        private fun createArguments(payment: CodPayment, number: PhoneNumber?) = Bundle().apply {
            putSerializable("args.payment", payment)
            putSerializable("args.number", number)
        }
    }

    override val screen: Screen
        get() = OtherScreen

    /**
     * The cast requires the stored argument to be a CodPayment.Link, although create accepts any
     * CodPayment.
     */
    internal val payment: CodPayment.Link by FragmentPaymentDelegate("args.payment")
    internal var number: PhoneNumber? by FragmentPhoneNumberDelegate("args.number")

    private var successDialog: AlertDialogView? = null
    private var failureDialog: AlertDialogView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_check_in_delayed, container, false)

    /**
     * Sends the stored number to the presenter again on every resume, including when the phone
     * editing screen is popped.
     */
    override fun onResume() {
        super.onResume()
        presenter.setPhoneNumber(number)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("state.lastSmsRequestDateTime", presenter.smsSentTime)
    }

    /**
     * Dismissing runs the dismiss listeners set in showAlert, which clear these fields, so the
     * next message builds a new dialog.
     */
    override fun onStop() {
        super.onStop()
        successDialog?.dismiss()
        failureDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity_bar.setTitle(R.string.delayed_check_in_title)
        btn_send_code.setOnClickListener(::onSendCodeClicked)
        btn_submit.setOnClickListener(::onSubmitClicked)
        editPhoneButton.setOnClickListener(::onEditPhoneClicked)
    }

    /**
     * Restores the time saved in onSaveInstanceState, and only when a saved bundle exists; a
     * missing value falls back to DelayedCheckInPresenter.zeroTime.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            val lastTime = savedInstanceState.getSerializable("state.lastSmsRequestDateTime") as DateTime?
            presenter.smsSentTime = lastTime ?: DelayedCheckInPresenter.zeroTime
        }
    }

    /**
     * Error dialogs are not tracked in the two fields, and Retry repeats the SMS request the same
     * way the submit button does.
     */
    override fun showError(message: String) {
        val alert = AlertBuilder()
            .setMessage(message)
            .setNeutralButton(R.string.ok, null)
            .setPositiveButton(R.string.retry, ::onRetryClicked)
            .setCancelable(false)
            .build()
        AlertDialogView(requireContext(), alert).show()
    }

    /**
     * Closes any failure dialog, then reuses an open success dialog by swapping its text rather
     * than stacking a second one.
     */
    override fun showSuccessMessage(message: String) {
        failureDialog?.dismiss()
        val dialog = successDialog
        if (dialog == null) {
            successDialog = showAlert(message) { successDialog = null }
        } else {
            dialog.setMessage(message)
        }
    }

    /**
     * Works like showSuccessMessage but for the failure dialog: it closes the success dialog, then
     * reuses or creates the failure one.
     */
    override fun showDialogMessage(message: String) {
        successDialog?.dismiss()
        val dialog = failureDialog
        if (dialog == null) {
            failureDialog = showAlert(message) { failureDialog = null }
        } else {
            dialog.setMessage(message)
        }
    }

    override fun setLoading(isLoading: Boolean) {
        progress.setVisible(isLoading)
    }

    /**
     * The QR bitmap is sized from the image view's minimum width and height, and text goes to
     * setHtmlTextOrHide on the edit phone button.
     */
    override fun showShareLink(link: String, text: String?) {
        val side = imageSuccess.minimumWidth
        val height = imageSuccess.minimumHeight
        val qr = createQrBitmap(link, side, height)
        imageSuccess.setImageBitmap(qr)

        editPhoneButton.setHtmlTextOrHide(text)
    }

    override fun showShareMessage(message: String) {
        val intent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, message).setType("text/plain")
        val title = null
        val shareIntent = Intent.createChooser(intent, title)
        shareIntent.startIntent()
    }

    /**
     * Submit is enabled only while no countdown shows: null or blank text enables it, and text
     * such as "0:42" disables it.
     */
    override fun setCountdownText(text: String?) {
        btn_submit.isEnabled = text.isNullOrBlank()
        text_countdown_sent.text = text
    }

    /**
     * Stores the number in the arguments so that it survives recreation, then passes it to the
     * presenter at once.
     */
    override fun onPhoneChanged(number: PhoneNumber) {
        this.number = number
        presenter.setPhoneNumber(number)
    }

    private fun onSendCodeClicked(view: View) {
        presenter.shareViaApp()
    }

    private fun onSubmitClicked(view: View) {
        presenter.onShareViaSmsClicked()
    }

    private fun onRetryClicked(dialog: DialogInterface, id: Int) {
        presenter.onShareViaSmsClicked()
    }

    private fun onEditPhoneClicked(view: View) {
        coordinator.onPhoneVerificationRequested(number)
    }

    // Only one result dialog is shown at a time
    private fun showAlert(message: String, action: () -> Unit): AlertDialogView {
        // Closes both dialogs before building a new one; OK routes to onCancelClicked, and
        // dismissal runs action, which each caller uses to clear its field.
        successDialog?.dismiss()
        failureDialog?.dismiss()
        val alert = AlertBuilder()
            .setMessage(message)
            .setPositiveButton(R.string.ok, ::onCancelClicked)
            .setCancelable(false)
            .build()
        val dialog = AlertDialogView(requireContext(), alert)
        dialog.setOnDismissListener { action.invoke() }
        dialog.show()
        return dialog
    }

    /**
     * The bitmap takes its size from the returned bit matrix, not from the width and height asked
     * for.
     */
    private fun createQrBitmap(data: String, width: Int, height: Int): Bitmap {
        val result = try {
            QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, width, height)
        } catch (e: IllegalArgumentException) {
            throw e
        }
        val resultWidth = result.width
        val resultHeight = result.height
        val pixels = IntArray(resultWidth * resultHeight)

        // Renders the QR matrix as black modules on a white background
        for (y in 0 until resultHeight) {
            for (x in 0 until resultWidth) {
                // Pixels are laid out row by row: in a matrix 200 wide, module (3, 2) lands at
                // index 3 + 2 * 200 = 403.
                pixels[x + y * resultWidth] = if (result[x, y]) Color.BLACK else Color.WHITE
            }
        }

        val bitmap = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.RGB_565)
        bitmap.setPixels(pixels, 0, resultWidth, 0, 0, resultWidth, resultHeight)
        return bitmap
    }

    /**
     * Ends the flow only while the success dialog is set; OK on the failure dialog just closes it.
     */
    private fun onCancelClicked(dialog: DialogInterface, id: Int) {
        if (successDialog != null) {
            coordinator.onCheckInSucceeded()
        }
    }

    /**
     * DelayedCheckInFlowActivity implements this: it finishes with RESULT_OK on success and pushes
     * the phone editing screen on request.
     */
    interface Coordinator {

        fun onCheckInSucceeded()

        fun onPhoneVerificationRequested(number: PhoneNumber?)
    }
}
