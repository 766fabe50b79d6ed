/*
 * Finishes the Completable behind the courier-late popup once the order request returns. On
 * success it looks for the pushed point and, if it finds one, shows LatenessDetailsDialog in the
 * current activity.
 */
package com.zenberel.delivery.cache.provider

import androidx.appcompat.app.AppCompatActivity
import com.zenberel.delivery.model.order.SingleOrderRequest
import com.zenberel.delivery.notifications.action_push.local.ActionParameters
import com.zenberel.delivery.ui.BaseActivity
import com.zenberel.delivery.ui.lateness.LatenessDetailsDialog
import io.reactivex.subjects.CompletableSubject
import ru.mibetec.base.model.network.Consts
import ru.mibetec.model.order.local.Order

internal class ScreenNotificationOrderCallback(
    private val subject: CompletableSubject,
    private val parameters: ActionParameters.OrderPointParameters
) : SingleOrderRequest.SingleOrderCallback {

    override fun onSuccess(order: Order) {
        val addresses = order.addresses
        // Only a point with the pushed id whose execution has not started qualifies. With no such
        // point the subject completes without a dialog, so the row is still marked displayed.
        val address = addresses.firstOrNull() { it.id == parameters.pointId && !it.isExecutionStarted }

        if (address != null) {
            val buildingName = address.name
            val courierFinishDate = address.courierFinishDate
            // A null courierFinishDate on a qualifying point throws here.
            val courierFinishTime = courierFinishDate!!.time

            val latenessDetailsDialog = LatenessDetailsDialog.newInstance(
                buildingName,
                courierFinishTime,
                parameters.orderId,
                parameters.pointId
            )

            val activity = BaseActivity.getCurrentActivity()
            // Errors when the current activity is not an AppCompatActivity, which leaves the row
            // unmarked.
            if (activity !is AppCompatActivity) {
                subject.onError(Exception("App returned to background while loading data"))
            } else {
                val supportFragmentManager = activity.supportFragmentManager
                latenessDetailsDialog.show(supportFragmentManager, "lateness")

                subject.onComplete()
            }
        } else {
            subject.onComplete()
        }
    }

    override fun onError(errors: Consts.Errors) {
        // Only NO_INTERNET errors the subject. Every other error completes it, so the row counts
        // as displayed.
        if (errors == Consts.Errors.NO_INTERNET) {
            subject.onError(Exception("No internet"))
        } else {
            subject.onComplete()
        }
    }
}
